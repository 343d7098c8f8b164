/*
 * Holds a publishing's id and order code as the parser fills them, exposing them only as a pair
 * through getIdAndCode.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

import com.jiarui.base.utils.StringUtils;

import java.util.List;

/** A publishing just made: its id and the code of the order that pays its fee. */
public class ReleaseResultBean {
    private String id;
    private String code;

    /** [id, code] of the first entry, or null when there is none or either is missing. */
    public static String[] getIdAndCode(List<ReleaseResultBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ReleaseResultBean first = list.get(0);
        // For example, a list whose first entry has id set but code empty returns null even if a
        // later entry is complete, because only index 0 is read.
        if (StringUtils.isEmpty(first.id) || StringUtils.isEmpty(first.code)) {
            return null;
        }
        return new String[]{first.id, first.code};
    }
}
