/*
 * Holds one category with its months in its own ArrayList, and parcels them as a string followed
 * by a list, read back in the same order.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** 一个农机类别的可作业月份 */
public class MachinesCategoryDataMothBean implements Parcelable {
    private final String category;
    private final ArrayList<Integer> selectMothsList;

    public MachinesCategoryDataMothBean(String category, List<Integer> months) {
        this.category = category;
        // Copies months, so later changes to the caller's list do not reach this bean. A null
        // argument becomes an empty list: a category with null months reads back as no months.
        this.selectMothsList = months == null ? new ArrayList<>() : new ArrayList<>(months);
    }

    protected MachinesCategoryDataMothBean(Parcel in) {
        category = in.readString();
        selectMothsList = new ArrayList<>();
        // readList fills the fresh list, in the same order, with the Integer values that writeList
        // wrote; the class loader lets it resolve them.
        in.readList(selectMothsList, Integer.class.getClassLoader());
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the internal list itself, so callers can change the months in place.
     */
    public List<Integer> getSelectMothsList() {
        return selectMothsList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeList(selectMothsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MachinesCategoryDataMothBean> CREATOR = new Creator<MachinesCategoryDataMothBean>() {
        @Override
        public MachinesCategoryDataMothBean createFromParcel(Parcel in) {
            return new MachinesCategoryDataMothBean(in);
        }

        @Override
        public MachinesCategoryDataMothBean[] newArray(int size) {
            return new MachinesCategoryDataMothBean[size];
        }
    };
}
