/*
 * Exercises the forensics record screen in its two entry modes. A record stored on the server is
 * opened by id; an offline record kept in the local Room database is opened by its row id. Server
 * records are checked for summary text, map overlays drawn on a pool thread, navigation to photo,
 * video and track viewers, and the pay round trip through PayByAreaActivity. Offline records go
 * through completion: the form result names a server plot and machine, the record and media are
 * uploaded, and success, refusal or failure decides whether the local row is deleted. The database
 * is cleared before each test so stored row ids start fresh.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import static com.norvovel.android.tuba40.allActivity.taskManage.ChooseWorkTypeActivityTest.readyPhone;
import static com.norvovel.android.tuba40.SignInSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.MainActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDetailsUpdateActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotResultBean;
import com.norvovel.android.tuba40.db.AppDatabase;
import com.norvovel.android.tuba40.db.entity.WorkGpsHistory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;
import com.norvovel.android.tuba40.allFragment.evidence.EvidenceChildFragmentTest;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SceneForensicsMessageActivityTest extends AppTest {

    /**
     * Records the type of every PlotResultBean posted while registered. The offline upload test
     * expects exactly one post of type 2.
     */
    public static class Posted {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(PlotResultBean event) {
            types.add(event.getType());
        }
    }

    @Before
    public void clearDb() {
        // Wipes every Room table before each test, so records stored by one test never appear in
        // another's list or lookup.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
    }

    /**
     * Builds the screen from whatever intent the start helpers produced, then idles so loaded data
     * is on screen before assertions.
     */
    private SceneForensicsMessageActivity open(Intent intent) {
        SceneForensicsMessageActivity activity = Robolectric.buildActivity(SceneForensicsMessageActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that starts this one, as the list or the work monitor does. */
    private static Activity host() {
        // A plain set-up Activity serves as the caller. The launched intent is read back from the
        // application's shadow rather than from this caller.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen opened from the records list for a record kept on the phone. */
    private SceneForensicsMessageActivity openStored(long id) {
        // The intent built by startFromWorkHistoryList is taken from the application's
        // started-activity queue and opened as a real screen, so the extras it carries are exactly
        // those the screen will read.
        SceneForensicsMessageActivity.startFromWorkHistoryList(host(), id);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The map is drawn on a pool thread: waits for its overlays. */
    private static List<Overlay> overlays(Activity a, int atLeast) throws InterruptedException {
        MapView map = a.findViewById(R.id.act_actual_block_diagram_mv);
        // Polls at most 100 times at 50 ms, about five seconds. It returns whatever overlays exist
        // even if fewer than atLeast, so a later count assertion fails instead of the test
        // hanging.
        for (int i = 0; i < 100 && map.getMap().getOverlays().size() < atLeast; i++) {
            Thread.sleep(50);
        }
        return map.getMap().getOverlays();
    }

    @Test
    public void serverRecordShowsItsSummaryTrackAndPayControls() throws Exception {
        signIn("13800138000", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // the track comes back to its closing point once more
        server.find("work_plots", "id", "5001").getAsJsonArray("gps").add("23.1201|109.6012");
        SceneForensicsMessageActivity.start(host(), "5001");
        SceneForensicsMessageActivity activity = open(shadowOf(app).getNextStartedActivity());

        assertEquals("水稻(插秧)", text(activity, R.id.tv_title));
        // The summary joins the 12.5 measured area with one photo and one video from the seed
        // record.
        assertEquals("本次取证测量的作业面积为12.5亩；\n共获得照片1张，视频1段；", text(activity, R.id.act_scene_forensics_msg));
        assertEquals("地块450802101", text(activity, R.id.tv_parcel_name));
        assertEquals("机手姓名：张建国", text(activity, R.id.tv_js_name));
        assertEquals("服务对象姓名：王大伯", text(activity, R.id.tv_dx_name));
        // An unpaid server record shows the pay button and hides the continue-work button. The pay
        // round trip below swaps them.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_pay_upload).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_go_on_work).getVisibility());
        // four track points, the photo and the video, the track and its closing dotted line
        List<Overlay> overlays = overlays(activity, 8);
        assertEquals(6, overlays.stream().filter(o -> o instanceof Marker).count());
        assertEquals(1, overlays.stream().filter(o -> o instanceof Polyline && ((Polyline) o).isDottedLine()).count());
        // Runs the main-looper tasks queued while the map was drawn, so the working-address text
        // is filled before it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(text(activity, R.id.act_scene_forensics_item_ing_address).length() > 0);
        // the photo's and the video's places under their own pictures
        assertEquals("广西壮族自治区贵港市港北区", text(activity, R.id.act_scene_forensics_item_picture_address));
        assertEquals("广西壮族自治区贵港市港北区", text(activity, R.id.act_scene_forensics_item_video_address));

        // the photos, the video and the track
        click(activity.findViewById(R.id.act_scene_forensics_item_track_img));
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoShowerPicActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("5001", photos.getStringExtra("bid_id"));
        click(activity.findViewById(R.id.act_scene_forensics_item_video_img));
        assertEquals(AutoShowerVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((MapView) activity.findViewById(R.id.act_actual_block_diagram_mv)).getMap().performDoubleClick();
        assertEquals(AutoShowTrackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // paying for it from the wallet
        click(activity.findViewById(R.id.tv_pay_upload));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayByAreaActivity.class.getName(), pay.getComponent().getClassName());
        // The balance is given after the pay intent exists but before the pay screen is built, so
        // the wallet reads 100 when that screen loads.
        standin.PayEndpoints.giveBalance(server, "101", 100);
        // The pay screen is built from the captured intent while the record screen stays alive.
        // The assertions after the tap show the record screen switching its buttons without being
        // reopened.
        PayByAreaActivity payScreen = Robolectric.buildActivity(PayByAreaActivity.class, pay).setup().get();
        idle();
        click(payScreen.findViewById(R.id.act_order_pay_immedi_pay));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_go_on_work).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_pay_upload).getVisibility());
        // reopened, the record asks for no payment
        SceneForensicsMessageActivity.start(host(), "5001");
        // A fresh open reads the record again from the server and finds it paid.
        assertEquals(View.GONE, open(shadowOf(app).getNextStartedActivity()).findViewById(R.id.tv_pay_upload).getVisibility());
    }

    @Test
    public void theYearlyPlanPaysTheRecord() {
        signIn("13800138000", "123456");
        Application app = RuntimeEnvironment.getApplication();
        SceneForensicsMessageActivity.start(host(), "5001");
        click(open(shadowOf(app).getNextStartedActivity()).findViewById(R.id.tv_pay_upload));
        // The balance of exactly 365 matches the yearly price, so paying the plan leaves 365 − 365
        // = 0 in the wallet.
        standin.PayEndpoints.giveBalance(server, "101", 365);
        PayByAreaActivity payScreen = Robolectric.buildActivity(PayByAreaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        click(payScreen.findViewById(R.id.cons_year));
        click(payScreen.findViewById(R.id.act_order_pay_immedi_pay));
        assertEquals(0, server.find("wallets", "mid", "101").get("remain").getAsDouble(), 0.001);

        // reopened, the record asks for no payment, and the finished records no longer say 待交费
        SceneForensicsMessageActivity.start(host(), "5001");
        assertEquals(View.GONE, open(shadowOf(app).getNextStartedActivity()).findViewById(R.id.tv_pay_upload).getVisibility());
        // The finished tab of the main list reflects the same paid state: its first row hides the
        // waiting-for-payment label.
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(list.findViewById(R.id.main_tab_finished));
        assertEquals(View.GONE, EvidenceChildFragmentTest.list(list).getChildAt(0).findViewById(R.id.tv_wait_upload).getVisibility());
    }

    @Test
    public void continueWorkOpensTheFormForTheSameWork() {
        signIn("13800138000", "123456");
        // readyPhone(true) prepares the phone state the work flow checks before leaving this
        // screen.
        readyPhone(true);
        Application app = RuntimeEnvironment.getApplication();
        SceneForensicsMessageActivity.start(host(), "5001");
        SceneForensicsMessageActivity activity = open(shadowOf(app).getNextStartedActivity());
        // Continuing without payment opens the form for the same work type with plants 0 and
        // closes this screen.
        click(activity.findViewById(R.id.tv_go_on_work_no_pay));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsWriteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WorkTypeEnum.RICE_TRANSPLANTING.getValue(), next.getIntExtra("workType", -1));
        assertEquals(0, next.getIntExtra("plants", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutExtrasItCloses() {
        // An intent with neither a server id nor a local row id cannot be loaded, so the screen
        // toasts and finishes.
        SceneForensicsMessageActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SceneForensicsMessageActivity.class));
        assertEquals("数据错误", toast());
        assertTrue(activity.isFinishing());
    }

    /** An offline record as the work monitor keeps it: three points, a photo file. */
    private long storeOfflineRecord() throws IOException {
        // Inserts the work row first because its generated id links the three GPS rows and the
        // media row. The returned id is what openStored passes on.
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(app);
        WorkHistory h = new WorkHistory();
        h.userId = "101";
        h.workType = WorkTypeEnum.RICE_TRANSPLANTING.getValue();
        h.plantType = 0;
        h.area = 3.2;
        h.machineCode = "CHAYANG";
        // The work ends 1,000,000 ms after it starts. The photo, taken 100,000 ms after the start,
        // falls inside that window.
        h.workStartTime = 1765000000000L;
        h.workEndTime = 1765001000000L;
        long id = db.workHistoryDao().insertWorkHistory(h);
        List<WorkGpsHistory> points = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            WorkGpsHistory p = new WorkGpsHistory();
            p.workHistoryId = id;
            // Latitudes step by 0.001: 23.12, 23.121, 23.122, all at longitude 109.6. These three
            // are what the upload test expects in the plot's gps array.
            p.lat_gps = 23.12 + i * 0.001;
            p.lon_gps = 109.6;
            points.add(p);
        }
        db.workGpsHistoryDao().insertWorkGpsHistoryList(points);
        // The same cache path is reused by the failed-upload test, which empties the file and
        // rewrites it.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        WorkMediaHistory m = new WorkMediaHistory(WorkMediaHistory.MediaType.PIC, photo.getPath(), 23.12, 109.6, 1765000100000L);
        m.workHistoryId = id;
        db.workMediaHistoryDao().insert(Collections.singletonList(m));
        return id;
    }

    /** The completed info comes back from the form: a new plot and the machine. */
    private void completeInfo(SceneForensicsMessageActivity activity) {
        // An offline record lacks plot and machine, so it offers the completion icon. That icon
        // opens the form in completion mode with the stored machine code.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_complete_work_info).getVisibility());
        click(activity.findViewById(R.id.iv_complete_work_info));
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsWriteInfoActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("key_complete_info", false));
        assertEquals("CHAYANG", form.getStringExtra("machineCode"));
        // Plot 7001 is put on the server before the result is delivered, so the upload finds a
        // plot. Its workStatus is 2 beforehand, and tests read it to tell success (1) from refusal
        // (still 2).
        JsonObject plot = new JsonObject();
        plot.addProperty("id", "7001");
        plot.addProperty("workId", "7001");
        plot.addProperty("oid", "O7001");
        plot.addProperty("oidStatus", 0);
        plot.addProperty("mid", "101");
        plot.addProperty("workStatus", 2);
        server.table("work_plots").add(plot);
        // Delivering RESULT_OK with key_work_area_id and machId is what starts the upload; idle()
        // lets it finish before assertions.
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("key_work_area_id", "7001").putExtra("machId", "6001"));
        idle();
    }

    @Test
    public void offlineRecordIsCompletedAndUploaded() throws Exception {
        signIn("13800138000", "123456");
        long id = storeOfflineRecord();
        Application app = RuntimeEnvironment.getApplication();
        SceneForensicsMessageActivity activity = openStored(id);
        // Before completion the subject name shows the to-be-completed placeholder.
        assertEquals("主体全称：待完善", text(activity, R.id.tv_zt_name));
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        completeInfo(activity);
        EventBus.getDefault().unregister(posted);

        JsonObject plot = server.find("work_plots", "id", "7001");
        // Success moves the plot to workStatus 1 with all three points and the uploaded photo's
        // URL. It deletes the local row and posts a single PlotResultBean of type 2.
        assertEquals(1, plot.get("workStatus").getAsInt());
        assertEquals(3, plot.getAsJsonArray("gps").size());
        assertTrue(plot.getAsJsonArray("photos").get(0).getAsJsonObject().get("fileurl").getAsString().contains("/files/"));
        assertNull(AppDatabase.getInstance(app).workHistoryDao().queryWorkHistoryByHistoryId(id));
        assertEquals(Collections.singletonList(2), posted.types);
        assertEquals("上传成功", toast());
        assertTrue(activity.isFinishing());
    }

    /** The form answered again with the plot and the machine. */
    private static void answerForm(SceneForensicsMessageActivity activity, String areaId) {
        // Taps the icon again so a fresh form intent is queued. No plot is added here, so areaId
        // must already exist on the server or the upload is refused.
        click(activity.findViewById(R.id.iv_complete_work_info));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("key_work_area_id", areaId).putExtra("machId", "6001"));
        idle();
    }

    @Test
    public void failedUploadsKeepTheRecordForAnotherTry() throws Exception {
        signIn("13800138000", "123456");
        long id = storeOfflineRecord();
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        new FileOutputStream(photo).close(); // left empty, its upload is refused
        SceneForensicsMessageActivity activity = openStored(id);
        completeInfo(activity);
        // The empty photo is refused first, so nothing changes: the plot stays at workStatus 2.
        assertEquals("上传失败: 缺少参数file", toast());
        assertEquals(2, server.find("work_plots", "id", "7001").get("workStatus").getAsInt());

        // the photo goes up but the record is refused; sent once more, it keeps the photo
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Area 7999 has no plot, so the record is refused after its photo went up. The retry with
        // 7001 succeeds, and the plot ends with one photo, not two.
        answerForm(activity, "7999");
        assertEquals("上传失败: 作业地块不存在", toast());
        answerForm(activity, "7001");
        assertEquals("上传成功", toast());
        assertEquals(1, server.find("work_plots", "id", "7001").getAsJsonArray("photos").size());
        assertNull(AppDatabase.getInstance(app).workHistoryDao().queryWorkHistoryByHistoryId(id));
    }

    @Test
    public void quotaRefusalLeadsToTheLicencePurchase() throws Exception {
        signIn("13800138000", "123456");
        // another work of the member is running
        server.find("work_plots", "id", "5001").addProperty("oidStatus", 1);
        long id = storeOfflineRecord();
        Application app = RuntimeEnvironment.getApplication();
        SceneForensicsMessageActivity activity = openStored(id);
        completeInfo(activity);

        // After the quota refusal the plot stays at status 2 and the local row survives. The
        // dialog's button leads to the licence screen and closes this one.
        assertEquals(2, server.find("work_plots", "id", "7001").get("workStatus").getAsInt());
        assertNotNull(AppDatabase.getInstance(app).workHistoryDao().queryWorkHistoryByHistoryId(id));
        WorkMonitorActivityTest.tapDialogButton(activity, "去开通");
        assertEquals(MachineDetailsUpdateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runningWorkMustBeDealtWithBeforeCompleting() throws Exception {
        signIn("13800138000", "123456");
        long id = storeOfflineRecord();
        // A created WorkMonitorForegroundService with an initialised local work stands for a
        // running work. The finally block destroys it so it cannot affect later tests.
        org.robolectric.android.controller.ServiceController<com.norvovel.android.tuba40.service.WorkMonitorForegroundService> running =
                Robolectric.buildService(com.norvovel.android.tuba40.service.WorkMonitorForegroundService.class).create();
        running.get().initWork(com.norvovel.android.tuba40.work.WorkRecordParam.buildLocalRecordParam("101", 0,
                WorkTypeEnum.RICE_TRANSPLANTING.getValue(), new com.norvovel.android.tuba40.db.entity.MachineCategory("CHAYANG", "插秧机")));
        try {
            SceneForensicsMessageActivity activity = openStored(id);
            // With a work running, completion is blocked by a dialog. Confirming it opens the work
            // monitor and closes this screen.
            click(activity.findViewById(R.id.iv_complete_work_info));
            WorkMonitorActivityTest.tapDialogButton(activity, "确定");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(WorkMonitorActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        } finally {
            running.destroy();
        }
    }
}
