/*
 * Carries a dealer certification, with its place, coordinates and two images, between Android
 * components as a Parcel. writeToParcel and the Parcel constructor walk the fields in the same
 * order. readImage rebuilds each image from the one url string written for it. No field has a
 * setter, so a bean is read-only once built.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A dealer certification as the server keeps it; status is AUDITING, PASS or UNPASS. */
public class DealerDetailBean implements Parcelable {
    private String id;
    private String status;
    private String name;
    private String realName;
    private String idNumber;
    private String province;
    private String city;
    private String area;
    private String addr;
    /**
     * Primitive doubles, so a missing coordinate reads as 0.0 rather than null.
     */
    private double lat;
    private double lng;
    private ImageBean idFace;
    private ImageBean license;

    /** An uploaded image. */
    public static class ImageBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Reads nine strings, two doubles, then two image urls, exactly as writeToParcel wrote them; a
     * new field must go at the same spot in both, or the values after it shift.
     */
    protected DealerDetailBean(Parcel in) {
        id = in.readString();
        status = in.readString();
        name = in.readString();
        realName = in.readString();
        idNumber = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        addr = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        idFace = readImage(in);
        license = readImage(in);
    }

    /**
     * A license with url "u" is written as "u" and rebuilt as an ImageBean holding "u"; a null
     * image, or one whose url is null, is written as null and comes back as null.
     */
    private static ImageBean readImage(Parcel in) {
        String url = in.readString();
        if (url == null) {
            return null;
        }
        ImageBean image = new ImageBean();
        image.url = url;
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(name);
        dest.writeString(realName);
        dest.writeString(idNumber);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(addr);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(idFace == null ? null : idFace.url);
        dest.writeString(license == null ? null : license.url);
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild beans and arrays of them.
     */
    public static final Creator<DealerDetailBean> CREATOR = new Creator<DealerDetailBean>() {
        @Override
        public DealerDetailBean createFromParcel(Parcel in) {
            return new DealerDetailBean(in);
        }

        @Override
        public DealerDetailBean[] newArray(int size) {
            return new DealerDetailBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public ImageBean getIdFace() {
        return idFace;
    }

    public ImageBean getLicense() {
        return license;
    }
}
