/*
 * A location fix: coordinates, time, type, address and city code.
 */
package com.belvinex.shejiao.model;

public class LocationModel {
    public double latitude;
    public double longitude;
    public long time;
    public int type;
    public String address;
    public String cityCode;
}
