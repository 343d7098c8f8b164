/*
 * Carries the machine owner's own detail view. It includes member data, registered place, level
 * and expiry, phone and reply settings, two counters, machine groups, free-status settings per
 * day, and a list of certificate entries. Every field is read through a getter. Nested types hold
 * the member, each machine category with its months and machines, each day's free status with its
 * categories, and each certificate entry.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

import com.norvovel.android.tuba40.widget.time.DateUtils;

import java.util.List;

/** 机手自己看到的详情: 会员、登记地、农机、空闲状态、取证编号 */
public class MachinerDetailsForOwnerBean {
    /**
     * member holds the account's id, name, mobile and head picture URL.
     */
    private MemberBean member;
    private String province;
    private String city;
    private String area;
    private String level;
    private String expire;
    private String showPhone;
    private String autoRep;
    private String contact;
    private String mobile;
    /**
     * registerNum and loginNum are primitive ints, so each reads 0 until a value is set.
     */
    private int registerNum;
    private int loginNum;
    private List<MachinesBeanX> machines;
    private List<FreeConfsBean> freeConfs;
    private List<ServicerMulti> servicerMulti;

    public MemberBean getMember() {
        return member;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getLevel() {
        return level;
    }

    public String getExpire() {
        return expire;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public String getAutoRep() {
        return autoRep;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRegisterNum() {
        return registerNum;
    }

    public int getLoginNum() {
        return loginNum;
    }

    public List<MachinesBeanX> getMachines() {
        return machines;
    }

    public List<FreeConfsBean> getFreeConfs() {
        return freeConfs;
    }

    public List<ServicerMulti> getServicerMulti() {
        return servicerMulti;
    }

    public static class MemberBean {
        private String id;
        private String name;
        private String mobile;
        private String headUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }

    /**
     * Same shape as MachPhotoBean: a category, its work months and its MachPhotoItmeBean machines.
     */
    public static class MachinesBeanX {
        private String category;
        private List<Integer> months;
        private List<MachPhotoItmeBean> machines;

        public String getCategory() {
            return category;
        }

        public List<Integer> getMonths() {
            return months;
        }

        public List<MachPhotoItmeBean> getMachines() {
            return machines;
        }
    }

    /** 某天(TODAY/TOM/AFTOM)是否空闲(YES/NO)及空闲的农机类别 */
    public static class FreeConfsBean {
        private String type;
        private String status;
        /**
         * Lists the categories marked free for that day, each as a code and a display label.
         */
        private List<CategorysBean> categorys;

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public List<CategorysBean> getCategorys() {
            return categorys;
        }

        public static class CategorysBean {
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

    /** 一个取证编号(同时作业的个数)及其有效期 yyyy-MM-dd */
    public static class ServicerMulti {
        /**
         * These are public fields, read and written directly rather than through getters.
         */
        public int id;
        public String expire;

        /** 有效期至今天(含)为有效 */
        public boolean isValid() {
            // Reads expire in the pattern yyyy-MM-dd and negates DateUtils.timeLtCurrentTime. An
            // entry counts as valid whenever that check does not report expire as earlier than the
            // current time.
            return !DateUtils.timeLtCurrentTime(expire, "yyyy-MM-dd");
        }
    }
}
