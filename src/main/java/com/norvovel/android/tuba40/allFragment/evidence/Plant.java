/*
 * Numbers crops 0 to 11 with labels. getName turns a stored number into its label, and
 * isOtherPlant tells which crops take their work types from OtherPlantWorkType rather than from a
 * crop-specific enum.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

/**
 * 作物. NORMAL (水稻) is 0: records and layouts test for a literal 0.
 */
public enum Plant {
    NORMAL(0, "水稻"),
    SUGARCANE(1, "甘蔗"),
    SUGARCANE_BUILD(2, "甘蔗种植"),
    OILSEED(3, "油菜"),
    OILTEA(4, "油茶"),
    MANGO(5, "芒果"),
    SOYBEAN(6, "大豆"),
    CORN(7, "玉米"),
    WHEAT(8, "小麦"),
    POTATO(9, "马铃薯"),
    SWEET_POTATO(10, "红薯"),
    COTTON(11, "棉花");

    private final int value;
    private final String name;

    Plant(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /** The crop's name, "" for an unknown value. */
    public static String getName(int value) {
        for (Plant p : values()) {
            if (p.value == value) {
                return p.name;
            }
        }
        // Returns "" rather than null, unlike the work-type enums' nameOf.
        return "";
    }

    /** Crops whose work types are OtherPlantWorkType. */
    public static boolean isOtherPlant(int value) {
        // True for 3, 6, 7, 8, 9, 10 and 11; e.g. CORN (7) is true, while NORMAL (0), SUGARCANE
        // (1) and MANGO (5) are false.
        return value == OILSEED.value || value == SOYBEAN.value || value == CORN.value || value == WHEAT.value
                || value == POTATO.value || value == SWEET_POTATO.value || value == COTTON.value;
    }
}
