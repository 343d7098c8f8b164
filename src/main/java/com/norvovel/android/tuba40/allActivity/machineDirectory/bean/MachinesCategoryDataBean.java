/*
 * Wraps a list of per-category months so it can be parcelled in one piece. writeToParcel writes
 * the list with writeTypedList, and the Parcel constructor rebuilds it through
 * MachinesCategoryDataMothBean.CREATOR.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** 机手已有的农机类别及各自的可作业月份, 交给添加页面带出月份 */
public class MachinesCategoryDataBean implements Parcelable {
    private List<MachinesCategoryDataMothBean> machinesCategory;

    public MachinesCategoryDataBean() {
    }

    protected MachinesCategoryDataBean(Parcel in) {
        // A null list written by writeTypedList comes back null, and an empty one comes back as a
        // new empty list.
        machinesCategory = in.createTypedArrayList(MachinesCategoryDataMothBean.CREATOR);
    }

    public List<MachinesCategoryDataMothBean> getMachinesCategory() {
        return machinesCategory;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through this bean.
     */
    public void setMachinesCategory(List<MachinesCategoryDataMothBean> machinesCategory) {
        this.machinesCategory = machinesCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(machinesCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MachinesCategoryDataBean> CREATOR = new Creator<MachinesCategoryDataBean>() {
        @Override
        public MachinesCategoryDataBean createFromParcel(Parcel in) {
            return new MachinesCategoryDataBean(in);
        }

        @Override
        public MachinesCategoryDataBean[] newArray(int size) {
            return new MachinesCategoryDataBean[size];
        }
    };
}
