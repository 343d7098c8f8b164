/*
 * Carries the locally cached tracking parameters as plain doubles: track-point and speed
 * intervals, a speed wait time, speed, a set of numbered width and depth values, dish area and
 * buoyancy factor. WorkMonitorPresenter reads it through queryLocalTrackParam and zips it with the
 * width parameters into WorkRecordParam.init. WelcomeView.trackParamsSuc also receives one. Every
 * field is private with a getter, and the class has no setter or value-taking constructor, so each
 * field stays at Java's default 0.0 unless filled from outside these methods.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/**
 * No equals or hashCode is defined, so two instances holding identical values are still unequal
 * under equals.
 */
public class AutoTrackParamsBean {
    /** 轨迹点间隔 */
    private double p_interval;
    /** 速度监听间隔 */
    private double v_interval;
    /** 速度等待时间 */
    private double v_time;
    /** 速度 */
    private double speed;
    private double f_time;
    /**
     * The plain width_N series runs 1 to 5, 7 to 11 and 13; numbers 6 and 12 are absent, and 12
     * appears instead in photo_12, video_12 and time_12.
     */
    private double width_1;
    private double width_2;
    private double width_3;
    private double width_4;
    private double width_5;
    private double width_7;
    private double width_8;
    private double width_9;
    private double width_10;
    private double width_11;
    private double width_13;
    private double photo_12;
    private double video_12;
    private double time_12;
    /**
     * depth stands alone beside depth_1, depth_3 and depth_5; no even-numbered depth fields exist.
     */
    private double depth;
    private double depth_1;
    private double depth_3;
    private double depth_5;

    /**
     * The g-suffixed widths form a full run from 1 to 14, unlike the plain series above. A number
     * may therefore exist in one series and not the other; for example, 6 and 12 exist only as
     * width_6g and width_12g.
     */
    private double width_1g;
    private double width_2g;
    private double width_3g;
    private double width_4g;
    private double width_5g;
    private double width_6g;
    private double width_7g;
    private double width_8g;
    private double width_9g;
    private double width_10g;
    private double width_11g;
    private double width_12g;
    private double width_13g;
    private double width_14g;

    /** 盘面面积 */
    private double dishArea;
    /** 浮力系数 */
    private double buoyancy_factor;

    /**
     * Getters return the stored values unchanged, with no unit conversion and no default beyond
     * Java's 0.0.
     */
    public double getP_interval() {
        return p_interval;
    }

    public double getV_interval() {
        return v_interval;
    }

    public double getV_time() {
        return v_time;
    }

    public double getSpeed() {
        return speed;
    }

    public double getF_time() {
        return f_time;
    }

    public double getWidth_1() {
        return width_1;
    }

    public double getWidth_2() {
        return width_2;
    }

    public double getWidth_3() {
        return width_3;
    }

    public double getWidth_4() {
        return width_4;
    }

    public double getWidth_5() {
        return width_5;
    }

    public double getWidth_7() {
        return width_7;
    }

    public double getWidth_8() {
        return width_8;
    }

    public double getWidth_9() {
        return width_9;
    }

    public double getWidth_10() {
        return width_10;
    }

    public double getWidth_11() {
        return width_11;
    }

    public double getWidth_13() {
        return width_13;
    }

    public double getPhoto_12() {
        return photo_12;
    }

    public double getVideo_12() {
        return video_12;
    }

    public double getTime_12() {
        return time_12;
    }

    public double getDepth() {
        return depth;
    }

    public double getDepth_1() {
        return depth_1;
    }

    public double getDepth_3() {
        return depth_3;
    }

    public double getDepth_5() {
        return depth_5;
    }

    public double getWidth_1g() {
        return width_1g;
    }

    public double getWidth_2g() {
        return width_2g;
    }

    public double getWidth_3g() {
        return width_3g;
    }

    public double getWidth_4g() {
        return width_4g;
    }

    public double getWidth_5g() {
        return width_5g;
    }

    public double getWidth_6g() {
        return width_6g;
    }

    public double getWidth_7g() {
        return width_7g;
    }

    public double getWidth_8g() {
        return width_8g;
    }

    public double getWidth_9g() {
        return width_9g;
    }

    public double getWidth_10g() {
        return width_10g;
    }

    public double getWidth_11g() {
        return width_11g;
    }

    public double getWidth_12g() {
        return width_12g;
    }

    public double getWidth_13g() {
        return width_13g;
    }

    public double getWidth_14g() {
        return width_14g;
    }

    public double getDishArea() {
        return dishArea;
    }

    public double getBuoyancy_factor() {
        return buoyancy_factor;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, which makes it the quickest way to see the full
        // set of cached values in a log.
        return "AutoTrackParamsBean{" +
                "p_interval=" + p_interval +
                ", v_interval=" + v_interval +
                ", v_time=" + v_time +
                ", speed=" + speed +
                ", f_time=" + f_time +
                ", width_1=" + width_1 +
                ", width_2=" + width_2 +
                ", width_3=" + width_3 +
                ", width_4=" + width_4 +
                ", width_5=" + width_5 +
                ", width_7=" + width_7 +
                ", width_8=" + width_8 +
                ", width_9=" + width_9 +
                ", width_10=" + width_10 +
                ", width_11=" + width_11 +
                ", width_13=" + width_13 +
                ", photo_12=" + photo_12 +
                ", video_12=" + video_12 +
                ", time_12=" + time_12 +
                ", depth=" + depth +
                ", depth_1=" + depth_1 +
                ", depth_3=" + depth_3 +
                ", depth_5=" + depth_5 +
                ", width_1g=" + width_1g +
                ", width_2g=" + width_2g +
                ", width_3g=" + width_3g +
                ", width_4g=" + width_4g +
                ", width_5g=" + width_5g +
                ", width_6g=" + width_6g +
                ", width_7g=" + width_7g +
                ", width_8g=" + width_8g +
                ", width_9g=" + width_9g +
                ", width_10g=" + width_10g +
                ", width_11g=" + width_11g +
                ", width_12g=" + width_12g +
                ", width_13g=" + width_13g +
                ", width_14g=" + width_14g +
                ", dishArea=" + dishArea +
                ", buoyancy_factor=" + buoyancy_factor +
                '}';
    }
}
