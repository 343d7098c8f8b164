package com.norvovel.android.tuba40.allActivity.taskManage;

import static com.norvovel.android.tuba40.SignInSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.db.AppDatabase;
import com.norvovel.android.tuba40.db.entity.MachineCategory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;
import com.norvovel.android.tuba40.service.WorkMonitorForegroundService;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

public class WorkMonitorActivityTest extends AppTest {
    private ServiceController<WorkMonitorForegroundService> service;
    private double lat = 23.1200;

    @Before
    public void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.getInstance(app).clearAllTables();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // the app's bindService gets this service, as the system would give it
        service = Robolectric.buildService(WorkMonitorForegroundService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WorkMonitorForegroundService.class),
                service.get().onBind(null));
    }

    @After
    public void stop() {
        service.destroy();
    }

    /** The phone's GPS gives a fix a few metres north of the last one. */
    private void fix() {
        wait(2);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        lat += 0.0001;
        l.setLatitude(lat);
        l.setLongitude(109.6);
        l.setAccuracy(3);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the DialogX button with this text in the activity's window. */
    public static void tapDialogButton(android.app.Activity activity, String text) {
        View button = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        click(button);
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private WorkMonitorActivity launch(Intent intent) {
        WorkMonitorActivity activity = Robolectric.buildActivity(WorkMonitorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void offlineWorkIsRecordedAndStored() {
        signIn("13800138000", "123456");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WorkMonitorActivity.class)
                .putExtra("key_machine_category", new MachineCategory("CHAYANG", "插秧机"))
                .putExtra("key_plant_type", Plant.NORMAL.getValue()).putExtra("key_work_type", WorkTypeEnum.RICE_TRANSPLANTING.getValue())
                .putExtra("key_local_work", true).putExtra("key_single_media", true);
        WorkMonitorActivity activity = launch(intent);
        assertTrue(WorkMonitorForegroundService.isWorking());

        fix();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_start).getVisibility());
        click(activity.findViewById(R.id.btn_start));
        // the tip to wait at the start is up; DialogX's own timer (a thread Robolectric does not run) would close it
        assertTrue(com.kongzue.dialogx.dialogs.WaitDialog.getInstance().isShow());
        com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
        wait(2);
        assertEquals(WorkMonitorForegroundService.WorkStatus.WORK_STATUS_STARTED, service.get().getWorkStatus());
        assertEquals("作业中", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // the first fix of the work asks for the photo, the fifth for the video
        for (int i = 0; i < 6; i++) {
            fix();
            wait(8);
        }
        assertEquals(1, service.get().getWorkPhotoHistoryList().size());
        assertEquals(1, service.get().getWorkVideoHistoryList().size());

        click(activity.findViewById(R.id.btn_pause));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_resume).getVisibility());
        fix();
        assertEquals(6, service.get().getWorkLocationRecordList().size());
        click(activity.findViewById(R.id.btn_resume));
        fix();
        assertEquals(7, service.get().getWorkLocationRecordList().size());

        click(activity.findViewById(R.id.btn_finish));
        tapDialogButton(activity, "确认结束");
        idle();

        List<WorkHistory> stored = AppDatabase.getInstance(app).workHistoryDao().queryLocalWorkHistory("101").blockingGet();
        assertEquals(1, stored.size());
        WorkHistory history = stored.get(0);
        assertEquals("CHAYANG", history.machineCode);
        assertEquals(7, AppDatabase.getInstance(app).workGpsHistoryDao().queryByHistoryId(history.getId()).size());
        List<WorkMediaHistory> media = AppDatabase.getInstance(app).workMediaHistoryDao().queryByHistoryId(history.getId());
        assertEquals(2, media.size());
        assertTrue(new java.io.File(history.gpsUrl).isFile());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(history.getId(), next.getLongExtra(SceneForensicsMessageActivity.KEY_LOCAL_WORK_HISTORY_ID, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineWorkTakesItsOrderAndUploadsTheRecord() {
        signIn("13800138000", "123456");
        com.google.gson.JsonObject plot = new com.google.gson.JsonObject();
        plot.addProperty("id", "6300");
        plot.addProperty("workId", "6300");
        plot.addProperty("oid", "O6300");
        plot.addProperty("oidStatus", 0);
        plot.addProperty("mid", "101");
        plot.addProperty("workStatus", 2);
        server.table("work_plots").add(plot);
        Application app = RuntimeEnvironment.getApplication();
        WorkMonitorActivity.launchOnlineWork(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                new MachineCategory("CHAYANG", "插秧机"), Plant.NORMAL.getValue(), WorkTypeEnum.RICE_TRANSPLANTING.getValue(),
                "O6300", "6300", 6001L, "石卡镇", true, null, null);
        WorkMonitorActivity activity = launch(shadowOf(app).getNextStartedActivity());
        assertNotNull(service.get().getWorkRecordParam().getUploadToken());

        fix();
        click(activity.findViewById(R.id.btn_start));
        assertEquals(1, plot.get("oidStatus").getAsInt());
        com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
        wait(2);
        for (int i = 0; i < 3; i++) {
            fix();
            wait(3);
        }
        assertEquals(1, service.get().getWorkPhotoHistoryList().size());

        click(activity.findViewById(R.id.btn_finish));
        tapDialogButton(activity, "确认结束");
        idle();

        assertEquals(1, plot.get("workStatus").getAsInt());
        assertEquals(0, plot.get("oidStatus").getAsInt());
        assertEquals(3, plot.getAsJsonArray("gps").size());
        assertTrue(plot.getAsJsonArray("photos").get(0).getAsJsonObject().get("fileurl").getAsString().contains("/files/"));
        assertTrue(plot.get("gpsurl").getAsString().contains("/files/"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6300", next.getStringExtra(SceneForensicsMessageActivity.BID_ID));
    }

    @Test
    public void fourGWorkHidesTheViewsAndAsksTheTerminal() {
        signIn("13800138000", "123456");
        com.google.gson.JsonObject plot = new com.google.gson.JsonObject();
        plot.addProperty("id", "6301");
        plot.addProperty("oid", "O6301");
        plot.addProperty("oidStatus", 0);
        plot.addProperty("mid", "101");
        server.table("work_plots").add(plot);
        com.google.gson.JsonObject machine = new com.google.gson.JsonObject();
        machine.addProperty("cameraNo", "4G001");
        server.table("work_machines").add(machine);
        Application app = RuntimeEnvironment.getApplication();
        WorkMonitorActivity.launchOnlineWork(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                new MachineCategory("CHAYANG", "插秧机"), Plant.NORMAL.getValue(), WorkTypeEnum.RICE_TRANSPLANTING.getValue(),
                "O6301", "6301", 6001L, "石卡镇", true, "4G001", "W1");
        WorkMonitorActivity activity = launch(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.map_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sf_camera).getVisibility());
        android.content.SharedPreferences last = app.getSharedPreferences("last_work", Context.MODE_PRIVATE);
        assertEquals("4G001", last.getString("cameraNo", null));
        assertEquals("O6301", last.getString("oid", null));
        assertEquals(6001L, last.getLong("key_machine_id", 0));

        fix();
        click(activity.findViewById(R.id.btn_start));
        com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
        wait(2);
        for (int i = 0; i < 6; i++) {
            fix();
            wait(8);
        }
        List<com.google.gson.JsonObject> requests = server.table("work_camera_requests");
        assertEquals(2, requests.size());
        assertEquals("0", requests.get(0).get("type").getAsString());
        assertEquals("1", requests.get(1).get("type").getAsString());
        assertEquals("6001", requests.get(0).get("machId").getAsString());
    }

    @Test
    public void resumingARunningWorkShowsItsTrack() {
        signIn("13800138000", "123456");
        Application app = RuntimeEnvironment.getApplication();
        WorkMonitorActivity first = launch(new Intent(app, WorkMonitorActivity.class)
                .putExtra("key_machine_category", new MachineCategory("CHAYANG", "插秧机"))
                .putExtra("key_plant_type", Plant.NORMAL.getValue()).putExtra("key_work_type", WorkTypeEnum.RICE_TRANSPLANTING.getValue())
                .putExtra("key_local_work", true));
        fix();
        click(first.findViewById(R.id.btn_start));
        com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
        wait(2);
        fix();
        fix();
        first.finish();
        idle();

        WorkMonitorActivity.launchToResumeWork(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        WorkMonitorActivity activity = launch(shadowOf(app).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
        assertEquals(WorkMonitorForegroundService.WorkStatus.WORK_STATUS_STARTED, service.get().getWorkStatus());
        assertEquals("作业中", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pause).getVisibility());
        fix();
        assertEquals(3, service.get().getWorkLocationRecordList().size());
    }
}
