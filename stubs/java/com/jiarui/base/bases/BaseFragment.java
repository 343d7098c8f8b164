// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.bases;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jiarui.base.R;
import com.jiarui.base.views.RefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * onCreateView inflates the layout, binds the views, makes the presenter and then calls initView, in that
 * order; the paging helpers are those of BaseActivity.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    public T mPresenter;
    protected Context mContext;
    protected RefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    private final Paging mPaging = new Paging();
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    private View mRootView;

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        mRootView = view;
        mUnbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        initPresenter();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopProgressDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /** Finds the layout's refreshLayout and recyclerView; pull to refresh reloads the first page. */
    public void initRefresh(OnRequestDataListener listener) {
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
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

    public boolean isRefresh() {
        return mPaging.refresh;
    }

    public void startRefresh() {
        mPaging.startRefresh();
    }

    /** A page arrived: count rows are held of total on the server. */
    public void successAfterNew(int count, int total) {
        mPaging.successAfter(count, total);
    }

    public void failureAfter(int itemCount) {
        mPaging.failureAfter();
    }

    public void showShortToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void startProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
