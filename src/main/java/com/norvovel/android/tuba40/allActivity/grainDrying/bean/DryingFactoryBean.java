/*
 * Holds one device's public fields plus a local selection flag. isCurrentUser is true only when
 * is_current_user is exactly "1"; any other value, null included, gives false.
 */
package com.norvovel.android.tuba40.allActivity.grainDrying.bean;

public class DryingFactoryBean {

    public static final int DEVICE_TYPE_DRY = -1;
    public static final int DEVICE_TYPE_YUYANG = 0;
    public static final int DEVICE_TYPE_WEIGHT = 1;

    public int id;
    public String code;
    public String name;
    public String mac;
    public String mobile;
    public String user_id;
    public String is_current_user;
    /**
     * Stays DEVICE_TYPE_DRY (-1) until a value is assigned.
     */
    public int is_yry = DEVICE_TYPE_DRY;

    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCurrentUser() {
        return "1".equals(is_current_user);
    }
}
