/*
 * Ties each area-calculation mode to the fixed int that getValue returns: GRID is 0 and SURROUND
 * is 1.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/**
 * 面积计算方式 (calcType)
 */
public enum FormulaMode {
    /** 网格 */
    GRID(0),
    /** 绕行 */
    SURROUND(1);

    private final int value;

    FormulaMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
