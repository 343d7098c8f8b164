/*
 * Holds a page of new machine products as a list of rows. Each row is a product with its id,
 * thumbnail URL, category, brand, model, price, company and creation time, all kept as strings and
 * all settable.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

import java.util.List;

/** New machine products. */
public class MachineNewProductBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * setRows stores the given list reference; it does not copy it.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /** A new machine product. */
    public static class RowsBean {
        private String id;
        private String thumbUrl;
        private String category;
        private String brand;
        private String model;
        /**
         * price is a String, so it is shown as given and must be parsed before any comparison or
         * sum.
         */
        private String price;
        private String company;
        /**
         * createTime is also a String, so sorting by it as text follows date order only if every
         * value uses the same fixed-width format.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
