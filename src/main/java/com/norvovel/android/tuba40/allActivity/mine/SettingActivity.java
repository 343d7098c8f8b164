/*
 * Returns the shared title bar layout as its whole layout and leaves both the presenter and view
 * setup hooks empty.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseActivity;
import com.norvovel.android.tuba40.R;

/** The settings screen: a screen outside this part of the app, closed when the account is cancelled. */
public class SettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.common_title_bar;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
    }
}
