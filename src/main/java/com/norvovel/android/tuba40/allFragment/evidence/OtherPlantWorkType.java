/*
 * Lists work-type codes 1 to 10 with labels for the crops where Plant.isOtherPlant is true; nameOf
 * scans the constants for a code.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

/**
 * 其他作物(油菜、大豆、玉米、小麦……)的作业类型.
 */
public enum OtherPlantWorkType {
    JIZHONG(1, "机种"),
    JIFANG(2, "机防"),
    JISHOU(3, "机收"),
    JIGENG(4, "机耕"),
    WRJZHIBO(5, "无人机直播"),
    JLJB(6, "精量机播"),
    MGKGZB(7, "免耕开沟直播"),
    FGDZ(8, "覆膜打孔"),
    /**
     * Codes 9 and 10 share one label, so nameOf gives the same text for both, and a label alone
     * cannot tell them apart.
     */
    WHEAT_SNPK_TURN(9, "翻压还田"),
    SNPK_TURN(10, "翻压还田");

    private final int value;
    private final String name;

    OtherPlantWorkType(int value, String name) {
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
        // First match wins; e.g. nameOf(5) gives 无人机直播, and nameOf(11) gives null.
        for (OtherPlantWorkType t : values()) {
            if (t.value == value) {
                return t.name;
            }
        }
        return null;
    }
}
