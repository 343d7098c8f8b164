/*
 * Names the party a machine owner is bound to work for, with a mobile number and, for a service
 * team, a member's name.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory.bean;

/** 机手绑定的作业对象 */
public class WorkBindTarget {
    private String name;
    private String mobile;
    /** 服务队的社员(机手)姓名 */
    private String cutName;
    /** "Y": 服务队 */
    private String serviceTeamFlag;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCutName() {
        return cutName;
    }

    /**
     * A null or any other flag gives false; only the exact "Y" marks a service team.
     */
    public boolean isServiceTeam() {
        return "Y".equals(serviceTeamFlag);
    }
}
