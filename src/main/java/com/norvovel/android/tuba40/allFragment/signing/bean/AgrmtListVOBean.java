/*
 * Holds a list of agreements in rows; each RowsBean names two parties as nested Member objects.
 * Every value, createTime included, is kept as a string, so callers format or compare it
 * themselves. The getters return the stored objects as they are.
 */
package com.norvovel.android.tuba40.allFragment.signing.bean;

import java.util.List;

/** Service agreements. */
public class AgrmtListVOBean {
    /**
     * Stays null until setRows is called, so read it with a null check.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /** An agreement: its creator, farmer (bmember) and machine owner (smember), kind and category. */
    public static class RowsBean {
        private String id;
        /**
         * cmid is a plain id string, not a Member like the two parties.
         */
        private String cmid;
        /**
         * bmember and smember share the Member type; either one is null until set.
         */
        private Member bmember;
        private Member smember;
        /**
         * type and category are free strings; no enum checks their values.
         */
        private String type;
        private String category;
        /**
         * Kept as text; no parsing or time-zone handling is applied.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCmid() {
            return cmid;
        }

        public void setCmid(String cmid) {
            this.cmid = cmid;
        }

        public Member getBmember() {
            return bmember;
        }

        public void setBmember(Member bmember) {
            this.bmember = bmember;
        }

        public Member getSmember() {
            return smember;
        }

        public void setSmember(Member smember) {
            this.smember = smember;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /** A party of the agreement. */
    public static class Member {
        /**
         * Member does not override equals, so two instances with the same id are unequal under
         * equals; compare the getId() values instead.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
