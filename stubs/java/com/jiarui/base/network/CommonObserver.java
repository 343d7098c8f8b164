// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> implements Observer<T> {

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);

    protected void _onSubscribe(Disposable d) {
    }

    /** A server error comes here first; returning false hands its message on to _onError(message). */
    protected boolean _onError(String code, String message) {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
        _onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ServerException) {
            String code = ((ServerException) e).getCode();
            if (!_onError(code, e.getMessage())) {
                _onError(e.getMessage());
            }
        } else {
            _onError("网络异常,请稍后重试");
        }
    }

    @Override
    public void onComplete() {
    }
}
