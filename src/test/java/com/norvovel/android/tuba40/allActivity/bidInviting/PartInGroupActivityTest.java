/*
 * Robolectric tests of PartInGroupActivity, the form for joining a group purchase or changing an
 * existing joining. A new joining is opened by groupId, and a change by projectId together with a
 * title. Each test signs in member 101 from the server's users table and fills the form through
 * the helpers: typing, the date dialog, and the price and field screens answered through
 * receiveResult. It then confirms and checks the row the server stored and the screen started
 * next. The validation test fixes one field at a time to walk through every toast in the order the
 * activity checks them.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class PartInGroupActivityTest extends AppTest {
    private PartInGroupActivity activity;

    @Before
    public void signIn() {
        // Building the LoginBean from the server's own row keeps the signed-in id at 101, which
        // the stored mid is later compared with.
        UserLoginBiz.getInstance(RuntimeEnvironment.getApplication())
                .loginSuccess(new Gson().fromJson(server.find("users", "id", "101"), LoginBean.class));
    }

    private void open(String groupId, String projectId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartInGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("projectId", projectId);
        if (title != null) {
            intent.putExtra("title", title);
        }
        // With AppTest's schedulers, the form's data loads inside setup(), so open returns a
        // filled screen.
        activity = Robolectric.buildActivity(PartInGroupActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The text goes straight into the EditText, with no click or idle after it.
     */
    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private Intent next() {
        // getNextStartedActivity consumes the intent it returns, so each call sees the next screen
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Taps the date text, sets the picker relative to today and confirms; negative days give past
     * dates.
     */
    private void pickDate(int daysFromToday) {
        click(activity.findViewById(R.id.hope_group_date_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add carries over into the next month or year, so three days after the 30th of a
        // month lands early in the next one.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        ((DatePicker) dialog.findViewById(R.id.dialog_select_time_date))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.findViewById(R.id.dialog_select_time_confirm));
    }

    /**
     * Checks that the price screen is asked with group 301's service item and extra price, then
     * answers with price id 3012 and price 110.
     */
    private void pickPrice() {
        click(activity.findViewById(R.id.group_price_tv));
        Intent asked = next();
        assertEquals(PartInGroupPriceActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("收割", asked.getStringExtra("serviceItem"));
        assertEquals("10", asked.getStringExtra("extraPrice"));
        // receiveResult delivers onActivityResult with the request code the activity used for that
        // intent.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("mainPriceId", "3012").putExtra("mainPrice", "110").putExtra("groupPrice", "110"));
    }

    /**
     * cunName ends with a slash, and the form shows it without the last one. selectedAddr is what
     * the activity later sends unchanged as addrs.
     */
    private void pickFields() {
        click(activity.findViewById(R.id.tian_detail_addt_tv));
        Intent asked = next();
        assertEquals(AddCunAddrActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("cunName", "新村/旧村/").putExtra("selectedAddr", "11-新村-3,"));
    }

    @Test
    public void joinsAGroupAndGoesToPayTheDeposit() {
        open("301", null, null);
        assertEquals("第一步：填报参团信息", text(R.id.tv_title));
        assertEquals("收割/水稻/2026-07-01", text(R.id.group_msg_tv));
        assertEquals("最低参团：20.0亩", text(R.id.min_becomegroup_tv));
        assertEquals("张建国", text(R.id.contacts_edt));
        assertEquals("13800138000", text(R.id.contacts_phone_edt));

        type(R.id.partin_group_count_edt, "50");
        // The deposit is 20 per mu here: 50 gives 1000.0, which matches the 600.0 for 30 and the
        // 800.0 for 40 in the tests below.
        assertEquals("1000.0", text(R.id.partin_agroup_purchase_fee));
        pickPrice();
        // The returned "110" is shown as a double, hence "110.0".
        assertEquals("110.0", text(R.id.partingroup_purchase_price_edt));
        pickDate(3);
        pickFields();
        assertEquals("新村/旧村", text(R.id.tian_detail_addt_tv));
        click(activity.findViewById(R.id.partin_group_confirm_tv));

        // The table already holds one row, which checksTheFormInOrder finds untouched, so the new
        // joining sits at index 1.
        JsonObject project = server.table("group_projects").get(1);
        assertEquals("301", project.get("groupId").getAsString());
        assertEquals("101", project.get("mid").getAsString());
        assertEquals("50.0", project.get("joinQty").getAsString());
        assertEquals("1000.0", project.get("buyerDeposit").getAsString());
        assertEquals("11-新村-3,", project.get("addrs").getAsString());
        // No pay type was ticked, so OFFLINE is what the form sends.
        assertEquals("OFFLINE", project.get("payType").getAsString());
        Intent pay = next();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("payin_group_purchase", pay.getStringExtra("flag"));
        // The pay screen gets the new row's id as bid_id and its orderId as order_id, both created
        // by the server.
        assertEquals(project.get("id").getAsString(), pay.getStringExtra("bid_id"));
        assertEquals(project.get("orderId").getAsString(), pay.getStringExtra("order_id"));
        assertEquals("1000.0", pay.getStringExtra("pay_fee"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changesAJoiningAndKeepsItsFields() {
        // With no groupId, project 401 is loaded and its stored values fill the form.
        open(null, "401", "修改参团信息");
        assertEquals("修改参团信息", text(R.id.tv_title));
        assertEquals("30.0", text(R.id.partin_group_count_edt));
        assertEquals("600.0", text(R.id.partin_agroup_purchase_fee));
        assertEquals("120.0", text(R.id.partingroup_purchase_price_edt));
        assertEquals("2026-07-20", text(R.id.hope_group_date_tv));
        assertEquals("新村/旧村", text(R.id.tian_detail_addt_tv));

        // Only the count and the date change. mainPriceId and addrs must keep their stored values,
        // and the deposit follows the count: 40 × 20 = 800.0.
        type(R.id.partin_group_count_edt, "40");
        pickDate(5);
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("修改成功", toast());
        assertTrue(activity.isFinishing());
        JsonObject project = server.find("group_projects", "id", "401");
        assertEquals("40.0", project.get("joinQty").getAsString());
        assertEquals("800.0", project.get("buyerDeposit").getAsString());
        assertEquals("3011", project.get("mainPriceId").getAsString());
        assertEquals("11-新村-3,12-旧村-4-东头,", project.get("addrs").getAsString());
    }

    @Test
    public void changesAnOnlineJoiningAndKeepsItsPayTypeAndFields() {
        // Changing the server row before opening makes the online box start ticked, and saving
        // must keep ONLINE.
        server.find("group_projects", "id", "401").addProperty("payType", "ONLINE");
        open(null, "401", "修改参团信息");
        assertTrue(((CheckBox) activity.findViewById(R.id.pay_type_online_cb)).isChecked());
        pickDate(5);
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        JsonObject project = server.find("group_projects", "id", "401");
        assertEquals("ONLINE", project.get("payType").getAsString());
        assertEquals("11-新村-3,12-旧村-4-东头,", project.get("addrs").getAsString());
    }

    @Test
    public void checksTheFormInOrder() {
        open("301", null, null);
        type(R.id.contacts_edt, "");
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("请填写姓名", toast());
        type(R.id.contacts_edt, "张建国张建国张建国张建");
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("填写的姓名过长", toast());
        type(R.id.contacts_edt, "张建国");
        type(R.id.contacts_phone_edt, "");
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("请填写手机号", toast());
        type(R.id.contacts_phone_edt, "1234567890123456789012345678901");
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("填写的手机号过长", toast());
        type(R.id.contacts_phone_edt, "13800138000");
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("请填写参团亩数", toast());
        type(R.id.partin_group_count_edt, "19");
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("不能低于参团亩数", toast());
        type(R.id.partin_group_count_edt, "20");
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("请选择团购价格", toast());
        pickPrice();
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("请选择交付日期", toast());
        pickDate(-1);
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("交付日期不能小于等于今天", toast());
        pickDate(2);
        click(activity.findViewById(R.id.partin_group_confirm_tv));
        assertEquals("请选择田块地址", toast());
        // None of the confirms sent anything: the table still holds only its first row, and the
        // form stays open.
        assertEquals(1, server.table("group_projects").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnknownGroupShowsTheServersMessage() {
        // Group 399 does not exist, so the server's message is toasted and the summary text stays
        // empty.
        open("399", null, null);
        assertEquals("团购不存在", toast());
        assertEquals("", text(R.id.group_msg_tv));
    }
}
