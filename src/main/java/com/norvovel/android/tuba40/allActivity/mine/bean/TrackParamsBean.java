/*
 * Holds a sampling interval and three lat/lng points, each point a nested PointBean; nothing in
 * this class sets the values.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

/** How a plot of an evidence record is traced: the sampling interval in seconds and where its photos and video were taken. */
public class TrackParamsBean {
    /**
     * A double, so fractional seconds such as 0.5 are kept.
     */
    private double interval;
    private PointBean before;
    private PointBean after;
    private PointBean video;

    public double getInterval() {
        return interval;
    }

    public PointBean getBefore() {
        return before;
    }

    public PointBean getAfter() {
        return after;
    }

    public PointBean getVideo() {
        return video;
    }

    /**
     * A bare lat/lng pair of doubles; before, after and video all share this one shape.
     */
    public static class PointBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
