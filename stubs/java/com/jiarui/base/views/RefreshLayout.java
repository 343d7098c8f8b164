// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull down to refresh; reaching the end of its list loads more, until there is no more data. */
public class RefreshLayout extends SwipeRefreshLayout {
    private Runnable mLoadMoreListener;
    private boolean mLoading;
    private boolean mNoMoreData;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void setOnLoadMoreListener(Runnable listener) {
        mLoadMoreListener = listener;
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    /** Loads the next page unless one is loading or none is left. */
    public void loadMore() {
        if (!mLoading && !mNoMoreData && !isRefreshing() && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.run();
        }
    }

    public void finish() {
        mLoading = false;
        setRefreshing(false);
    }

    public void watchEnd(RecyclerView list) {
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }
}
