/*
 * Robolectric tests for the launcher's evidence record list inside MainActivity. Offline
 * WorkHistory rows are put into Room with `storeLocal`, and online plots are put into the `server`
 * table with `addOnlinePlot`; MainActivity is then built, and `list` lays out the visible
 * RecyclerView so its rows can be read and tapped. The tests check how offline, over-limit and
 * online records are merged and labelled, that taps lead to SceneForensicsMessageActivity, the
 * re-upload flow through WorkMonitorReUploadExceedMaxValueService, and that the list reloads on
 * its EventBus events and broadcast.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

import static com.norvovel.android.tuba40.SignInSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.SignInSupport;
import com.norvovel.android.tuba40.allActivity.MainActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.SceneForensicsMessageActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.WorkMonitorActivityTest;
import com.norvovel.android.tuba40.db.AppDatabase;
import com.norvovel.android.tuba40.db.entity.MachineCategory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.service.WorkMonitorForegroundService;
import com.norvovel.android.tuba40.service.WorkMonitorReUploadExceedMaxValueService;
import com.norvovel.android.tuba40.work.WorkRecordParam;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class EvidenceChildFragmentTest extends AppTest {

    @Before
    public void clearDb() {
        // Each test counts rows, so the Room tables must start empty.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
    }

    /**
     * Stores an offline record for user "101" and returns its row id; `exceedMaxValue` 1 marks it
     * as over the limit, and `areaId` links it to an online plot id.
     */
    private long storeLocal(int exceedMaxValue, String areaId) {
        WorkHistory h = new WorkHistory();
        h.userId = "101";
        h.workType = WorkTypeEnum.RICE_TRANSPLANTING.getValue();
        h.plantType = 0;
        // 3.456 is shown rounded to two decimals as "3.46", which the tests use to check the
        // formatting.
        h.area = 3.456;
        h.exceedMaxValue = exceedMaxValue;
        h.areaId = areaId;
        h.machineCode = "CHAYANG";
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).workHistoryDao().insertWorkHistory(h);
    }

    private void addOnlinePlot(String id) {
        // A plot with workStatus 2 appears in the default tab, and its town fills the row's second
        // name field.
        JsonObject plot = new JsonObject();
        plot.addProperty("id", id);
        plot.addProperty("workId", id);
        plot.addProperty("oid", "O" + id);
        plot.addProperty("oidStatus", 0);
        plot.addProperty("mid", "101");
        plot.addProperty("workStatus", 2);
        plot.addProperty("workType", WorkTypeEnum.SHOUGE.getValue());
        plot.addProperty("plotPlants", 0);
        plot.addProperty("town", "石卡镇");
        server.table("work_plots").add(plot);
    }

    /** The launcher's shown records list laid out, so that its rows exist. */
    public static RecyclerView list(MainActivity activity) {
        // The container holds two list pages; the first is taken while it is visible, otherwise
        // the second.
        android.view.ViewGroup lists = activity.findViewById(R.id.main_container);
        RecyclerView list = lists.getChildAt(lists.getChildAt(0).getVisibility() == View.VISIBLE ? 0 : 1).findViewById(R.id.recyclerView);
        // Measured and laid out at a fixed 480x1600 so the RecyclerView creates its rows; without
        // this `getChildAt` would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String label(RecyclerView list, int row, int id) {
        // Reads a row by its position among the laid-out children, which equals its adapter
        // position only while the list has not been scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listMergesOverLimitOfflineAndOnlineRecords() {
        signIn("13800138000", "123456");
        long offline = storeLocal(0, null);
        storeLocal(1, "6100");
        addOnlinePlot("6200");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        RecyclerView list = list(activity);
        // Two local rows and one online row: the over-limit record comes first with a re-send
        // button, then the plain offline record, then the online plot.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("作业数超限", label(list, 0, R.id.tv_wait_upload));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.re_send).getVisibility());
        assertEquals("待完善", label(list, 1, R.id.tv_wait_upload));
        assertEquals("3.46亩", label(list, 1, R.id.evidence_record_item_acredata));
        assertEquals("水稻(收割)", label(list, 2, R.id.evidence_record_item_name1));
        assertEquals("石卡镇", label(list, 2, R.id.evidence_record_item_name2));
        // The online plot has no start time, so a placeholder is shown.
        assertEquals("暂无", label(list, 2, R.id.evidence_record_item_startdata));

        click(list.getChildAt(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsMessageActivity.class.getName(), next.getComponent().getClassName());
        // An offline row opens the message screen by its local history id, while an online row
        // passes its plot id as BID_ID.
        assertEquals(offline, next.getLongExtra(SceneForensicsMessageActivity.KEY_LOCAL_WORK_HISTORY_ID, 0));
        click(list.getChildAt(2));
        assertEquals("6200", shadowOf(activity).getNextStartedActivity().getStringExtra(SceneForensicsMessageActivity.BID_ID));
    }

    @Test
    @Config(qualifiers = "de")
    public void aCommaLocaleListsTheOfflineRecords() {
        signIn("13800138000", "123456");
        storeLocal(0, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("3.46亩", label(list(activity), 0, R.id.evidence_record_item_acredata));
    }

    @Test
    public void finishedWorkShowsUnderItsTab() {
        signIn("13800138000", "123456");
        addOnlinePlot("6200");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView list = list(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("水稻(收割)", label(list, 0, R.id.evidence_record_item_name1));

        // Switching tabs reloads the list, and the tab label then shows the finished count.
        click(activity.findViewById(R.id.main_tab_finished));
        assertEquals("已完成(1)", ((TextView) activity.findViewById(R.id.main_tab_finished)).getText().toString());
        list = list(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("待交费", label(list, 0, R.id.tv_wait_upload));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_wait_upload).getVisibility());
        click(list.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsMessageActivity.class.getName(), next.getComponent().getClassName());
        // The finished row comes from the server's own data, so its id differs from the 6200 plot
        // added here.
        assertEquals("5001", next.getStringExtra(SceneForensicsMessageActivity.BID_ID));
    }

    @Test
    public void overLimitRecordIsUploadedAgain() throws Exception {
        signIn("13800138000", "123456");
        addOnlinePlot("6100");
        // ten other local works stored before it
        for (int i = 0; i < 10; i++) {
            storeLocal(0, null);
        }
        long id = storeLocal(1, "6100");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView list = list(activity);
        click(list.getChildAt(0).findViewById(R.id.re_send));

        Application app = RuntimeEnvironment.getApplication();
        // The re-send button starts the re-upload service instead of doing the upload itself, so
        // the test starts it by hand with the captured intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WorkMonitorReUploadExceedMaxValueService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WorkMonitorReUploadExceedMaxValueService.class, started).create().startCommand(0, 1);
        // the service's thread removes the record, then its broadcast brings up the dialog
        SignInSupport.waitFor(() -> WorkMonitorActivityTest.find(activity.getWindow().getDecorView(), "确认") != null);
        // The local record is deleted and the linked plot 6100 is marked finished (workStatus 1).
        assertNull(AppDatabase.getInstance(app).workHistoryDao().queryWorkHistoryByHistoryId(id));
        assertEquals(1, server.find("work_plots", "id", "6100").get("workStatus").getAsInt());
        WorkMonitorActivityTest.tapDialogButton(activity, "确认");
        // the list is read again: the over-limit row and the now finished online row are gone
        list = list(activity);
        // Eleven local rows plus one online row, less the two removed ones, gives 10, and none of
        // those left has the re-send button.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.re_send).getVisibility());
    }

    @Test
    public void reUploadWhileAWorkRunsLeavesNoLoadingShown() {
        signIn("13800138000", "123456");
        storeLocal(1, "6100");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A second, separately built service with an initialized local work stands for a work that
        // is already running.
        ServiceController<WorkMonitorForegroundService> running = Robolectric.buildService(WorkMonitorForegroundService.class).create();
        running.get().initWork(WorkRecordParam.buildLocalRecordParam("101", 0,
                WorkTypeEnum.RICE_TRANSPLANTING.getValue(), new MachineCategory("CHAYANG", "插秧机")));
        try {
            click(list(activity).getChildAt(0).findViewById(R.id.re_send));
            // No ProgressDialog may be left showing after re-send is tapped while a work is
            // running.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } finally {
            // Destroyed in `finally` so the running work cannot outlive a failed assert.
            running.destroy();
        }
    }

    @Test
    public void theListReloadsOnItsEventsAndBroadcast() {
        signIn("13800138000", "123456");
        org.robolectric.android.controller.ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Each step below adds one record and then sends one trigger; the count rising by one
        // shows that the trigger alone reloaded the list.
        assertEquals(0, list(host.get()).getAdapter().getItemCount());

        storeLocal(0, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotResultBean(2));
        idle();
        assertEquals(1, list(host.get()).getAdapter().getItemCount());

        addOnlinePlot("6200");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.norvovel.android.tuba40.allActivity.update_work_inof_succ"));
        idle();
        assertEquals(2, list(host.get()).getAdapter().getItemCount());

        addOnlinePlot("6201");
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.norvovel.android.tuba40.eventbean.PayByAreaSucEvent());
        idle();
        assertEquals(3, list(host.get()).getAdapter().getItemCount());

        storeLocal(0, null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.norvovel.android.tuba40.eventbean.LoginEventBean((byte) 1));
        idle();
        assertEquals(4, list(host.get()).getAdapter().getItemCount());

        // once the screen is gone no event reaches the list any more
        Object fragment = host.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Pausing, stopping and destroying the host must unregister the fragment from EventBus, so
        // later posts cannot reach a list that no longer exists.
        host.pause().stop().destroy();
        assertEquals(false, org.greenrobot.eventbus.EventBus.getDefault().isRegistered(fragment));
    }
}
