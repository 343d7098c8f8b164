/*
 * Serializable record of whether a work was done on a slope, with its projected area, gradient and
 * actual area.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

import java.io.Serializable;

public class SlopeWork implements Serializable {
    /**
     * An explicit serialVersionUID keeps serialized copies readable after compatible class
     * changes, since Java otherwise derives the id from the class's shape.
     */
    private static final long serialVersionUID = 1723742811768197447L;

    /** 是否为坡地作业 */
    private boolean slopeWork;
    /** 投影面积 */
    private double projectedArea;
    /** 坡度 */
    private double gradient;
    /** 实际面积 */
    private double workArea;

    /**
     * Always sets the flag to true together with all three values; nothing here derives one value
     * from the others, so the caller must supply consistent numbers.
     */
    public void setSlopeWork(double projectedArea, double gradient, double workArea) {
        this.slopeWork = true;
        this.projectedArea = projectedArea;
        this.gradient = gradient;
        this.workArea = workArea;
    }

    public boolean isSlopeWork() {
        return slopeWork;
    }

    /**
     * Changes only the flag; the areas and gradient stay as they were, so setting false does not
     * clear them.
     */
    public void setSlopeWork(boolean slopeWork) {
        this.slopeWork = slopeWork;
    }

    public double getProjectedArea() {
        return projectedArea;
    }

    public void setProjectedArea(double projectedArea) {
        this.projectedArea = projectedArea;
    }

    public double getGradient() {
        return gradient;
    }

    public void setGradient(double gradient) {
        this.gradient = gradient;
    }

    public double getWorkArea() {
        return workArea;
    }

    public void setWorkArea(double workArea) {
        this.workArea = workArea;
    }

    @Override
    public String toString() {
        return "SlopeWork{" +
                "slopeWork=" + slopeWork +
                ", projectedArea=" + projectedArea +
                ", gradient=" + gradient +
                ", workArea=" + workArea +
                '}';
    }
}
