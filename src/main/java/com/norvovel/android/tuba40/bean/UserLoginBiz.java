/*
 * Persists the signed-in member as Gson JSON, plus a logged-in flag, in a private preferences
 * file, and copies the token into the SHARE_APP_TAG file. getInstance builds a new wrapper on
 * every call. All state lives in the preferences, so separate instances always see the same data.
 */
package com.norvovel.android.tuba40.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

/** The signed-in member, kept in the preferences; their token where the server calls read it (SHARE_APP_TAG Token). */
public class UserLoginBiz {
    private static final String PREFS = "user_login";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGGED_IN = "logged_in";
    private final SharedPreferences prefs;
    private final SharedPreferences appPrefs;
    private final Gson gson = new Gson();

    private UserLoginBiz(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        appPrefs = context.getApplicationContext().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
    }

    public static UserLoginBiz getInstance(Context context) {
        return new UserLoginBiz(context);
    }

    /** Stores the member and marks them signed in. */
    public void loginSuccess(LoginBean bean) {
        // commit writes synchronously, so a readUserInfo or detectUserLoginStatus right after
        // sign-in already sees the member.
        prefs.edit().putString(KEY_USER, gson.toJson(bean)).putBoolean(KEY_LOGGED_IN, true).commit();
        appPrefs.edit().putString("Token", bean.getToken()).commit();
    }

    /** The member after a change of their details, or a WeChat sign-in: stored and signed in. */
    public void updateSuccess(LoginBean bean) {
        // This is the same write as loginSuccess, so the token in SHARE_APP_TAG is rewritten as
        // well.
        loginSuccess(bean);
    }

    /** The stored member after a change of their flags (e.g. registered as a machine owner). */
    public void updateDataSuccess(LoginBean bean) {
        loginSuccess(bean);
    }

    /** Null when nobody is stored. */
    public LoginBean readUserInfo() {
        String json = prefs.getString(KEY_USER, null);
        // Returns a new object on each call; changing it has no effect on what is stored.
        return json == null ? null : gson.fromJson(json, LoginBean.class);
    }

    public boolean detectUserLoginStatus() {
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public void logout() {
        // clear drops the member and the flag together. Only the Token key is removed from the
        // shared file, and its other entries stay.
        prefs.edit().clear().commit();
        appPrefs.edit().remove("Token").commit();
    }
}
