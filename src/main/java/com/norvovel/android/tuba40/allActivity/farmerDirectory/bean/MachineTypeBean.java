/*
 * Keeps one option of a type filter: a label to show, a code to send, and a checked flag that
 * starts false and changes only through setChecked.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

/** A choice in a type filter: its label, the code sent for it and whether it is picked. */
public class MachineTypeBean {
    private String label;
    private String code;
    private boolean checked;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
