// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.network;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {
    /**
     * Unwraps the envelope: success emits data (an empty text when the server sends none, since RxJava
     * carries no null), another code fails with a ServerException. Requests run on the io scheduler and
     * answer on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (!BaseResponse.SUCCESS.equals(response.getCode())) {
                return Observable.<T>error(new ServerException(response.getCode(), response.getMsg()));
            }
            T data = response.getData();
            return Observable.just(data != null ? data : (T) "");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
