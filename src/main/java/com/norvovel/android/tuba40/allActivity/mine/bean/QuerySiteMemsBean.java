/*
 * Models a paged member list: pagerResult holds the total and the rows, and each row wraps a
 * MemberBean with its membership type, expiry, join time and two amounts. All values are Strings
 * with getters only. Any level can be null when the answer leaves it out, so a chain such as
 * getPagerResult().getRows() needs checks.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

import java.util.List;

/** A page of a service site's members, with the site's total of commissions. */
public class QuerySiteMemsBean {
    private PagerResultBean pagerResult;
    /**
     * An amount held as text; parse it before adding or formatting.
     */
    private String totalBrkg;

    public PagerResultBean getPagerResult() {
        return pagerResult;
    }

    public String getTotalBrkg() {
        return totalBrkg;
    }

    public static class PagerResultBean {
        /**
         * Text, not a number, so compare it with the row count only after parsing.
         */
        private String total;
        private List<RowsBean> rows;

        public String getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /** A member: ORDINARY, PROFESSIONAL (until expire) or FARMER, with the business and commission amounts. */
        public static class RowsBean {
            private MemberBean member;
            private String memType;
            /**
             * expire and createTime are kept as text exactly as answered.
             */
            private String expire;
            private String createTime;
            private String bizAmount;
            private String brkgAmount;

            public MemberBean getMember() {
                return member;
            }

            public String getMemType() {
                return memType;
            }

            public String getExpire() {
                return expire;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getBizAmount() {
                return bizAmount;
            }

            public String getBrkgAmount() {
                return brkgAmount;
            }

            public static class MemberBean {
                private String id;
                private String name;
                private String headUrl;
                private String mobile;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public String getMobile() {
                    return mobile;
                }
            }
        }
    }
}
