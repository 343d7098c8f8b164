package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/**
 * 轨迹点(经纬度)，经纬度相同即为同一点
 */
public class SimpleTrackPointBean {
    public double latitude;
    public double longitude;

    public SimpleTrackPointBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleTrackPointBean)) return false;
        SimpleTrackPointBean that = (SimpleTrackPointBean) o;
        return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long lat = Double.doubleToLongBits(latitude);
        long lon = Double.doubleToLongBits(longitude);
        return 31 * (int) (lat ^ (lat >>> 32)) + (int) (lon ^ (lon >>> 32));
    }
}
