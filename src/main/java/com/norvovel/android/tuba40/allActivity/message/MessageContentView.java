/*
 * Callbacks MessageContentPresenter calls after a message page loads or a message is deleted.
 */
package com.norvovel.android.tuba40.allActivity.message;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.message.bean.MessageDetaileBean;

public interface MessageContentView extends BaseView {
    void getMessageContentSuccess(MessageDetaileBean mMessageDetaileBean);

    void deleteMessageSuccess();
}
