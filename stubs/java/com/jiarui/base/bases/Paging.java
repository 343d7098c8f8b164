// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.bases;

import androidx.recyclerview.widget.RecyclerView;

import com.jiarui.base.views.RefreshLayout;

/** The paging state of a list screen: page numbers from 1, 10 rows a page. */
class Paging {
    int page = 1;
    int pageSize = 10;
    boolean refresh = true;
    private RefreshLayout layout;
    private OnRequestDataListener listener;

    void init(RefreshLayout layout, RecyclerView list, OnRequestDataListener listener) {
        this.layout = layout;
        this.listener = listener;
        if (layout != null) {
            layout.setOnRefreshListener(this::startRefresh);
            layout.setOnLoadMoreListener(() -> {
                refresh = false;
                listener.requestData();
            });
            layout.watchEnd(list);
        }
    }

    void startRefresh() {
        page = 1;
        refresh = true;
        if (layout != null) {
            layout.setNoMoreData(false);
        }
        listener.requestData();
    }

    /** The next page follows the rows held; no more data when fewer than a page came, or the total is reached. */
    void successAfter(int itemCount, int total) {
        boolean noMore = total >= 0 ? itemCount >= total : itemCount < page * pageSize;
        page = itemCount / Math.max(pageSize, 1) + 1;
        refresh = false;
        if (layout != null) {
            layout.finish();
            layout.setNoMoreData(noMore);
        }
    }

    void failureAfter() {
        if (layout != null) {
            layout.finish();
        }
    }
}
