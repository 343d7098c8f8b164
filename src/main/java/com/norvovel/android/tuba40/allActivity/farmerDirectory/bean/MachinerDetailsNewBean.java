/*
 * Holds the machine-owner detail shown to another user. It covers the owner's member data, the
 * phone-display setting, level, expiry, registered place, whether this viewer has collected the
 * owner, and the machines grouped by category. Its nested MemberBean and MachinesBeanX have the
 * same fields as the like-named types in MachinerDetailsForOwnerBean but are separate classes, so
 * one cannot be passed where the other is expected.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

import java.util.List;

/** 他人看到的机手详情 */
public class MachinerDetailsNewBean {
    private MemberBean member;
    private String showPhone;
    private String level;
    private String expire;
    private String province;
    private String city;
    private String area;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean collected;
    private List<MachinesBeanX> machines;

    public MemberBean getMember() {
        return member;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public String getLevel() {
        return level;
    }

    public String getExpire() {
        return expire;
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

    public boolean isCollected() {
        return collected;
    }

    public List<MachinesBeanX> getMachines() {
        return machines;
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
     * Each group keeps its machines as MachPhotoItmeBean, the same item type the owner's own
     * detail uses.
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
}
