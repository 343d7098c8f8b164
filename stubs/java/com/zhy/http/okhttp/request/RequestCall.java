// Stand-in for okhttputils (com.zhy), which no registry serves: the members the app calls.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Runs the request; an answer other than 2xx is an error, as is a failed parse. */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * This stub enqueues at once and never calls the callback's onBefore or onAfter hooks, which
     * okhttputils calls around every request.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                utils.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response);
                    utils.post(() -> callback.onResponse(result));
                } catch (Exception e) {
                    utils.post(() -> callback.onError(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
