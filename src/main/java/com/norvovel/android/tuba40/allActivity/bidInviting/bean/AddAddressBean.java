/*
 * Carries a map-picked address together with its area as a Parcelable. The parcel holds the
 * address first, then muNum. The Parcel constructor reads in exactly the order writeToParcel
 * writes, so a change to one side must be mirrored in the other.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A work address with its area, as the address screen returns it. */
public class AddAddressBean implements Parcelable {
    private SelectAddressBean selectAddressBean;
    private String muNum;

    public AddAddressBean(SelectAddressBean selectAddressBean, String muNum) {
        this.selectAddressBean = selectAddressBean;
        this.muNum = muNum;
    }

    protected AddAddressBean(Parcel in) {
        // The nested bean is read with SelectAddressBean's class loader so its CREATOR can be
        // found; a null written by writeParcelable comes back as null.
        selectAddressBean = in.readParcelable(SelectAddressBean.class.getClassLoader());
        muNum = in.readString();
    }

    public static final Creator<AddAddressBean> CREATOR = new Creator<AddAddressBean>() {
        @Override
        public AddAddressBean createFromParcel(Parcel in) {
            return new AddAddressBean(in);
        }

        @Override
        public AddAddressBean[] newArray(int size) {
            return new AddAddressBean[size];
        }
    };

    public SelectAddressBean getSelectAddressBean() {
        return selectAddressBean;
    }

    public String getMuNum() {
        return muNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(selectAddressBean, flags);
        dest.writeString(muNum);
    }
}
