/*
 * Visitor page data: member flag, visitor count and visitor list.
 */
package com.belvinex.shejiao.model;

import java.util.List;

public class VisitorsDataModel {
    public boolean isMember;
    public int visitorsNum;
    public List<VisitorsModel> visitors;
}
