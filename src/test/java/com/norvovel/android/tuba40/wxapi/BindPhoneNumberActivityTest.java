/*
 * Exercises the screen that binds a WeChat login to a phone number, opened with a WeiXinTicketBean
 * that carries an access token and an open id. Asking a code for an unknown number shows the
 * password row and starts a countdown on the button, while a known member gets no password row.
 * Submitting checks the phone, the code and the password in that order, each with its own toast.
 * On success the user is stored locally, the open id is linked on the server and the screen
 * finishes.
 */
package com.norvovel.android.tuba40.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class BindPhoneNumberActivityTest extends AppTest {

    private BindPhoneNumberActivity open() {
        WeiXinTicketBean ticket = new WeiXinTicketBean();
        ticket.setAccessToken("access-1");
        ticket.setOpenId("open-1");
        // The ticket travels under the extra licensing_information.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumberActivity.class)
                .putExtra("licensing_information", ticket);
        return Robolectric.buildActivity(BindPhoneNumberActivity.class, intent).setup().get();
    }

    private static void type(BindPhoneNumberActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewNumberGetsACodeSetsAPasswordAndIsBound() {
        BindPhoneNumberActivity activity = open();
        type(activity, R.id.register_edit_phone, "13700137000");
        TextView codeButton = activity.findViewById(R.id.bind_getcode_but);
        click(codeButton);

        assertEquals("请注意查收验证码", toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register_lr_pass).getVisibility());
        // 1.1 s on the main looper lets the countdown tick once: the button is disabled and its
        // text ends in 秒.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().endsWith("秒"));

        // server.codes holds the code the server issued for each number.
        type(activity, R.id.register_edit_pcode, server.codes.get("13700137000"));
        click(activity.findViewById(R.id.pass_register_button));
        // The password is checked only after a code is entered: missing, then five characters, are
        // refused, and abc123 is accepted.
        assertEquals("请输入密码", toast());
        type(activity, R.id.register_edit_pass, "abc12");
        click(activity.findViewById(R.id.pass_register_button));
        assertEquals("密码必须大于6位", toast());
        type(activity, R.id.register_edit_pass, "abc123");
        click(activity.findViewById(R.id.pass_register_button));

        assertTrue(activity.isFinishing());
        assertEquals("13700137000", UserLoginBiz.getInstance(activity).readUserInfo().getMobile());
        // The server's user record for the number now carries the ticket's open id.
        assertEquals("open-1", server.find("users", "mobile", "13700137000").get("openId").getAsString());
    }

    @Test
    public void aMemberNeedsNoPasswordButTheIssuedCode() {
        BindPhoneNumberActivity activity = open();
        click(activity.findViewById(R.id.pass_register_button));
        // An empty form is refused for the phone first, then for the code.
        assertEquals("请输入手机号", toast());
        type(activity, R.id.register_edit_phone, "13800138000");
        click(activity.findViewById(R.id.pass_register_button));
        assertEquals("请输入验证码", toast());

        click(activity.findViewById(R.id.bind_getcode_but));
        // The existing member 13800138000 gets no password row.
        assertEquals(View.GONE, activity.findViewById(R.id.register_lr_pass).getVisibility());
        type(activity, R.id.register_edit_pcode, "wrong");
        click(activity.findViewById(R.id.pass_register_button));
        assertEquals("验证码错误", toast());
        assertFalse(activity.isFinishing());

        type(activity, R.id.register_edit_pcode, server.codes.get("13800138000"));
        click(activity.findViewById(R.id.pass_register_button));
        assertTrue(activity.isFinishing());
        // The member's own record, id 101, is stored as the signed-in user.
        assertEquals("101", UserLoginBiz.getInstance(activity).readUserInfo().getId());
        // the bound member's calls are accepted; logged out, the old token is sent no more
        com.norvovel.android.tuba40.api.Api.getInstance().service.getUploadToken().compose(com.jiarui.base.network.RxHelper.handleResult()).blockingFirst();
        UserLoginBiz.getInstance(activity).logout();
        org.junit.Assert.assertThrows(com.jiarui.base.network.ServerException.class, () -> com.norvovel.android.tuba40.api.Api.getInstance()
                .service.getUploadToken().compose(com.jiarui.base.network.RxHelper.handleResult()).blockingFirst());
    }
}
