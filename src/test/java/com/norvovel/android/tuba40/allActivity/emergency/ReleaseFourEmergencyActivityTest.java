/*
 * Robolectric tests of ReleaseFourEmergencyActivity, which publishes an urgent demand whose kind
 * comes from the emergency_release_type extra (sg_machine, gd_machine, wrzb_machine or
 * artificial). The helpers fill the form by typing, through the shared date dialog, and through
 * screens answered with receiveResult. A submit uploads an optional voice note, stores a row in
 * the server's emergency_demands table and starts OrderPayActivity with the fee. Other tests walk
 * the validation toasts in order, clear the address list, fetch a missing fee again, sign in as an
 * unknown member and deny recording permission.
 */
package com.norvovel.android.tuba40.allActivity.emergency;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.AddAddressActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.OrderPayActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectItemActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectUnitActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.AddAddressBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.SelectAddressBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.record.RecordService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

public class ReleaseFourEmergencyActivityTest extends AppTest {
    private ReleaseFourEmergencyActivity activity;

    @Before
    public void signIn() {
        signInAs("101");
    }

    private void signInAs(String id) {
        // Every member is built from user 101's row with only the id replaced, so "999" gives a
        // fully filled member that the server does not know.
        LoginBean member = new Gson().fromJson(server.find("users", "id", "101"), LoginBean.class);
        member.setId(id);
        UserLoginBiz.getInstance(RuntimeEnvironment.getApplication()).loginSuccess(member);
    }

