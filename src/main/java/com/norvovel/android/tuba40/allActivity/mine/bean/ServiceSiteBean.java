/*
 * Holds a service site's team flag, contact name and signature link; getContactName() and
 * getSignature().getUrl() give the two values CooperationProtocolActivity.launch takes.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

/** The service site a member runs; a service team has a signed cooperation protocol. */
public class ServiceSiteBean {
    private boolean serviceTeam;
    private String contactName;
    private SignatureBean signature;

    public boolean isServiceTeam() {
        return serviceTeam;
    }

    public String getContactName() {
        return contactName;
    }

    /**
     * Stays null unless filled from outside, since nothing in this class sets it.
     */
    public SignatureBean getSignature() {
        return signature;
    }

    public static class SignatureBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
