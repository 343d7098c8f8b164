/*
 * Declares only a success signal; the loading and error calls the presenter makes come from
 * BaseView.
 */
package com.norvovel.android.tuba40.allActivity.mine.view;

import com.jiarui.base.bases.BaseView;

public interface CancellationAccountView extends BaseView {
    void cancelAccountSuc();
}
