/*
 * Adapts CommonObserver's hooks to a presenter's BaseView. On subscription the disposable joins
 * the shared CompositeDisposable, so clearing that set cancels the call. The loading text also
 * acts as the switch for the indicator, both when the call starts and when it fails.
 */
package com.norvovel.android.tuba40.api;

import com.jiarui.base.bases.BaseView;
import com.jiarui.base.network.CommonObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter's call: kept with the presenter's requests (disposed with its screen), the loading text (when
 * given) shows while it runs, and a failure stops the loading and shows the message.
 */
public abstract class ViewObserver<T> extends CommonObserver<T> {
    private final CompositeDisposable requests;
    private final BaseView view;
    private final String loading;

    public ViewObserver(CompositeDisposable requests, BaseView view, String loading) {
        this.requests = requests;
        this.view = view;
        this.loading = loading;
    }

    @Override
    protected void _onSubscribe(Disposable d) {
        requests.add(d);
        // A null loading text means the call runs without any indicator.
        if (loading != null) {
            view.showLoading(loading);
        }
    }

    @Override
    protected void _onError(String message) {
        // This mirrors the check in _onSubscribe, so stopLoading is only called for calls that
        // showed a loading.
        if (loading != null) {
            view.stopLoading();
        }
        view.showErrorTip(message);
    }
}
