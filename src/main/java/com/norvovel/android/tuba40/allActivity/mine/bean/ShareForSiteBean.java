/*
 * A read-only holder of the link, title and description used when sharing; nothing in this class
 * sets them.
 */
package com.norvovel.android.tuba40.allActivity.mine.bean;

/** The page that invites to a service site, as shared to WeChat. */
public class ShareForSiteBean {
    private String url;
    private String title;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
