/*
 * Models one answer of the farmer evidence list: totals for the whole set and a page of rows. Each
 * row holds its ids, areas, step and signature pictures. Every value is filled when the answer is
 * built, and afterwards only the two chosen-signature fields of a row can change.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

import java.util.List;

/** A farmer's evidence records for the village check: the totals and a page of records. */
public class FarmerEviListBean {
    /**
     * Either part stays null when the answer leaves it out, so readers must check before going
     * deeper.
     */
    private TotalInfoBean totalInfo;
    private EvisBean evis;

    public TotalInfoBean getTotalInfo() {
        return totalInfo;
    }

    public EvisBean getEvis() {
        return evis;
    }

    public static class TotalInfoBean {
        /**
         * Counts and areas are strings, so any sum or comparison needs parsing first.
         */
        private String totalBlock;
        private String totalPreCheckAcre;
        private String totalCheckedAcre;

        public String getTotalBlock() {
            return totalBlock;
        }

        public String getTotalPreCheckAcre() {
            return totalPreCheckAcre;
        }

        public String getTotalCheckedAcre() {
            return totalCheckedAcre;
        }
    }

    public static class EvisBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * A record: its measured and checked area, its step (0 measured, 1 signed by the group, later decided) and the
         * signatures. villageGroup and villageCommittee are the signature pictures the screen picks out.
         */
        public static class RowsBean {
            private String number;
            private String eviId;
            private String verifyId;
            private String preCheckAcre;
            private String checkedAcre;
            /**
             * An int, so a row without a step reads as 0, the same as a measured record.
             */
            private int step;
            /**
             * Can hold zero, one or both signature kinds, or be null; the useType of each entry
             * tells them apart.
             */
            private List<SignPicsBean> signPics;
            private String villageGroup;
            private String villageCommittee;

            public String getNumber() {
                return number;
            }

            public String getEviId() {
                return eviId;
            }

            public String getVerifyId() {
                return verifyId;
            }

            public String getPreCheckAcre() {
                return preCheckAcre;
            }

            public String getCheckedAcre() {
                return checkedAcre;
            }

            public int getStep() {
                return step;
            }

            public List<SignPicsBean> getSignPics() {
                return signPics;
            }

            public String getVillageGroup() {
                return villageGroup;
            }

            /**
             * These two are the only setters in the bean; they let the chosen picture urls be
             * stored on the row after parsing.
             */
            public void setVillageGroup(String villageGroup) {
                this.villageGroup = villageGroup;
            }

            public String getVillageCommittee() {
                return villageCommittee;
            }

            public void setVillageCommittee(String villageCommittee) {
                this.villageCommittee = villageCommittee;
            }

            /** SIGN_CHECK (the village group) or SIGN_CONFIRM (the village committee). */
            public static class SignPicsBean {
                private String useType;
                private String url;

                public String getUseType() {
                    return useType;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
