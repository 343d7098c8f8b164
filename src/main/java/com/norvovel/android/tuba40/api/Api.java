/*
 * Builds one Retrofit client for the whole app. An OkHttp interceptor stamps each request with the
 * stored token, Gson parses the replies, and RxJava2 turns calls into Observables. getInstance
 * creates the client on first use and hands back the same service on every later call.
 */
package com.norvovel.android.tuba40.api;

import android.content.Context;

import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.appContext.MyApp;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's server: base URL from the api_base_url setting; the signed-in user's token goes with every call. */
public class Api {
    private static Api instance;
    public final ApiService service;

    private Api() {
        Context context = MyApp.getAppContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Read on every request rather than once, so a token saved after login takes
                    // effect without rebuilding the client; when none is stored, the default is
                    // used and the header is still sent.
                    String token = MyApp.getAppContext().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).getString("Token", "");
                    // header() replaces any token header already on the call instead of adding a
                    // second one.
                    return chain.proceed(chain.request().newBuilder().header("token", token).build());
                })
                .build();
        // Retrofit requires this base URL to end in a slash; the relative paths in ApiService
        // resolve against it.
        service = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized, so two threads calling for the first time at once cannot build two clients.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
