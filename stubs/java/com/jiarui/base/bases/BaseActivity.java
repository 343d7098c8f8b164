// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.bases;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jiarui.base.R;
import com.jiarui.base.views.RefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * onCreate sets the layout, binds the views, makes the presenter and then calls initView, in that order.
 * Layouts that call a setTitle form include the title bar (tv_title, tv_right, iv_left, iv_right).
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    public T mPresenter;
    protected Context mContext;
    protected Gson mGson = new Gson();
    protected TextView tv_title;
    protected TextView tv_right;
    protected ImageView iv_left;
    protected ImageView iv_right;
    /** The layout's refreshLayout and recyclerView, found by initRefresh. */
    protected RefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    private final Paging mPaging = new Paging();
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    private OnDialogDismissListener mDialogDismissListener;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        AppManager.getAppManager().removeActivity(this);
    }

    /** Finds the title bar; the left icon goes back. */
    public void setTitle() {
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        iv_left.setOnClickListener(v -> {
            if (!interceptLeftBackClick()) {
                finish();
                fininshActivityAnim();
            }
        });
    }

    public void setTitle(String title) {
        setTitle();
        tv_title.setText(title);
    }

    public void setTitle(String title, String right) {
        setTitle(title);
        tv_right.setText(right);
    }

    /** Returning true keeps the screen open when the title bar's back icon is tapped. */
    protected boolean interceptLeftBackClick() {
        return false;
    }

    public void fininshActivityAnim() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void startProgressDialog() {
        startProgressDialog("加载中...");
    }

    public void startProgressDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnDismissListener(d -> {
                if (mDialogDismissListener != null) {
                    mDialogDismissListener.dialogDismiss();
                }
            });
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** Pull to refresh reloads the first page, pulling up loads the next. */
    public void initRefresh(OnRequestDataListener listener) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mPaging.init(mRefreshLayout, mRecyclerView, listener);
    }

    public String getPage() {
        return String.valueOf(mPaging.page);
    }

    public String getPagesize() {
        return String.valueOf(mPaging.pageSize);
    }

    public void setPageSize(int pageSize) {
        mPaging.pageSize = pageSize;
    }

    /** True while the first page loads. */
    public boolean isRefresh() {
        return mPaging.refresh;
    }

    public void startRefresh() {
        mPaging.startRefresh();
    }

    /** A page arrived; itemCount is the list's size with it. */
    public void successAfter(int itemCount) {
        mPaging.successAfter(itemCount, -1);
    }

    public void failureAfter(int itemCount) {
        mPaging.failureAfter();
    }

    /** The listener hears every dismissal of the progress dialog. */
    public void OnDialogDismiss(OnDialogDismissListener listener) {
        mDialogDismissListener = listener;
    }
}
