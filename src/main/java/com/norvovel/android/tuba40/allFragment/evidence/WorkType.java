/*
 * Maps sugarcane work-type codes 1 to 15 to labels. The same code means different work under each
 * crop, e.g. 3 is 无人机植保 here but 平地 in SugarBuildWorkType, so a code must always be read together
 * with its Plant.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

/**
 * 甘蔗(Plant.SUGARCANE)的作业类型.
 */
public enum WorkType {
    CULTIVATION_BANKING(1, "中耕培土"),
    ZZ_ZHIBAO(2, "自走式植保"),
    WRJ_ZHIBAO(3, "无人机植保"),
    STRIPPING_LEAVES(4, "大田剥叶"),
    PELLING_LEAVES(5, "剥叶"),
    ROTARY_TILLAGE(6, "旋耕"),
    CRUSH_RETURN(7, "粉碎还田"),
    UTDPLT(8, "联合种植"),
    UNITED_PLAYER_PUT(9, "联合收获"),
    SMASH_RIDGING(10, "粉垄耕地"),
    CUTTING_PILLING(11, "切段式收获"),
    PUT_AWAY(12, "开行"),
    INTENSIVE_FARMING(13, "深耕深松"),
    CUTTING_PAVING(14, "切铺式收获"),
    ZYSHOUJIDAKUN(15, "叶收集打捆");

    private final int value;
    private final String name;

    WorkType(int value, String name) {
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
        // Codes are unique here, so the first match is the only one: nameOf(15) gives 叶收集打捆 and
        // nameOf(16) gives null.
        for (WorkType t : values()) {
            if (t.value == value) {
                return t.name;
            }
        }
        return null;
    }
}
