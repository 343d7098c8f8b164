/*
 * Robolectric tests cover the login screen: form checks, server sign-in, the uploaded location,
 * the WeChat branch and EventBus login statuses. It extends AppTest and does not sign in first.
 * Each test gets a fresh LoginActivity from `open` and destroys it in `close`. `signIn` types both
 * fields and presses the button; results are asserted right after the click with no waiting.
 * LoginEvents records, in order, the statuses posted on the default EventBus while it is
 * registered.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.eventbean.LoginEventBean;
import com.norvovel.android.tuba40.eventbean.WeiXinTicketBeanEvent;
import com.norvovel.android.tuba40.wxapi.BindPhoneNumberActivity;
import com.norvovel.android.tuba40.wxapi.WeiXinTicketBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginActivityTest extends AppTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    public static class LoginEvents {
        final List<Byte> statuses = new ArrayList<>();

        @Subscribe
        public void on(LoginEventBean event) {
            statuses.add(event.getLoginStatus());
        }
    }

    /**
     * Builds a new screen before every test, so state on the activity never crosses tests.
     */
    @Before
    public void open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Ends the screen's lifecycle after each test.
     */
    @After
    public void close() {
        controller.destroy();
    }

    private void signIn(String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_edit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_edit_pass)).setText(password);
        click(activity.findViewById(R.id.pass_login_button));
    }

    @Test
    public void signsInAgainstTheServer() {
        LoginEvents events = new LoginEvents();
        // Registered only around the sign-in, so only the statuses posted during it are recorded.
        EventBus.getDefault().register(events);
        signIn("13800138000", "123456");
        EventBus.getDefault().unregister(events);

        assertEquals("登录成功", toast());
        String token = activity.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).getString("Token", null);
        // The token stored in the app's preferences must equal the server's token for that user.
        assertEquals(server.find("users", "mobile", "13800138000").get("token").getAsString(), token);
        assertTrue(UserLoginBiz.getInstance(activity).detectUserLoginStatus());
        assertEquals("101", UserLoginBiz.getInstance(activity).readUserInfo().getId());
        // The exact statuses and their order are checked, not just that they were posted.
        assertEquals(List.of((byte) 24, (byte) 0, (byte) 2), events.statuses);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLocationFoundOnThisScreenIsUploadedWithTheSignIn() {
        // The screen asks for its permissions on open. The request is granted and then answered
        // with an array of zeros, the value of PERMISSION_GRANTED, one per permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.12);
        fix.setLongitude(109.58);
        // A GPS fix simulated after the grant, then delivered by idle() before signing in.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        signIn("13800138000", "123456");
        JsonObject user = server.find("users", "mobile", "13800138000");
        assertEquals("23.12", user.get("lat").getAsString());
        // The user record gets the fix's latitude and a district name for the place.
        assertEquals("港北区", user.get("area").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksTheFormInOrderAndShowsTheServersRefusal() {
        signIn("", "123456");
        assertEquals("请输入手机号", toast());
        // A ten-digit number fails the format check.
        signIn("1380013800", "123456");
        assertEquals("手机号格式不对", toast());
        signIn("13800138000", "");
        assertEquals("请输入密码", toast());
        // Five characters fail the length check. Six characters pass the local checks, reach the
        // server, and are refused as a wrong password.
        signIn("13800138000", "12345");
        assertEquals("密码必须大于6位", toast());
        signIn("13800138000", "000000");
        assertEquals("密码错误", toast());
        assertFalse(activity.isFinishing());
        assertFalse(UserLoginBiz.getInstance(activity).detectUserLoginStatus());
    }

    @Test
    public void anUnreachableServerGivesTheNetworkMessage() {
        // Resetting the flag in finally keeps later tests working even if signIn throws.
        server.reachable = false;
        try {
            signIn("13800138000", "123456");
        } finally {
            server.reachable = true;
        }
        assertEquals("网络异常,请稍后重试", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void showsOrHidesThePasswordAndOpensTheLinks() {
        EditText password = activity.findViewById(R.id.login_edit_pass);
        CheckBox show = activity.findViewById(R.id.login_check_pass);
        // Each click toggles between showing and masking the password.
        click(show);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(show);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(activity.findViewById(R.id.forget_pwd_text));
        assertEquals(RecoverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.register_text));
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatSignInBindsThePhoneOrSaysWeChatIsMissing() {
        // No WeChat app exists in the Robolectric environment, so the click only shows a toast.
        click(activity.findViewById(R.id.wx_login_but));
        assertEquals("用户未安装微信", toast());

        // The constructor takes the access token first and the open id second, as the asserts
        // below confirm.
        EventBus.getDefault().post(new WeiXinTicketBeanEvent("access-1", "open-1"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        WeiXinTicketBean ticket = (WeiXinTicketBean) next.getSerializableExtra("licensing_information");
        assertNotNull(ticket);
        assertEquals("open-1", ticket.getOpenId());
        assertEquals("access-1", ticket.getAccessToken());
        // Handing off to phone binding sets RESULT_OK and closes the login screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusFourteenClosesTheScreen() {
        // Status 2 alone leaves the screen open; only 14 sets RESULT_OK and finishes it.
        EventBus.getDefault().post(new LoginEventBean((byte) 2));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new LoginEventBean((byte) 14));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
