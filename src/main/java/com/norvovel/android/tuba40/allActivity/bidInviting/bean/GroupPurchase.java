/*
 * Holds a joining's two ids as the parser fills them, exposing them only through getIdAndCode,
 * which checks that both are present.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting.bean;

import com.jiarui.base.utils.StringUtils;

import java.util.List;

/** A joining just made: its instance and the order that pays its deposit. */
public class GroupPurchase {
    private String instanceId;
    private String orderId;

    /** [instanceId, orderId] of the first entry, or null when there is none or either is missing. */
    public static String[] getIdAndCode(List<GroupPurchase> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        GroupPurchase first = list.get(0);
        // For example, an entry with instanceId set but orderId empty yields null, so callers must
        // handle null before indexing the array.
        if (StringUtils.isEmpty(first.instanceId) || StringUtils.isEmpty(first.orderId)) {
            return null;
        }
        return new String[]{first.instanceId, first.orderId};
    }
}
