/*
 * Carries a map-picked address between screens as a Parcelable: three administrative names, the
 * free-text address and a latitude/longitude pair. Fields are set once in a constructor and only
 * read afterwards. The parcel layout is three strings, two doubles, then one string. The Parcel
 * constructor must read exactly what writeToParcel writes, in the same order and types, or every
 * later field is read from the wrong bytes.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** An address picked on the map: province, city, district, the detail text and its position. */
public class SelectAddressBean implements Parcelable {
    private String province;
    private String city;
    private String district;
    private double latitude;
    private double longitude;
    private String addressStr;

    public SelectAddressBean(String province, String city, String district, double latitude, double longitude, String addressStr) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressStr = addressStr;
    }

    protected SelectAddressBean(Parcel in) {
        province = in.readString();
        city = in.readString();
        district = in.readString();
        // Latitude is read before longitude to match the write order; a swap would still read
        // valid doubles and silently move the point.
        latitude = in.readDouble();
        longitude = in.readDouble();
        addressStr = in.readString();
    }

    /**
     * Android finds this field by its name, CREATOR, when unparcelling, for example when
     * AddAddressBean reads its nested address.
     */
    public static final Creator<SelectAddressBean> CREATOR = new Creator<SelectAddressBean>() {
        @Override
        public SelectAddressBean createFromParcel(Parcel in) {
            return new SelectAddressBean(in);
        }

        @Override
        public SelectAddressBean[] newArray(int size) {
            return new SelectAddressBean[size];
        }
    };

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddressStr() {
        return addressStr;
    }

    @Override
    public int describeContents() {
        // This returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(addressStr);
    }
}
