package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CancellationAccountActivityTest extends MineTest {

    @Test
    public void showsThePageAndCancelsTheAccountAfterTheDialog() {
        signIn();
        // the settings screen it was opened from closes with it
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CancellationAccountActivity activity = Robolectric.buildActivity(CancellationAccountActivity.class).setup().get();
        // The WebView loads the fixed cancellation page.
        assertEquals("https://www.farmservice.example/logout.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        click(activity.findViewById(R.id.tv_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the dialog sends nothing, so the user record and the screen both remain.
        click(dialog.findViewById(R.id.dialog_prompt_cancel));
        assertNotNull(server.find("users", "id", "101"));
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.tv_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        assertNull(server.find("users", "id", "101"));
        // Once the server confirms, the local login status and the stored user info are both
        // cleared.
        assertFalse(UserLoginBiz.getInstance(activity).detectUserLoginStatus());
        assertNull(UserLoginBiz.getInstance(activity).readUserInfo());
        assertTrue(activity.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aRefusalKeepsTheAccountAndTheScreen() {
        signIn();
        CancellationAccountActivity activity = Robolectric.buildActivity(CancellationAccountActivity.class).setup().get();
        // another device signed in since: this token is no longer the member's
        signIn();
        // The stored Token is overwritten with "stale" after the second sign-in, so the request's
        // token no longer matches and the server refuses it. commit() writes synchronously, so the
        // stale value is in place before the click.
        activity.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit().putString("Token", "stale").commit();
        click(activity.findViewById(R.id.tv_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        assertEquals("请先登录", toast());
        assertNotNull(server.find("users", "id", "101"));
        // A refused cancellation leaves the local login untouched.
        assertTrue(UserLoginBiz.getInstance(activity).detectUserLoginStatus());
        assertFalse(activity.isFinishing());
    }
}
