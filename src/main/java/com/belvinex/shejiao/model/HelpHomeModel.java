/*
 * Bundles the help category list with the help problem list.
 */
package com.belvinex.shejiao.model;

import java.util.List;

public class HelpHomeModel {
    public List<HelpCategoryModel> helpCategorys;
    public List<HelpProblemModel> helpProblems;
}
