/*
 * Maps rice work-type codes 1 to 17 to labels; nameOf returns null for anything outside that
 * range.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

/**
 * 水稻(Plant.NORMAL)的作业类型. 0 is left free: plant 0 with work type 0 marks a 4G record not yet completed.
 */
public enum WorkTypeEnum {
    /**
     * Codes run 1 to 17 without gaps. A new constant needs an unused code, because nameOf returns
     * the first match and a duplicate would hide the later constant.
     */
    MEASURE_AREA(1, "测亩"),
    BEIFUSHIPAOYANG(2, "悬浮式抛秧"),
    YUYANG(3, "育秧"),
    RICE_TRANSPLANTING(4, "插秧"),
    SHOUGE(5, "收割"),
    JIXIEPAOYANG(6, "机械抛秧"),
    SELF_PROPELLED(7, "自走式植保"),
    UAV_PLANT_PROTECTION(8, "无人机植保"),
    WRJ_ZHIBO(9, "无人机直播"),
    DRYING(10, "烘干"),
    STRAW_LEAVE(11, "打捆离田"),
    STRAW_UTILIZE(12, "秸秆利用"),
    SNPK(13, "粉碎还田"),
    SNPK_TURN(14, "翻压还田"),
    LOOSE(15, "深松"),
    RENOVATION(16, "旋耕"),
    MECHANIZE_DIRECT(17, "机械直播");

    private final int value;
    private final String name;

    WorkTypeEnum(int value, String name) {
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
        // e.g. a record with plant 0 and type 0 gets null from nameOf(0), as does nameOf(18).
        for (WorkTypeEnum t : values()) {
            if (t.value == value) {
                return t.name;
            }
        }
        return null;
    }
}
