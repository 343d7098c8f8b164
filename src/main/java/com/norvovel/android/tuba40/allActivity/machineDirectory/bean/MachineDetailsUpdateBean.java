/*
 * Describes one level that can be opened or renewed: its code, an explanation, a list of price
 * options, and a list of privileges. Everything is read-only except each price's checked flag.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

import java.util.List;

/** 开通/续费套餐: 等级、价格(期限)与特权 */
public class MachineDetailsUpdateBean {
    private String levelCode;
    private String levelExpln;
    private List<PricesBean> prices;
    private List<PrivilegesBean> privileges;

    public String getLevelCode() {
        return levelCode;
    }

    public String getLevelExpln() {
        return levelExpln;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public List<PrivilegesBean> getPrivileges() {
        return privileges;
    }

    public static class PricesBean {
        private String term;
        /**
         * amount is a whole int, so any fractional price cannot be held here.
         */
        private int amount;
        private String expln;
        /** 只在本地记录是否选中 */
        private transient boolean checked;

        public String getTerm() {
            return term;
        }

        public int getAmount() {
            return amount;
        }

        public String getExpln() {
            return expln;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * A privilege, as a code and a display label.
     */
    public static class PrivilegesBean {
        private String code;
        private String label;

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
