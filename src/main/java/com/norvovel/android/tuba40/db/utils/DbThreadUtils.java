/*
 * Transformer for compose: the upstream subscribes on the io scheduler, and the results arrive on
 * Android's main thread.
 */
package com.norvovel.android.tuba40.db.utils;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 数据库操作线程切换：io线程查询，主线程回调
 */
public class DbThreadUtils {

    public static <T> SingleTransformer<T, T> singleToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
