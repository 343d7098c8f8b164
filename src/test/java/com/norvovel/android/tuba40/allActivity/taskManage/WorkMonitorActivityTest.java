/*
 * Robolectric tests that drive WorkMonitorActivity and the WorkMonitorForegroundService bound to
 * it through whole works: offline, online, 4G-terminal and BLE-terminal. `prepare` clears the
 * database, grants permissions, enables GPS and binds the service before each test, and `stop`
 * tears the services down. `fix` feeds simulated GPS points, and the click, `wait` and `idle`
 * helpers move the main looper so that the activity, the service and the `server` tables react in
 * order. Each test then checks the service's lists, the Room tables and the server's plot record,
 * and expects the activity to move on to SceneForensicsMessageActivity.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import static com.norvovel.android.tuba40.SignInSupport.passTime;
import static com.norvovel.android.tuba40.SignInSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvovel.android.tuba40.AppTest;
import com.clj.fastble.BleManager;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allFragment.evidence.WorkType;
import com.norvovel.android.tuba40.ble.BleDeviceSettingUtil;
import com.norvovel.android.tuba40.db.AppDatabase;
import com.norvovel.android.tuba40.db.entity.MachineCategory;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;
import com.norvovel.android.tuba40.device.BleDeviceService;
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
import java.util.Collections;
import java.util.List;

import standin.BleTerminal;

public class WorkMonitorActivityTest extends AppTest {
    /**
     * Created in `prepare` and destroyed in `stop`; its binder is what the app's bindService
     * receives, so the tests read the work's status and lists from `service.get()`.
     */
    private ServiceController<WorkMonitorForegroundService> service;
    /**
     * Only set by `bleTerminal`, so `stop` uses it being non-null to know that the BLE service and
     * the peripheral must be torn down.
     */
    private ServiceController<BleDeviceService> ble;
    private BleTerminal terminal;
    /**
     * Latitude of the last simulated fix, raised by 0.0001 degrees on every `fix` call, so the
     * first fix of a test is at 23.1201 and the third at 23.1203; JUnit makes a new instance per
     * test, so each test starts again from 23.1200.
     */
    private double lat = 23.1200;

    @Before
    public void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // Wipes every Room table so that stored work histories from an earlier test cannot change
        // the counts asserted here.
        AppDatabase.getInstance(app).clearAllTables();
        // Granted up front so the activity goes straight to work instead of stopping at runtime
        // permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the GPS provider enabled, the simulated locations in `fix` would not reach the
        // app's listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Every media source reports a duration of 100 and a preparation delay of 0, so the
        // MediaPlayer the app uses can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // the app's bindService gets this service, as the system would give it
        service = Robolectric.buildService(WorkMonitorForegroundService.class).create();
        // Only the component is registered, so every bindService call for
        // WorkMonitorForegroundService gets this one instance's binder, and all activities in a
        // test share the same work state.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WorkMonitorForegroundService.class),
                service.get().onBind(null));
    }

    @After
    public void stop() {
        // Ends the work service so that a running work cannot leak into the next test.
        service.destroy();
        if (ble != null) {
            // BleManager is a singleton, so the peripheral is removed explicitly; otherwise the
            // next test would still find the terminal in range.
            BleManager.getInstance().removePeripheral(terminal);
            ble.destroy();
        }
    }

    /** The phone's GPS gives a fix a few metres north of the last one. */
    private void fix() {
        // The two idle seconds before each point let the app's timers run and keep consecutive
        // fixes apart in time.
        wait(2);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // The fix is stamped with the current elapsed-realtime and wall-clock time, so it reads as
        // a fresh fix and not an old one.
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        lat += 0.0001;
        l.setLatitude(lat);
        l.setLongitude(109.6);
        // A 3 m accuracy marks the point as precise.
        l.setAccuracy(3);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Runs the tasks that the location callback posts, so the service has handled the point
        // before the caller asserts.
        idle();
    }

    private static void wait(int seconds) {
        // Moves the main looper's clock forward and runs every task that falls due, so the app's
        // delayed steps fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the DialogX button with this text in the activity's window. */
    public static void tapDialogButton(android.app.Activity activity, String text) {
        // Searches from the decor view because the DialogX dialog is laid out inside the
        // activity's own window.
        View button = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        click(button);
    }

    /**
     * Depth-first search that returns the first shown TextView (Buttons included) whose text
     * equals `text`, or null if there is none; `isShown` skips views that are hidden or sit in
     * hidden parents.
     */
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

    /** An offline rice-transplanting work, as the record list starts one. */
    private static Intent localTransplanting() {
        // The extras use literal keys together with the Plant and WorkTypeEnum values;
        // `key_local_work` true makes the work offline, so its record is stored in the local
        // database.
        return new Intent(RuntimeEnvironment.getApplication(), WorkMonitorActivity.class)
                .putExtra("key_machine_category", new MachineCategory("CHAYANG", "插秧机"))
                .putExtra("key_plant_type", Plant.NORMAL.getValue()).putExtra("key_work_type", WorkTypeEnum.RICE_TRANSPLANTING.getValue())
                .putExtra("key_local_work", true);
    }

    /** A fix makes the start button show; the wait at the start is over and the work runs. */
    private void startWorking(WorkMonitorActivity activity) {
        // Repeats the start sequence of `offlineWorkIsRecordedAndStored` without its asserts: the
        // fix before the click is not counted as a track point, and the dismiss stands in for
        // DialogX's timer.
        fix();
        click(activity.findViewById(R.id.btn_start));
        com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
        wait(2);
    }

    private WorkMonitorActivity launch(Intent intent) {
        // `setup()` takes the activity through create, start and resume, and `idle` then runs what
        // those steps posted, such as the service binding.
        WorkMonitorActivity activity = Robolectric.buildActivity(WorkMonitorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void offlineWorkIsRecordedAndStored() {
        signIn("13800138000", "123456");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = localTransplanting().putExtra("key_single_media", true);
        WorkMonitorActivity activity = launch(intent);
        // Launching the activity already puts the service into its working state, before the start
        // button is pressed.
        assertTrue(WorkMonitorForegroundService.isWorking());

        fix();
        // The start group only shows once a fix has arrived.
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
        // Six points were taken during the work; the fix taken while paused adds none, and the fix
        // taken before the start did not count either.
        assertEquals(6, service.get().getWorkLocationRecordList().size());
        click(activity.findViewById(R.id.btn_resume));
        fix();
        assertEquals(7, service.get().getWorkLocationRecordList().size());

        click(activity.findViewById(R.id.btn_finish));
        tapDialogButton(activity, "确认结束");
        idle();

        // The offline record is stored under the signed-in user's id, "101".
        List<WorkHistory> stored = AppDatabase.getInstance(app).workHistoryDao().queryLocalWorkHistory("101").blockingGet();
        assertEquals(1, stored.size());
        WorkHistory history = stored.get(0);
        assertEquals("CHAYANG", history.machineCode);
        assertEquals(7, AppDatabase.getInstance(app).workGpsHistoryDao().queryByHistoryId(history.getId()).size());
        List<WorkMediaHistory> media = AppDatabase.getInstance(app).workMediaHistoryDao().queryByHistoryId(history.getId());
        // One photo and one video, matching the two service lists checked above.
        assertEquals(2, media.size());
        // The track is also written to a file, and `gpsUrl` holds its path.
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
        // The server keeps this very JsonObject, so the fields the app changes through its
        // requests can be read back from `plot` later in the test.
        server.table("work_plots").add(plot);
        Application app = RuntimeEnvironment.getApplication();
        // Launched from a bare activity; the intent it starts is captured from the application
        // shadow and launched by hand.
        WorkMonitorActivity.launchOnlineWork(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                new MachineCategory("CHAYANG", "插秧机"), Plant.NORMAL.getValue(), WorkTypeEnum.RICE_TRANSPLANTING.getValue(),
                "O6300", "6300", 6001L, "石卡镇", true, null, null);
        WorkMonitorActivity activity = launch(shadowOf(app).getNextStartedActivity());
        // The online work gets its upload token while the screen is opening, before the start
        // button is pressed.
        assertNotNull(service.get().getWorkRecordParam().getUploadToken());

        fix();
        click(activity.findViewById(R.id.btn_start));
        // Pressing start already marks the order on the server, before the wait dialog is closed.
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
        // Finishing sets the plot's workStatus to 1 and returns oidStatus from 1 to 0.
        assertEquals(0, plot.get("oidStatus").getAsInt());
        // Three fixes during the work produce three uploaded points.
        assertEquals(3, plot.getAsJsonArray("gps").size());
        assertTrue(plot.getAsJsonArray("photos").get(0).getAsJsonObject().get("fileurl").getAsString().contains("/files/"));
        assertTrue(plot.get("gpsurl").getAsString().contains("/files/"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6300", next.getStringExtra(SceneForensicsMessageActivity.BID_ID));
    }

    @Test
    public void fourGWorkFromTheFormAsksTheTerminalAndUploads() {
        signIn("13800138000", "123456");
        SceneForensicsWriteInfoActivityTest.grantWorkPermissions();
        Application app = RuntimeEnvironment.getApplication();
        // the owner's one tractor carries the 4G terminal 43100136629
        SceneForensicsWriteInfoActivity form = SceneForensicsWriteInfoActivityTest.open(new Intent()
                .putExtra("plants", Plant.SUGARCANE.getValue()).putExtra("workType", WorkType.ZYSHOUJIDAKUN.getValue()));
        assertTrue(((TextView) form.findViewById(R.id.tv_machinery)).getText().toString().contains("设备号:43100136629"));
        SceneForensicsWriteInfoActivityTest.startTheWork(form);
        // The form's start added the newest plot, so the last row of the table is this work's
        // plot.
        com.google.gson.JsonObject plot = server.table("work_plots").get(server.table("work_plots").size() - 1);
        WorkMonitorActivity activity = launch(shadowOf(form).getNextStartedActivity());
        // With the 4G terminal the phone shows neither the map nor its own camera preview.
        assertEquals(View.GONE, activity.findViewById(R.id.map_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sf_camera).getVisibility());
        android.content.SharedPreferences last = app.getSharedPreferences("last_work", Context.MODE_PRIVATE);
        // The running work's terminal number and order are also saved in `last_work` preferences.
        assertEquals("43100136629", last.getString("cameraNo", null));
        assertEquals(plot.get("oid").getAsString(), last.getString("oid", null));

        startWorking(activity);
        for (int i = 0; i < 6; i++) {
            fix();
            wait(8);
        }
        // The app asks the server to make the terminal take media, instead of using the phone's
        // camera; the two requests come in order, with type "0" and then type "1".
        List<com.google.gson.JsonObject> requests = server.table("work_camera_requests");
        assertEquals(2, requests.size());
        assertEquals("0", requests.get(0).get("type").getAsString());
        assertEquals("1", requests.get(1).get("type").getAsString());
        assertEquals("43100136629", requests.get(0).get("cameraNo").getAsString());
        assertEquals("5003", requests.get(0).get("machId").getAsString());

        click(activity.findViewById(R.id.btn_finish));
        tapDialogButton(activity, "确认结束");
        idle();
        assertEquals(1, plot.get("workStatus").getAsInt());
        assertEquals(6, plot.getAsJsonArray("gps").size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsMessageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The BLE terminal in range, its service running and bound as the system would do it. */
    private BleTerminal bleTerminal() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the terminal with a name, a MAC address and a signal strength; `stop` needs the
        // `terminal` field set here to remove it.
        terminal = new BleTerminal("BT-2210-31", "A4:C1:38:22:10:31", -58);
        BleManager.getInstance().addPeripheral(terminal);
        ble = Robolectric.buildService(BleDeviceService.class).create();
        // Registered for this exact intent, so binding to BleDeviceService gets this instance's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BleDeviceService.class),
                new ComponentName(app, BleDeviceService.class), ble.get().onBind(null));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BleDeviceService.class);
        // Listing the service as running makes ActivityManager report BleDeviceService as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return terminal;
    }

    /** UTC time of day hhmmss of a moment. */
    private static int hhmmss(long millis) {
        // UTC calendar, so a moment at 09:05:07 UTC becomes 9*10000 + 5*100 + 7 = 90507, whatever
        // the default time zone is.
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return c.get(java.util.Calendar.HOUR_OF_DAY) * 10000 + c.get(java.util.Calendar.MINUTE) * 100 + c.get(java.util.Calendar.SECOND);
    }

    @Test
    public void workWithTheBleTerminalTakesItsTrackAndPhotos() throws Exception {
        signIn("13800138000", "123456");
        SceneForensicsWriteInfoActivityTest.grantWorkPermissions();
        SceneForensicsWriteInfoActivityTest.addMachine(server, "6001", "CHAYANG");
        BleTerminal terminal = bleTerminal();
        BleDeviceSettingUtil.saveDeviceMac("A4:C1:38:22:10:31");
        BleDeviceSettingUtil.saveDeviceName("BT-2210-31");
        // Terminal mode for both location and photos, which matches the checkbox text asserted
        // after the connection.
        BleDeviceSettingUtil.saveGpsMode(1);
        BleDeviceSettingUtil.savePhotoMode(1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        SceneForensicsWriteInfoActivity form = SceneForensicsWriteInfoActivityTest.open(SceneForensicsWriteInfoActivityTest.riceTransplanting());
        CheckBox box = form.findViewById(R.id.cb_work_with_ble_device);
        // Pressed first, so the click reads as a touch on the box and not just a change of state.
        box.setPressed(true);
        box.performClick();
        // After passTime(12000) the connection toast is expected, and the checkbox text changes to
        // show the terminal modes.
        passTime(12000);
        assertEquals("蓝牙终端已连接", toast());
        assertEquals("使用终端作业(终端定位,终端拍照)", box.getText().toString());
        SceneForensicsWriteInfoActivityTest.startTheWork(form);
        com.google.gson.JsonObject plot = server.table("work_plots").get(server.table("work_plots").size() - 1);
        WorkMonitorActivity activity = launch(shadowOf(form).getNextStartedActivity());

        startWorking(activity);
        long started = System.currentTimeMillis();
        passTime(300);
        // The command that starts the terminal's GPS logging.
        assertTrue(terminal.commands.contains("{\"order\":\"gps\",\"1\":\"GB00000001\"}"));
        // the phone's fix no longer counts; the terminal logs one point a second
        fix();
        for (int i = 0; i < 6; i++) {
            // Six points 0.0001 degrees apart, stamped one second apart from the work's start in
            // the terminal's hhmmss UTC format.
            terminal.fix(23.2 + i * 0.0001, 109.6, hhmmss(started + i * 1000));
        }
        // This is a real sleep: it lets the wall clock pass the last point's stamp (started + 5000
        // ms) before the service is polled.
        Thread.sleep(Math.max(0, started + 5500 - System.currentTimeMillis()));
        // Polls at most 100 times (about 5 s of real sleep), until the service holds the six
        // terminal points.
        for (int i = 0; i < 100 && service.get().getWorkLocationRecordList().size() < 6; i++) {
            Thread.sleep(50);
            passTime(100);
        }
        passTime(8000);
        List<com.norvovel.android.tuba40.work.WorkLocationRecord> track = service.get().getWorkLocationRecordList();
        assertEquals(6, track.size());
        // The first track point is the terminal's, not the phone's 23.12xx fix.
        assertEquals(23.2, track.get(0).latitude, 1e-6);
        // the photo is the terminal's, the video the phone's
        assertEquals(1, service.get().getWorkPhotoHistoryList().size());
        assertTrue(service.get().getWorkPhotoHistoryList().get(0).path.contains("ble_camera"));
        assertEquals(1, service.get().getWorkVideoHistoryList().size());

        click(activity.findViewById(R.id.btn_finish));
        tapDialogButton(activity, "确认结束");
        passTime(300);
        // Finishing sends the terminal its stop command.
        assertTrue(terminal.commands.contains("{\"order\":\"gps\",\"B\":\"stop\"}"));
        assertEquals(6, plot.getAsJsonArray("gps").size());
        // Uploaded points start with the latitude, followed by a "|" separator.
        assertTrue(plot.getAsJsonArray("gps").get(0).getAsString().startsWith("23.2|"));
        assertEquals(1, plot.getAsJsonArray("photos").size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsMessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inPhotoModeTwoThePhoneAndTheTerminalTakeThePhoto() {
        signIn("13800138000", "123456");
        BleTerminal terminal = bleTerminal();
        // Connects the terminal before the work starts, so the modes below are set on a connected
        // device.
        ble.get().connectDevice(terminal.getDevice(), () -> null, msg -> null);
        passTime(200);
        // GPS mode 0 leaves location with the phone; photo mode 2 is the mode checked below.
        ble.get().setGpsMode(0);
        ble.get().setPhotoTakeMode(2);
        WorkMonitorActivity activity = launch(localTransplanting());
        startWorking(activity);
        fix();
        passTime(3000);
        List<WorkMediaHistory> photos = service.get().getWorkPhotoHistoryList();
        assertEquals(2, photos.size());
        // Exactly one of the two photos is from the terminal (its path contains `ble_camera`) and
        // the other is from the phone.
        assertTrue(photos.get(0).path.contains("ble_camera") != photos.get(1).path.contains("ble_camera"));
        assertEquals(1, service.get().getWorkLocationRecordList().size());
    }

    @Test
    public void aSignedOutStartClosesTheScreen() {
        // No sign-in happens in this test, so the activity has no user to record the work for.
        org.robolectric.android.controller.ActivityController<WorkMonitorActivity> controller = Robolectric.buildActivity(WorkMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkMonitorActivity.class).putExtra("key_local_work", true)).setup();
        idle();
        assertEquals("请先登录", toast());
        assertTrue(controller.get().isFinishing());
        // The work parameters are never set up when the screen closes at once.
        assertFalse(service.get().isWorkRecordParamInitialized());
        // Destroyed here because this test does not go through `launch`.
        controller.destroy();
    }

    @Test
    public void resumingARunningWorkShowsItsTrack() {
        signIn("13800138000", "123456");
        Application app = RuntimeEnvironment.getApplication();
        WorkMonitorActivity first = launch(localTransplanting());
        startWorking(first);
        fix();
        fix();
        // Only the activity goes away; the bound service keeps the work and its two points.
        first.finish();
        idle();

        WorkMonitorActivity.launchToResumeWork(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        WorkMonitorActivity activity = launch(shadowOf(app).getNextStartedActivity());
        // The resume intent must not send it down the closing path that a fresh start without a
        // work would take.
        assertTrue(!activity.isFinishing());
        assertEquals(WorkMonitorForegroundService.WorkStatus.WORK_STATUS_STARTED, service.get().getWorkStatus());
        assertEquals("作业中", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pause).getVisibility());
        fix();
        // The two points taken before the screen closed plus one more give 3, which shows the
        // track continued and was not restarted.
        assertEquals(3, service.get().getWorkLocationRecordList().size());
    }
}
