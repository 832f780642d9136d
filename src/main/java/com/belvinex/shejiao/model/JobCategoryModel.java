/*
 * A job category: id, name and the JobModel entries under it.
 */
package com.belvinex.shejiao.model;

import java.util.List;

public class JobCategoryModel {
    public int id;
    public String name;
    public List<JobModel> jobs;
}
