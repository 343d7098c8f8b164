/*
 * Adapter that forwards each SingleObserver callback unchanged to an abstract underscore-prefixed
 * hook, which subclasses implement.
 */
package com.norvovel.android.tuba40.db.observer;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 数据库查询的回调
 */
public abstract class DbSingleObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
        _onSubscribe(d);
    }

    @Override
    public void onSuccess(T t) {
        _onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    protected abstract void _onSubscribe(Disposable d);

    protected abstract void _onSuccess(T t);

    protected abstract void _onError(Throwable e);
}
