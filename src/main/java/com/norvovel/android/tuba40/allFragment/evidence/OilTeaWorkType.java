/*
 * Maps oil-tea work-type codes to labels; with only code 1 defined, nameOf returns null for any
 * other number.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

/**
 * 油茶(Plant.OILTEA)的作业类型.
 */
public enum OilTeaWorkType {
    WRJZB(1, "无人机植保");

    private final int value;
    private final String name;

    OilTeaWorkType(int value, String name) {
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
        // values() yields a fresh array on each call; the scan returns the first constant whose
        // code matches.
        for (OilTeaWorkType t : values()) {
            if (t.value == value) {
                return t.name;
            }
        }
        return null;
    }
}
