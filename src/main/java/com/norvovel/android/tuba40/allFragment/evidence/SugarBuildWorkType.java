/*
 * Maps sugarcane-planting work-type codes 1 to 5 to labels; nameOf returns null for any code
 * outside that range.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

/**
 * 甘蔗种植(Plant.SUGARCANE_BUILD)的作业类型.
 */
public enum SugarBuildWorkType {
    PAOFEI(1, "抛肥"),
    JIANSHI(2, "拣石"),
    PINGDI(3, "平地"),
    POLONGSONGDOU(4, "破垄松兜"),
    SUGENPINGCHA(5, "宿根平茬");

    private final int value;
    private final String name;

    SugarBuildWorkType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /** The name of a value of this enum, or null. */
    public static String nameOf(int value) {
        // Linear scan over values(); e.g. nameOf(3) returns 平地 and nameOf(0) returns null.
        for (SugarBuildWorkType t : values()) {
            if (t.value == value) {
                return t.name;
            }
        }
        return null;
    }
}
