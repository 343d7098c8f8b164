// Stand-in for okhttputils (com.zhy), which no registry serves: the members the app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Reads the answer on OkHttp's thread; onError and onResponse come on the main thread. */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public void inProgress(float progress, long total) {
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
