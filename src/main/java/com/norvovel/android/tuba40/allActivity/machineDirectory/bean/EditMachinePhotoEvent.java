/*
 * An immutable event that says whether machine data should be refetched and for which sid; the
 * constructor fixes both values.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

/** 农机图片编辑后发出: updata 为 true 时需重新获取该机手(sid)的农机 */
public class EditMachinePhotoEvent {
    private final boolean updata;
    private final String sid;

    public EditMachinePhotoEvent(boolean updata, String sid) {
        this.updata = updata;
        this.sid = sid;
    }

    public boolean isUpdata() {
        return updata;
    }

    public String getSid() {
        return sid;
    }
}
