/*
 * Holds a group of machines for the details screen: a title, its work months, and a list of
 * MachineDetailsImageBean items, all replaceable through setters. Each item carries its identity
 * (id and sid), category, brand, model and plate. It also has a single image URL and a picture
 * list, a count kept as text, selected and working flags, and the Beidou terminal id. Every field
 * of the group and of its items can be changed after creation.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.PicsBean;

import java.util.List;

/** 详情页的一组农机(标题、作业月份、农机); 也作为"农机有变动"的事件发出 */
public class MachineDetailsBean {
    private String title;
    /**
     * months is a list of month numbers; setMonths stores the given reference without copying it.
     */
    private List<Integer> months;
    private List<MachineDetailsImageBean> imageList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getMonths() {
        return months;
    }

    public void setMonths(List<Integer> months) {
        this.months = months;
    }

    public List<MachineDetailsImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<MachineDetailsImageBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * One machine entry. selected and working are primitive booleans that start false and change
     * only through their setters.
     */
    public static class MachineDetailsImageBean {
        private long id;
        private String sid;
        private String category;
        private boolean selected;
        /**
         * count is a String, not a number, so any arithmetic on it needs parsing first.
         */
        private String count;
        private String brand;
        private String model;
        private String plate;
        private String img;
        /**
         * pics reuses PicsBean from the farmerDirectory beans, one URL per picture, kept beside
         * the single img URL.
         */
        private List<PicsBean> pics;
        private boolean working;
        /** The Beidou terminal on the machine. */
        private String equipmentId;

        public boolean isWorking() {
            return working;
        }

        public void setWorking(boolean working) {
            this.working = working;
        }

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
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

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public void setPics(List<PicsBean> pics) {
            this.pics = pics;
        }
    }
}
