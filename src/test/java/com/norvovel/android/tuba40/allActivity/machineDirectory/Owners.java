package com.norvovel.android.tuba40.allActivity.machineDirectory;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;

/** Test helpers: a member signed in as the login screen leaves them, and a laid-out screen. */
class Owners {

    static void signIn(ServerStandIn server, String id) {
        JsonObject user = server.find("users", "id", id);
        // The token is derived from the id, so id 101 gives "token-101" and each member gets a
        // distinct token.
        user.addProperty("token", "token-" + id);
        UserLoginBiz.getInstance(RuntimeEnvironment.getApplication()).loginSuccess(new Gson().fromJson(user, LoginBean.class));
    }

    /** Measures and lays out the window, so that lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The width is exactly 1080 px. The height may grow up to 7680 px (1920 × 4), so a tall
        // list can lay out more rows than one 1920 px screen would hold.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }
}
