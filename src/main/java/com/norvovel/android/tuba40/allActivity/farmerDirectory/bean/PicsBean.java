/*
 * Holds one picture URL and parcels it as a single string, so lists of pictures can travel inside
 * MachPhotoItmeBean's parcel.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 农机图片 */
public class PicsBean implements Parcelable {
    private String url;

    public PicsBean() {
    }

    /**
     * Reads back the one string written by writeToParcel; a null url is written and read back as
     * null.
     */
    protected PicsBean(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicsBean> CREATOR = new Creator<PicsBean>() {
        @Override
        public PicsBean createFromParcel(Parcel in) {
            return new PicsBean(in);
        }

        @Override
        public PicsBean[] newArray(int size) {
            return new PicsBean[size];
        }
    };
}