    private void open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseFourEmergencyActivity.class)
                .putExtra("emergency_release_type", type);
        activity = Robolectric.buildActivity(ReleaseFourEmergencyActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void submit() {
        click(activity.findViewById(R.id.act_release_service_submit));
    }

    /** Taps the view, checks the screen it asks for and answers it. */
    private Intent pick(int id, Class<?> screen, Intent result) {
        click(activity.findViewById(id));
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        return asked;
    }

    /**
     * Takes a view id because the start and end time both open the same date dialog; days count
     * from today, and negative values give past days.
     */
    private void pickDate(int id, int daysFromToday) {
        click(activity.findViewById(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        ((DatePicker) dialog.findViewById(R.id.dialog_select_time_date))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.findViewById(R.id.dialog_select_time_confirm));
    }

    private void pickAddress() {
        ArrayList<AddAddressBean> addresses = new ArrayList<>();
        // The demand later stores this address dash-joined as the three region names, two blank
        // parts and the village, then longitude before latitude, then the amount 30.
        addresses.add(new AddAddressBean(new SelectAddressBean("广西壮族自治区", "贵港市", "港北区", 23.1, 109.6, "大圩村"), "30"));
        pick(R.id.act_release_service_address, AddAddressActivity.class,
                new Intent().putParcelableArrayListExtra("result_address", addresses));
    }

    /**
     * Fills the machine form in the order the activity checks it: count, reward, crop, amount,
     * start tomorrow, end in three days, then the address.
     */
    private void fillMachineForm() {
        type(R.id.act_release_emergency_ed_num, "2");
        type(R.id.act_release_emergency_ed_reward, "150");
        pick(R.id.act_release_emergency_lr_crop, SelectItemActivity.class, new Intent().putExtra("result_item", "水稻"));
        type(R.id.act_release_emergency_ed_acres_num, "30");
        pickDate(R.id.act_release_service_start_time, 1);
        pickDate(R.id.act_release_service_end_time, 3);
        pickAddress();
    }

    @Test
    public void publishesAMachineDemandWithAVoiceNote() throws Exception {
        // The kind picker is started first so the test can check that a successful publish
        // finishes it as well.
        EmergencyReleaseActivity picker = Robolectric.buildActivity(EmergencyReleaseActivity.class).setup().get();
        open("sg_machine");
        assertEquals("收割机", text(R.id.tv_title));
        // The fee is fetched from the server's fees table on opening; 5 is also what is later sent
        // as payFee and passed to the pay screen.
        assertEquals("5", text(R.id.act_release_service_fee));
        assertEquals(View.GONE, activity.findViewById(R.id.act_release_emergency_lr_pop_type).getVisibility());
        Intent unit = pick(R.id.act_release_emergency_tv_acres_num_unit, SelectUnitActivity.class, new Intent().putExtra("result_unit", "亩"));
        assertEquals("MACHINE", unit.getStringExtra("category"));
        assertEquals("收割", unit.getStringExtra("service_item"));
        assertEquals("ACREAGE", unit.getStringExtra("unit_category"));
        fillMachineForm();
        assertEquals("水稻", text(R.id.act_release_emergency_tv_crop));
        assertEquals("(1)大圩村 (30亩)", text(R.id.act_release_service_address));

        // Both permissions are granted first, so the tap opens the record dialog instead of asking
        // for them, as it does in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.act_release_service_record_img));
        Dialog record = ShadowDialog.getLatestDialog();
        click(record.findViewById(R.id.dialog_record_btn));
        byte[] sound = {1, 2, 3, 4, 5};
        // Between the two taps the file at RecordService.AUDIO_URL gets five known bytes, which
        // must come back unchanged from mediaUrl after the submit.
        Files.write(new File(RecordService.AUDIO_URL).toPath(), sound);  // what the microphone took
        click(record.findViewById(R.id.dialog_record_btn));
        click(record.findViewById(R.id.dialog_record_confirm));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_release_service_record_layout).getVisibility());
        submit();

        JsonObject demand = server.table("emergency_demands").get(0);
        assertEquals("101", demand.get("memberId").getAsString());
        assertEquals("MACHINE", demand.get("category").getAsString());
        assertEquals("收割", demand.get("serviceItem").getAsString());
        assertEquals("水稻", demand.get("serviceContent").getAsString());
        assertEquals("2", demand.get("oneMaxSupply").getAsString());
        assertEquals("30", demand.get("demandScale").getAsString());
        assertEquals("广西壮族自治区-贵港市-港北区- - -大圩村-109.6-23.1-30", demand.get("addrs").getAsString());
        assertEquals("5", demand.get("payFee").getAsString());
        // mediaUrl points at the server, so opening it reads back the stored upload.
        byte[] uploaded = new URL(demand.get("mediaUrl").getAsString()).openStream().readAllBytes();
        assertArrayEquals(sound, uploaded);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pay_release_emergency", pay.getStringExtra("flag"));
        assertEquals(demand.get("id").getAsString(), pay.getStringExtra("bid_id"));
        // order_id is taken from the demand's code field.
        assertEquals(demand.get("code").getAsString(), pay.getStringExtra("order_id"));
        assertEquals("5", pay.getStringExtra("pay_fee"));
        assertTrue(activity.isFinishing());
        // A successful publish finishes both the form and the earlier kind picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void publishesAWorkerDemandWithoutVoice() {
        open("artificial");
        assertEquals("人工", text(R.id.tv_title));
        // The worker form shows a reward per day and hides the crop row; it uses a work type and a
        // head count instead.
        assertEquals("元/天", text(R.id.act_release_emergency_tv_reward_unit));
        assertEquals(View.GONE, activity.findViewById(R.id.act_release_emergency_lr_crop).getVisibility());
        type(R.id.act_release_emergency_tv_pop_type, "摘果");
        type(R.id.act_release_emergency_ed_pop_num, "5");
        type(R.id.act_release_emergency_ed_reward, "120");
        type(R.id.act_release_emergency_ed_workload, "20");
        // A start and an end both set to today pass, while yesterday fails in the machine checks
        // below; only earlier days are refused.
        pickDate(R.id.act_release_service_start_time, 0);
        pickDate(R.id.act_release_service_end_time, 0);
        pickAddress();
        assertEquals("(1)大圩村 (30亩)", text(R.id.act_release_service_address));
        submit();

        JsonObject demand = server.table("emergency_demands").get(0);
        assertEquals("WORKER", demand.get("category").getAsString());
        assertEquals("人工", demand.get("serviceItem").getAsString());
        assertEquals("摘果", demand.get("serviceContent").getAsString());
        // oneMaxUnit and rewardUnit are sent although no field was typed for them.
        assertEquals("人", demand.get("oneMaxUnit").getAsString());
        assertEquals("元/天", demand.get("rewardUnit").getAsString());
        // Without a recording the demand has no mediaUrl key at all.
        assertFalse(demand.has("mediaUrl"));
        assertEquals(OrderPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksTheMachineFormInOrder() {
        open("gd_machine");
        assertEquals("拖拉机", text(R.id.tv_title));
        // toasts[i] is the message for the i-th missing field, and fixes[i] fills that field, so
        // each round proves the order of the checks. The last two fixes set the dates one and two
        // days back to reach the date checks.
        String[] toasts = {"请输入您需要多少台农机", "请输入您给的酬劳", "请选择农作物", "请输入总数", "请选择开始时间", "请选择结束时间"};
        Runnable[] fixes = {
                () -> type(R.id.act_release_emergency_ed_num, "1"),
                () -> type(R.id.act_release_emergency_ed_reward, "80"),
                () -> pick(R.id.act_release_emergency_lr_crop, SelectItemActivity.class, new Intent().putExtra("result_item", "甘蔗")),
                () -> type(R.id.act_release_emergency_ed_acres_num, "10"),
                () -> pickDate(R.id.act_release_service_start_time, -1),
                () -> pickDate(R.id.act_release_service_end_time, -2)};
        for (int i = 0; i < toasts.length; i++) {
            submit();
            assertEquals(toasts[i], toast());
            fixes[i].run();
        }
        submit();
        // The start must not be before today. Moved two days ahead, the start is then later than
        // the end set two days back. Setting the end equal to the start passes, so equal dates are
        // allowed.
        assertEquals("开始时间不能小于今天", toast());
        pickDate(R.id.act_release_service_start_time, 2);
        submit();
        assertEquals("结束时间不能小于开始时间", toast());
        pickDate(R.id.act_release_service_end_time, 2);
        submit();
        assertEquals("请选择作业地址", toast());
        // None of the failed submits created a demand row.
        assertTrue(server.table("emergency_demands").isEmpty());
    }

    @Test
    public void removedAddressesAreAskedForAgain() {
        open("sg_machine");
        fillMachineForm();
        // An empty list from the address screen clears the shown text; a result with no list at
        // all, further down, must also leave no address.
        pick(R.id.act_release_service_address, AddAddressActivity.class,
                new Intent().putParcelableArrayListExtra("result_address", new ArrayList<AddAddressBean>()));
        assertEquals("", text(R.id.act_release_service_address));
        submit();
        assertEquals("请选择作业地址", toast());
        pickAddress();
        pick(R.id.act_release_service_address, AddAddressActivity.class, new Intent());
        submit();
        assertEquals("请选择作业地址", toast());
        assertTrue(server.table("emergency_demands").isEmpty());
    }

    @Test
    public void aFeeNotYetFetchedIsFetchedAgainBeforeSending() {
        // Removing the first fee row makes the fetch on opening fail with "费用未设置" and show 0. The
        // row is put back before the submits: the first submit only fetches the fee and sends
        // nothing, and the second submit publishes the demand.
        JsonObject fee = server.table("fees").remove(0);
        open("wrzb_machine");
        assertEquals("费用未设置", toast());
        assertEquals("0", text(R.id.act_release_service_fee));
        fillMachineForm();
        server.table("fees").add(fee);
        submit();
        assertEquals("5", text(R.id.act_release_service_fee));
        assertTrue(server.table("emergency_demands").isEmpty());
        submit();
        assertEquals("无人机植保", server.table("emergency_demands").get(0).get("serviceItem").getAsString());
    }

    @Test
    public void aRefusedUploadShowsTheServersMessage() {
        // The server refuses the upload for the unknown member 999 with its own message; the form
        // stays open and no pay screen starts.
        signInAs("999");
        open("sg_machine");
        fillMachineForm();
        submit();
        assertEquals("会员不存在", toast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedRecordingOffersTheSettings() {
        open("sg_machine");
        click(activity.findViewById(R.id.act_release_service_record_img));
        // The permissions the tap asked for are answered as denied, with request code 11 as the
        // activity's handler expects.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(11, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The denial shows an alert dialog, and the voice note area stays hidden.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.act_release_service_record_layout).getVisibility());
    }
}
