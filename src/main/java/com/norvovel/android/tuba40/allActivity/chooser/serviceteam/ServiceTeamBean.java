/*
 * Holds a service station as read from data: its id, its name, a contact name, and a flag whose
 * value "Y" marks a service team.
 */
package com.norvovel.android.tuba40.allActivity.chooser.serviceteam;

import java.io.Serializable;

/**
 * 服务站(或服务队, serviceTeamFlag "Y")
 */
public class ServiceTeamBean implements Serializable {
    private long id;
    private String name;
    private String contactName;
    private String serviceTeamFlag;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContactName() {
        return contactName;
    }

    public String getServiceTeamFlag() {
        return serviceTeamFlag;
    }

    /**
     * Compares against the constant first, so a null or missing flag gives false instead of
     * throwing, and only the exact "Y" counts.
     */
    public boolean isServiceTeam() {
        return "Y".equals(serviceTeamFlag);
    }
}
