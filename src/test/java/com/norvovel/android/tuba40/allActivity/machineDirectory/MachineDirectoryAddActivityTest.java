/*
 * Exercises the add-machine screen in each mode chosen by the in_type extra. Modes 3 and 4 are an
 * owner adding machines, 6 is a terminal machine needing an equipment number, and 5 is a station
 * registering a member. Pickers are never really shown: pick taps a row, takes the intent the
 * screen started for a result and feeds back a made-up answer. Each test can therefore check both
 * what the screen sent out and how it shows the reply. Outcomes are read from the server's tables,
 * from the EventBus flags this class collects while registered, and from the toast each validation
 * step raises.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectItemActivity;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.SelectProvinceNewActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachinesCategoryDataBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachinesCategoryDataMothBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.eventbean.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MachineDirectoryAddActivityTest extends AppTest {
    /**
     * Set by open; close destroys the activity through it, so every test must call open or close
     * fails on null.
     */
    private ActivityController<MachineDirectoryAddActivity> controller;

    /** Closed, so it leaves the event bus: the next test's events don't reach it. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }
    /**
     * Flags of every CommonEvent posted while this test is registered, in arrival order. Tests
     * compare it with a one-item list, so an extra or repeated event fails them.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * No threadMode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void on(CommonEvent event) {
        events.add(event.getFlag());
    }

    /**
     * Registered before any test opens the activity, so events posted during setup and submit are
     * all caught.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * setup runs the activity up to resumed, and idle then lets its start-up requests answer
     * before the test looks at the form.
     */
    private MachineDirectoryAddActivity open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineDirectoryAddActivity.class).putExtras(extras);
        controller = Robolectric.buildActivity(MachineDirectoryAddActivity.class, intent).setup();
        MachineDirectoryAddActivity activity = controller.get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row and answers the picker it opens with the extras given as name, value pairs. */
    private static Intent pick(Activity activity, int row, String... result) {
        click(activity.findViewById(row));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        // result must hold names and values in turn. An odd count would read one past the end and
        // throw.
        for (int i = 0; i < result.length; i += 2) {
            data.putExtra(result[i], result[i + 1]);
        }
        // Answers the very intent the screen started, so its onActivityResult sees the matching
        // request. idle then drains any request that the answer sets off.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        // Returned so the caller can check which picker was opened and what extras it was given.
        return started.intent;
    }

    private static void pickCategory(Activity activity, String title, String code) {
        // The category picker answers with both the title and the category code. The code is what
        // selects the months from cbean and decides which rows the form shows.
        Intent picker = pick(activity, R.id.act_machine_diretory_type_tv, "result_item", title, "result_item_mtype", code);
        assertEquals(SelectItemActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("machine_type", picker.getStringExtra("type"));
    }

    /** A key of the plate keyboard, found by its label. */
    private static View key(Activity activity, String label) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The keyboard is taken to be the last child of the content view, added when the plate row
        // is tapped. Rows and keys are walked in order, and the first key whose text matches is
        // returned.
        ViewGroup keyboard = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        for (int row = 0; row < keyboard.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) keyboard.getChildAt(row);
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (label.equals(((TextView) keys.getChildAt(i)).getText().toString())) {
                    return keys.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** The extras of an add screen opened with the harvester's working months (5 and 6). */
    private static Bundle harvester(int inType) {
        Bundle extras = new Bundle();
        extras.putInt("in_type", inType);
        MachinesCategoryDataBean cbean = new MachinesCategoryDataBean();
        // SHOUGE is the only code given months here. The later tests rely on it when they pick 收割机
        // with and without its code.
        cbean.setMachinesCategory(Collections.singletonList(new MachinesCategoryDataMothBean("SHOUGE", Arrays.asList(5, 6))));
        extras.putParcelable("cbean", cbean);
        return extras;
    }

    @Test
    public void anOwnerWithoutAnAddressRegistersItWithTheFirstMachineThenDeletesIt() throws Exception {
        // User 102 owns servicer 9002, which has no registered address. In mode 4 the address row
        // is part of the form and is saved with the first machine.
        Owners.signIn(server, "102");
        MachineDirectoryAddActivity activity = open(harvester(4));
        assertEquals("添加农机", text(activity, R.id.tv_title));
        assertEquals("完成", text(activity, R.id.tv_right));
        // The name and phone rows and the equipment number row are both hidden in this mode.
        assertEquals(View.GONE, activity.findViewById(R.id.name_phone_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.input_equipment_id_liner).getVisibility());

        // Each submit below fails on the first empty field in a fixed order: address, category,
        // brand, model. Filling them one at a time walks through every toast.
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("请选择农机登记地址", toast());
        Intent picker = pick(activity, R.id.act_machine_diretory_register_address_tv, "province", "广西壮族自治区", "city", "贵港市", "area", "港南区");
        assertEquals(SelectProvinceNewActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("machine_directory", picker.getStringExtra("select_address_flag"));
        assertEquals("广西壮族自治区-贵港市-港南区", text(activity, R.id.act_machine_diretory_register_address_tv));

        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("请选择农机类别", toast());
        pickCategory(activity, "收割机", "SHOUGE");
        // Picking SHOUGE fills the months from the cbean passed in by harvester, shown as 5,6.
        assertEquals("5,6", text(activity, R.id.act_machine_diretory_moths_tv));
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("请选择农机品牌", toast());
        picker = pick(activity, R.id.act_machine_diretory_brand_tv, "result_item", "久保田", "result_item_mbrand_id", "B7");
        // The brand picker was sent the chosen category code, and the model picker below gets the
        // chosen brand id. Each picker therefore depends on the answer before it.
        assertEquals("SHOUGE", picker.getStringExtra("result_item_mtype"));
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("请选择农机型号", toast());
        picker = pick(activity, R.id.act_machine_diretory_model_tv, "result_item", "PRO888");
        assertEquals("B7", picker.getStringExtra("result_item_mbrand_id"));
        click(activity.findViewById(R.id.act_machine_diretory_moths_tv));
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The months picker is opened with the current months, and its answer of 9 and 10 replaces
        // them.
        assertEquals(Arrays.asList(5, 6), picker.getIntegerArrayListExtra("selectMoths"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_moths", new ArrayList<>(Arrays.asList(9, 10))));
        assertEquals("9,10", text(activity, R.id.act_machine_diretory_moths_tv));

        // Tapping the plate row opens the plate keyboard. 删除 removes the last character, so 桂, R,
        // 8, 9, 删除, 7 gives 桂R87.
        click(activity.findViewById(R.id.act_machine_diretory_platenumber_tv));
        for (String label : new String[]{"桂", "R", "8", "9", "删除", "7"}) {
            click(key(activity, label));
        }
        assertEquals("桂R87", text(activity, R.id.act_machine_diretory_platenumber_tv));

        // Two small temporary files with different bytes give the upload two photos to send.
        File photo = File.createTempFile("machine", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        GridView photos = activity.findViewById(R.id.act_machine_diretory_add_view_gv);
        // Laid out first so the photo grid has a first cell to click.
        Owners.layout(activity);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        File photo2 = File.createTempFile("machine", ".jpg");
        Files.write(photo2.toPath(), new byte[]{5, 6, 7});
        LocalMedia media2 = new LocalMedia();
        media2.setPath(photo2.getPath());
        // PictureSelector.putIntentResult packs the two LocalMedia paths as the gallery's own
        // result.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media, media2))));

        // This submit succeeds and posts one MACHINE_REGISTER_SUC event. It marks the signed-in
        // user as a servicer and saves the address and the changed months on servicer 9002. The
        // machine is stored last in the machines table with both photos uploaded under the
        // server's files path.
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("添加成功", toast());
        assertEquals(Collections.singletonList("MACHINE_REGISTER_SUC"), events);
        assertEquals("YES", UserLoginBiz.getInstance(activity).readUserInfo().getIsCutServicer());
        JsonObject owner = server.find("servicers", "id", "9002");
        assertEquals("港南区", owner.get("area").getAsString());
        assertEquals("[9,10]", owner.getAsJsonObject("months").get("SHOUGE").toString());
        JsonObject machine = server.table("machines").get(server.table("machines").size() - 1);
        assertEquals("PRO888", machine.get("model").getAsString());
        assertEquals("桂R87", machine.get("plate").getAsString());
        assertEquals(2, machine.getAsJsonArray("pics").size());
        assertTrue(machine.getAsJsonArray("pics").get(1).getAsJsonObject().get("url").getAsString().startsWith(server.baseUrl() + "files/"));
        // After success the category is cleared and the screen stays open for another machine.
        assertEquals("", text(activity, R.id.act_machine_diretory_type_tv));
        assertFalse(activity.isFinishing());

        ListView added = activity.findViewById(R.id.machine_details_lv);
        Owners.layout(activity);
        assertEquals("收割机", ((TextView) added.getChildAt(0).findViewById(R.id.item_machine_add_title)).getText().toString());
        // With the address now registered, the address row no longer opens a picker and only shows
        // a toast.
        click(activity.findViewById(R.id.act_machine_diretory_register_address_tv));
        assertEquals("已注册登记地址,可继续添加农机,结束添加请点击完成!", toast());

        // The added machine's tile shows its photo count, 2. Its check box deletes the machine on
        // the server and removes it from the list.
        RecyclerView tiles = added.getChildAt(0).findViewById(R.id.item_machine_add_rv);
        assertEquals("2图", ((TextView) tiles.getChildAt(0).findViewById(R.id.item_machine_details_child_img_count_tv)).getText().toString());
        click(tiles.getChildAt(0).findViewById(R.id.item_machine_details_child_cbx));
        assertNull(server.find("machines", "id", machine.get("id").getAsString()));
        assertEquals(0, added.getAdapter().getCount());
        // With no added machine left, tapping done asks the user to add one instead of finishing.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("请点击确定添加农机", toast());
    }

    @Test
    public void anOwnerAddsAMachineFromTheWorkInfoPage() {
        Owners.signIn(server, "101");
        Bundle extras = new Bundle();
        // From the work info page in mode 3 the address section is hidden, and the machine is
        // added to user 101's existing servicer 9001.
        extras.putInt("in_type", 3);
        extras.putBoolean("fromWorkInfoWritePage", true);
        MachineDirectoryAddActivity activity = open(extras);
        assertEquals(View.GONE, activity.findViewById(R.id.select_address_machine_liner).getVisibility());
        pickCategory(activity, "无人机植保", "ZHIBAO");
        // ZHIBAO hides the plate and model rows, so brand is the last required field and model is
        // saved empty.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_plate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_model).getVisibility());
        pick(activity, R.id.act_machine_diretory_brand_tv, "result_item", "大疆", "result_item_mbrand_id", "D1");

        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("添加农机成功", toast());
        JsonObject machine = server.table("machines").get(server.table("machines").size() - 1);
        assertEquals("9001", machine.get("sid").getAsString());
        assertEquals("ZHIBAO", machine.get("category").getAsString());
        assertEquals("", machine.get("model").getAsString());
        // Success from the work info page sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTerminalMachineNeedsItsEquipmentNumber() {
        Owners.signIn(server, "101");
        Bundle extras = new Bundle();
        extras.putInt("in_type", 6);
        MachineDirectoryAddActivity activity = open(extras);
        // Mode 6 shows the equipment number row. WEIGENG hides the brand row, so only the category
        // and the number are required.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_equipment_id_liner).getVisibility());
        pickCategory(activity, "微耕机", "WEIGENG");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_brand).getVisibility());
        // Submitting with a category but no number is refused. Once the number is set, it is saved
        // as equipmentId and the screen finishes.
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("请输入设备编号", toast());

        ((EditText) activity.findViewById(R.id.act_machine_diretory_equipment_id_et)).setText("T-0042");
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        JsonObject machine = server.table("machines").get(server.table("machines").size() - 1);
        assertEquals("T-0042", machine.get("equipmentId").getAsString());
        assertEquals("WEIGENG", machine.get("category").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStationRegistersANewMemberWithTheirMachine() {
        Owners.signIn(server, "101");
        Bundle extras = new Bundle();
        extras.putInt("in_type", 5);
        MachineDirectoryAddActivity activity = open(extras);
        // Mode 5 is the station mode: the title changes and the name and phone rows appear. After
        // the address they are checked in this order: name, then phone present, then phone format.
        assertEquals("加入目录", text(activity, R.id.tv_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.name_phone_layout).getVisibility());
        pick(activity, R.id.act_machine_diretory_register_address_tv, "province", "河南省", "city", "郑州市", "area", "中牟县");
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("请输入农机手姓名", toast());
        ((EditText) activity.findViewById(R.id.act_machine_diretory_add_name_ed)).setText("王五");
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("请输入农机手手机号码", toast());
        ((EditText) activity.findViewById(R.id.act_machine_diretory_add_phone_ed)).setText("1370013");
        // Seven digits fail the format check, and the eleven-digit number below passes it.
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("手机号码格式不正确", toast());
        ((EditText) activity.findViewById(R.id.act_machine_diretory_add_phone_ed)).setText("13700137000");
        // The phone is checked with the server when it is entered, without a submit. idle lets
        // that check answer, and an unknown number opens no dialog.
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        pickCategory(activity, "收割机", "SHOUGE");
        pick(activity, R.id.act_machine_diretory_brand_tv, "result_item", "雷沃", "result_item_mbrand_id", "L1");
        pick(activity, R.id.act_machine_diretory_model_tv, "result_item", "GE80");

        // This submit creates the user by mobile, a servicer for them with the picked area, and
        // their machine. It also adds a station_members row linking them to station user 101,
        // posts REGIST_MACHER_SUC and finishes.
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("已成功添加了会员", toast());
        assertEquals(Collections.singletonList("REGIST_MACHER_SUC"), events);
        JsonObject member = server.find("users", "mobile", "13700137000");
        assertEquals("王五", member.get("realName").getAsString());
        JsonObject owner = server.find("servicers", "mid", member.get("id").getAsString());
        assertEquals("中牟县", owner.get("area").getAsString());
        assertEquals("GE80", server.find("machines", "sid", owner.get("id").getAsString()).get("model").getAsString());
        assertEquals(member.get("id").getAsString(), server.find("station_members", "siteMid", "101").get("mid").getAsString());
        assertTrue(activity.isFinishing());
    }

    /** 4206: the number's owner is already in the directory and is related to the station on confirm. */
    @Test
    public void aStationRelatesAnOwnerAlreadyInTheDirectory() {
        Owners.signIn(server, "101");
        Bundle extras = new Bundle();
        extras.putInt("in_type", 5);
        MachineDirectoryAddActivity activity = open(extras);
        ((EditText) activity.findViewById(R.id.act_machine_diretory_add_phone_ed)).setText("13900139000");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("此号码已加入过目录，您可以把此会员加入您的服务站!", ((TextView) dialog.findViewById(R.id.dialog_prompt_content)).getText().toString());
        click(dialog.findViewById(R.id.dialog_prompt_confirm));
        assertEquals("已成功添加了会员", toast());
        assertEquals("102", server.find("station_members", "siteMid", "101").get("mid").getAsString());
        assertEquals(Collections.singletonList("REGIST_MACHER_SUC"), events);
        assertTrue(activity.isFinishing());
    }

    /** 4207: a number that can't be a member shows the server's message, and the screen closes; the own number is refused. */
    @Test
    public void aNumberThatCannotJoinIsRefused() {
        Owners.signIn(server, "101");
        Bundle extras = new Bundle();
        extras.putInt("in_type", 5);
        MachineDirectoryAddActivity activity = open(extras);
        ((EditText) activity.findViewById(R.id.act_machine_diretory_add_name_ed)).setText("老张");
        ((EditText) activity.findViewById(R.id.act_machine_diretory_add_phone_ed)).setText("13800138000");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The number is the signed-in station's own. The server's prompt appears with its cancel
        // button hidden, so confirm is its only way out.
        assertEquals("该手机号为服务站账号，不支持注册", ((TextView) dialog.findViewById(R.id.dialog_prompt_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_prompt_cancel).getVisibility());
        // The prompt is left open while the form is filled. Submitting with the own number is
        // refused with a separate toast.
        pick(activity, R.id.act_machine_diretory_register_address_tv, "province", "河南省", "city", "郑州市", "area", "中牟县");
        click(activity.findViewById(R.id.act_machine_diretory_add_submit));
        assertEquals("自己不能添加自己哦", toast());

        // Only the prompt's confirm closes the screen.
        click(dialog.findViewById(R.id.dialog_prompt_confirm));
        assertTrue(activity.isFinishing());
    }

    /** A category that comes back without its code is shown, and the page stays open. */
    @Test
    public void aCategoryWithoutItsCodeKeepsThePageOpen() {
        Owners.signIn(server, "101");
        MachineDirectoryAddActivity activity = open(harvester(3));
        // Only result_item comes back, without result_item_mtype. The title is shown, but no
        // months are found and nothing finishes the screen.
        pick(activity, R.id.act_machine_diretory_type_tv, "result_item", "收割机");
        assertEquals("收割机", text(activity, R.id.act_machine_diretory_type_tv));
        assertEquals("", text(activity, R.id.act_machine_diretory_moths_tv));
        assertFalse(activity.isFinishing());
    }
}
