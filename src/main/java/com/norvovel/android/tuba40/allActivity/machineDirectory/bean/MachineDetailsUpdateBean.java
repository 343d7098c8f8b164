package com.norvovel.android.tuba40.allActivity.machineDirectory.bean;

import java.util.List;

/**
 * One plan level and its prices.
 */
public class MachineDetailsUpdateBean {
    private String levelCode;
    private String levelExpln;
    private List<PricesBean> prices;

    public String getLevelCode() {
        return levelCode;
    }

    public String getLevelExpln() {
        return levelExpln;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public static class PricesBean {
        private String term;
        private int amount;
        private String expln;
        private boolean checked;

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
}
