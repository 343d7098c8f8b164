/*
 * Pairs a fixed category name with a selection flag that can be changed after construction.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

/** 农机类别及是否选中(开启空闲状态时选择) */
public class MachinesCategoryBean {
    private boolean select;
    /**
     * final, so only select may change and the category an item stands for stays the same.
     */
    private final String category;

    public MachinesCategoryBean(boolean select, String category) {
        this.select = select;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
