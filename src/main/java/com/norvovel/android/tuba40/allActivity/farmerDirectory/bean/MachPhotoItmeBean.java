/*
 * Describes one machine with its pictures and can be written into an Android Parcel, so it can
 * travel in an Intent or Bundle. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: id, sid, category, brand, model, plate, then the picture list through
 * PicsBean.CREATOR. Any field added to one side must be added at the same position on the other.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** 一台农机: 类别、品牌、型号、车牌及图片 */
public class MachPhotoItmeBean implements Parcelable {
    private long id;
    private String sid;
    private String category;
    private String brand;
    private String model;
    private String plate;
    private List<PicsBean> pics;
    /** 4G终端的设备号, null without one */
    private String cameraNo;
    /** 正在作业 */
    private boolean working;

    /**
     * An empty constructor, for building an item through its setters.
     */
    public MachPhotoItmeBean() {
    }

    /**
     * CREATOR calls this. Reordering any read here without the same change in writeToParcel would
     * shift every later field onto the wrong value.
     */
    protected MachPhotoItmeBean(Parcel in) {
        id = in.readLong();
        sid = in.readString();
        category = in.readString();
        brand = in.readString();
        model = in.readString();
        plate = in.readString();
        // createTypedArrayList builds a new ArrayList of PicsBean, so after unparcelling pics is a
        // different list from the sender's; a null list written by writeTypedList comes back as
        // null.
        pics = in.createTypedArrayList(PicsBean.CREATOR);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPlate() {
        return plate;
    }

    public String getCameraNo() {
        return cameraNo;
    }

    public boolean isWorking() {
        return working;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(sid);
        dest.writeString(category);
        dest.writeString(brand);
        dest.writeString(model);
        dest.writeString(plate);
        // writeTypedList writes the count and then each PicsBean through its own writeToParcel,
        // which is what createTypedArrayList expects to read.
        dest.writeTypedList(pics);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild parcelled instances; newArray only
     * allocates an array of the given size.
     */
    public static final Creator<MachPhotoItmeBean> CREATOR = new Creator<MachPhotoItmeBean>() {
        @Override
        public MachPhotoItmeBean createFromParcel(Parcel in) {
            return new MachPhotoItmeBean(in);
        }

        @Override
        public MachPhotoItmeBean[] newArray(int size) {
            return new MachPhotoItmeBean[size];
        }
    };
}
