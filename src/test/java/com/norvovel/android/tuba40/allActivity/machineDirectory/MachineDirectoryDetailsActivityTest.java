/*
 * Opens the owner-details screen for a servicer id, either as its owner through isSelf or as a
 * visitor, and checks what it shows and what its buttons change on the server. open always passes
 * details_in_type 4 and isEdit true, runs the activity to resumed, drains the looper and lays the
 * window out. After that, the ListView of category groups and each group's nested RecyclerView of
 * machine tiles have children to read and tap. paid and locateAt set up state the screen reacts
 * to. paid orders raise the owner's level or add work numbers, and a simulated GPS fix lets
 * free-day requests go out.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoItmeBean;
import com.norvovel.android.tuba40.allActivity.mine.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.android.plugins.RxAndroidPlugins;
import standin.MachineEndpoints;

public class MachineDirectoryDetailsActivityTest extends AppTest {
    /**
     * Kept so close can destroy the screen, so every test must open it first.
     */
    private ActivityController<MachineDirectoryDetailsActivity> controller;

    /** Closed, so it leaves the event bus: the next test's events don't reach it. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Answers arrive through the main looper, as on a device: this screen asks in initView before its lists are made. */
    @Before
    public void answerOnTheMainLooper() {
        // The handler returns each scheduler unchanged and replaces any handler set earlier.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> scheduler);
    }

    private MachineDirectoryDetailsActivity open(String id, boolean isSelf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineDirectoryDetailsActivity.class)
                .putExtra("details_in_type", "4").putExtra("id", id).putExtra("isSelf", isSelf).putExtra("isEdit", true);
        controller = Robolectric.buildActivity(MachineDirectoryDetailsActivity.class, intent).setup();
        MachineDirectoryDetailsActivity activity = controller.get();
        idle();
        Owners.layout(activity);
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(MachineDirectoryDetailsActivity activity, int id) {
        // Searches the whole window's view tree, not only the content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The tile of a group's machine. */
    private static View tile(MachineDirectoryDetailsActivity activity, int group, int machine) {
        // group is the ListView row and machine is the tile in that row's RecyclerView. Both count
        // visible children only.
        ListView groups = activity.findViewById(R.id.machine_details_lv);
        return ((RecyclerView) groups.getChildAt(group).findViewById(R.id.item_machine_details_rv)).getChildAt(machine);
    }

    /** A paid order of the plan for the member. */
    private void paid(String mid, String level, int amount) {
        // Places a one-year order for the member and plan at the given amount, then pays it. The
        // paid state is therefore in place before the screen opens.
        MachineEndpoints.pay(server, MachineEndpoints.order(server, mid, level, "YEAR", amount, null));
    }

    private static void locateAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix goes to the listeners registered with the shadow LocationManager, and idle lets
        // the screen act on it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    @Test
    public void theOwnerSeesTheirMachinesAndDeletesSome() {
        Owners.signIn(server, "101");
        // Servicer 9001 belongs to user 101. Its machines come back as two groups: SHOUGE with
        // 5001 and 5002, and a second group whose only tile shows terminal number 5003.
        MachineDirectoryDetailsActivity activity = open("9001", true);
        assertEquals("详情", text(activity, R.id.tv_title));
        assertEquals("张建国", text(activity, R.id.machine_details_name_tv));
        assertEquals("普通机手", text(activity, R.id.machine_details_job_tv));
        assertEquals("注册地：广西壮族自治区贵港市港北区", text(activity, R.id.machine_details_address_tv));
        ListView groups = activity.findViewById(R.id.machine_details_lv);
        assertEquals("收割机", text(groups.getChildAt(0), R.id.item_machine_details_title));
        // Each month is followed by the separator, the last one included.
        assertEquals("/作业月份：5月、6月、10月、", text(groups.getChildAt(0), R.id.item_machine_details_months));
        assertEquals("桂R12345", text(tile(activity, 0, 0), R.id.item_machine_details_child_plate));
        assertEquals("无牌车", text(tile(activity, 0, 1), R.id.item_machine_details_child_plate));
        assertEquals("沃得4LZ-5.0", text(tile(activity, 0, 1), R.id.item_machine_details_child_title));
        assertEquals("终端号:5003", text(tile(activity, 1, 0), R.id.tv_id));

        // Outside edit mode, a tile's image opens the photo editor for that machine, 5002.
        click(tile(activity, 0, 1).findViewById(R.id.item_machine_details_child_img_iv));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MachineDirectoryEditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(5002, ((MachPhotoItmeBean) edit.getParcelableExtra("adetails")).getId());
        // Add passes mode 3 and all three machines across both groups.
        click(activity.findViewById(R.id.machine_details_add_tv));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, add.getIntExtra("in_type", 0));
        assertEquals(3, add.getParcelableArrayListExtra("allMachinerList").size());

        // Edit mode turns image taps into selection toggles.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("取消编辑", text(activity, R.id.tv_right));
        click(activity.findViewById(R.id.machine_details_delete_tv));
        assertEquals("请选择要删除的相册", toast());
        // Selecting all three tiles is refused. Tapping tile 0,0 again deselects it and leaves
        // 5002 and 5003 to delete. That removes the second group, since 5003 was its only machine,
        // and ends edit mode.
        for (int[] at : new int[][]{{0, 0}, {0, 1}, {1, 0}}) {
            click(tile(activity, at[0], at[1]).findViewById(R.id.item_machine_details_child_img_iv));
        }
        click(activity.findViewById(R.id.machine_details_delete_tv));
        assertEquals("至少要保留一台农机", toast());
        click(tile(activity, 0, 0).findViewById(R.id.item_machine_details_child_img_iv));
        click(activity.findViewById(R.id.machine_details_delete_tv));
        assertEquals("删除成功", toast());
        assertNull(server.find("machines", "id", "5002"));
        assertNull(server.find("machines", "id", "5003"));
        assertEquals("5001", server.find("machines", "sid", "9001").get("id").getAsString());
        Owners.layout(activity);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("编辑", text(activity, R.id.tv_right));
    }

    @Test
    public void aProfessionalOwnerSetsFreeDaysSwitchesAndSeesWorkNumbers() {
        Owners.signIn(server, "101");
        // The PROFESSION order makes the owner professional. The MULTI order adds the
        // servicer_multis row shown first in the work number list.
        paid("101", "PROFESSION", 300);
        paid("101", "MULTI", 200);
        MachineDirectoryDetailsActivity activity = open("9001", true);
        assertEquals("职业机手", text(activity, R.id.machine_details_job_tv));
        assertEquals("同时作业取证个数:2个，已登录:0个", text(activity, R.id.tv_work_num));
        assertEquals("新增", text(activity, R.id.tv_open));
        RecyclerView numbers = activity.findViewById(R.id.rv_work_num);
        JsonObject multi = server.table("servicer_multis").get(0);
        assertEquals("编号：" + multi.get("id").getAsString(), text(numbers.getChildAt(0), R.id.tv_no));
        assertEquals("有效期至：" + multi.get("expire").getAsString(), text(numbers.getChildAt(0), R.id.tv_expire));
        // Renew sends that row's id as multi_id, and tv_open starts the next screen without one.
        click(numbers.getChildAt(0).findViewById(R.id.tv_renew));
        assertEquals(multi.get("id").getAsInt(), shadowOf(activity).getNextStartedActivity().getIntExtra("multi_id", 0));
        click(activity.findViewById(R.id.tv_open));
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("multi_id"));
        // The arrow collapses the work number list.
        click(activity.findViewById(R.id.img_arrow));
        assertEquals(View.GONE, numbers.getVisibility());

        // tomorrow, with two categories: after a fresh location the category dialog sends the request
        ((CompoundButton) activity.findViewById(R.id.machine_details_free_tom)).setChecked(true);
        // The fix at 23.12, 109.58 is what the saved city is taken from, and the test expects 贵港市.
        locateAt(23.12, 109.58);
        Dialog categories = ShadowDialog.getLatestDialog();
        GridView grid = categories.findViewById(R.id.dialog_machine_details_category_gv);
        // Measured at full width with an unspecified height, then laid out so the dialog's grid
        // has cells to click.
        categories.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        categories.getWindow().getDecorView().layout(0, 0, 1080, 800);
        // Choosing the first category, SHOUGE, and confirming saves TOM as YES with that one
        // category. The chosen category is then shown beside the switch, which stays on.
        click(grid.getChildAt(0).findViewById(R.id.item_machine_details_category_liner));
        click(categories.findViewById(R.id.dialog_machine_details_category_confirm));
        JsonObject tom = server.find("servicers", "id", "9001").getAsJsonObject("freeConfs").getAsJsonObject("TOM");
        assertEquals("YES", tom.get("status").getAsString());
        assertEquals("[\"SHOUGE\"]", tom.get("categorys").toString());
        assertEquals("贵港市", tom.get("city").getAsString());
        assertEquals("(收割机)", text(activity, R.id.machine_details_free_tom_machine));
        assertTrue(((CompoundButton) activity.findViewById(R.id.machine_details_free_tom)).isChecked());

        // Each switch saves at once: scheduling sets autoRep to YES and the no-call switch sets
        // showPhone to NO.
        click(activity.findViewById(R.id.machine_details_scheduling_switch));
        click(activity.findViewById(R.id.sb_phone_no_call));
        assertEquals("YES", server.find("servicers", "id", "9001").get("autoRep").getAsString());
        assertEquals("NO", server.find("servicers", "id", "9001").get("showPhone").getAsString());
    }

    /** A toggle the server refuses flips back, also after an earlier toggle went through. */
    @Test
    public void aRefusedFreeDayIsSwitchedBack() {
        Owners.signIn(server, "101");
        paid("101", "PROFESSION", 300);
        MachineDirectoryDetailsActivity activity = open("9001", true);
        CompoundButton today = activity.findViewById(R.id.machine_details_free_now);
        // Turning today on waits for a location. Turning it off afterwards saves TODAY as NO.
        today.setChecked(true);
        locateAt(23.12, 109.58);
        today.setChecked(false);
        idle();
        assertEquals("NO", server.find("servicers", "id", "9001").getAsJsonObject("freeConfs").getAsJsonObject("TODAY").get("status").getAsString());

        // Setting the level directly in the server data makes the next request refused. The switch
        // then returns to off and the server's message is shown.
        server.find("servicers", "id", "9001").addProperty("level", "ORDINARY");
        today.setChecked(true);
        idle();
        assertEquals("免费试用已结束，请开通职业机手", toast());
        assertFalse(today.isChecked());
    }

    @Test
    public void anOwnerWithoutARegisteredAddressIsAskedToAddIt() {
        // Servicer 9002 has no registered address, so the screen prompts as soon as it loads.
        Owners.signIn(server, "102");
        MachineDirectoryDetailsActivity activity = open("9002", true);
        assertEquals("注册地：未添加", text(activity, R.id.machine_details_address_tv));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的农机注册地未添加,请进行添加~", text(prompt.getWindow().getDecorView(), R.id.dialog_prompt_content));
        // Confirm opens the add screen in mode 4 and leaves the prompt in place; cancel then
        // closes the details screen.
        click(prompt.findViewById(R.id.dialog_prompt_confirm));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(MachineDirectoryAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(4, add.getIntExtra("in_type", 0));
        click(prompt.findViewById(R.id.dialog_prompt_cancel));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVisitorCallsAndCollectsTheOwner() {
        Owners.signIn(server, "102");
        // As a visitor the call and collect buttons show and the add button is hidden.
        MachineDirectoryDetailsActivity activity = open("9001", false);
        assertEquals("张建国", text(activity, R.id.machine_details_name_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.machine_details_call_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.machine_details_add_tv).getVisibility());

        click(activity.findViewById(R.id.machine_details_call_layout));
        assertEquals("tel:13800138000", shadowOf(activity).getNextStartedActivity().getDataString());
        // Collect toggles: the first tap stores a collects row tying user 102 to 9001, and the
        // second removes it.
        click(activity.findViewById(R.id.machine_details_collect_layout));
        assertEquals("收藏成功", toast());
        assertEquals("9001", server.find("collects", "mid", "102").get("bizId").getAsString());
        click(activity.findViewById(R.id.machine_details_collect_layout));
        assertEquals("已取消收藏", toast());
        assertNull(server.find("collects", "mid", "102"));
        // A tile with no uploaded pictures only shows a toast.
        click(tile(activity, 0, 0));
        assertEquals("未上传机型图片", toast());
    }

    @Test
    public void aSignedOutVisitorIsSentToSignIn() {
        // Without a sign-in the screen still loads the owner. Collect and call each open
        // LoginActivity instead, and nothing is stored.
        MachineDirectoryDetailsActivity activity = open("9001", false);
        assertEquals("张建国", text(activity, R.id.machine_details_name_tv));
        for (int id : new int[]{R.id.machine_details_collect_layout, R.id.machine_details_call_layout}) {
            click(activity.findViewById(id));
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(server.find("collects", "bizId", "9001"));
    }
}
