/*
 * A post's id together with its current collect flag.
 */
package com.belvinex.shejiao.model;

public class DynamicCollectModel {
    public int dynamicId;
    public boolean isCollect;
}
