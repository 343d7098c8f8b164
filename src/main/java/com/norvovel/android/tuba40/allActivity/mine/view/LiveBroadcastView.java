/*
 * All five callbacks have empty default bodies. A screen overrides only the answers it handles,
 * and any other result the presenter delivers is dropped without effect.
 */
package com.norvovel.android.tuba40.allActivity.mine.view;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLivePreviewBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLiveTimeUsingBean;

import java.util.List;

/** The list screen and the player share it; each overrides the answers it uses. */
public interface LiveBroadcastView extends BaseView {
    default void baseInfoSucc(LiveBroadcastBaseInfoBean bean) {
    }

    default void device4gGetListSucc(List<LiveBroadcastDeviceInfoBean> list) {
    }

    default void device4gApplySucc(String result) {
    }

    default void livePreviewSucc(LiveBroadcastLivePreviewBean bean) {
    }

    /**
     * Answers device4gtimeUsing; a screen that does not override it ignores the reported usage.
     */
    default void device4gtimeUsingSucc(LiveBroadcastLiveTimeUsingBean bean) {
    }
}
