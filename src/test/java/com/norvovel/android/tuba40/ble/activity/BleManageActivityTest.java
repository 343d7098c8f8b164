/*
 * Drives the device-setup screen under Robolectric against the test server and a bound
 * BleDeviceService. Each test opens the screen with or without scan results in its extras, reads
 * the ticked boxes and labels, then clicks through saving or scanning. It then checks what the
 * server stored, which screen started next and whether this one finishes. The service is created
 * before every test and handed out as the binder for the screen's bind call, so the screen works
 * with the same instance whose connection state the camera tests read. Camera tests add
 * BleTerminal peripherals to the BleManager singleton and remove them in finally blocks, so later
 * tests scan an empty range.
 */
package com.norvovel.android.tuba40.ble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.SignInSupport;
import com.norvovel.android.tuba40.allActivity.MainActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDirectoryAddActivity;
import com.norvovel.android.tuba40.device.BleDeviceService;
import com.norvovel.android.tuba40.h_ble.MyBleDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;


import standin.BleTerminal;

public class BleManageActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in every setup and destroyed in close, after the screen has gone down.
     */
    private ServiceController<BleDeviceService> service;
    /**
     * Stays null until open is called, which close relies on; the camera test destroys and reopens
     * the screen itself, and close then tears down the second one.
     */
    private ActivityController<BleManageActivity> controller;
    private BleManageActivity activity;

    @Before
    public void bindTheService() {
        // Signed in as the account whose settings saved() looks up under mid 101; the bind-phone
        // test shows this number's member id as 101.
        SignInSupport.signIn("13800138000", "123456");
        // the screen starts and binds the service; the host hands it the service's binder
        service = Robolectric.buildService(BleDeviceService.class).create();
        // onBind is called directly with a null intent, so the binder handed out does not depend
        // on the intent the screen binds with.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleDeviceService.class), service.get().onBind(null));
    }

    @After
    public void close() {
        if (controller != null) {
            // The screen goes down before the service is destroyed below.
            controller.pause().stop().destroy();
        }
        service.destroy();
    }

    /**
     * Null extras open the screen as if from a menu, with no scan result, so it shows the choice
     * saved on the server; idle() runs the work queued during setup before the test reads any
     * view.
     */
    private void open(Bundle extras) {
        Intent intent = new Intent(app, BleManageActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        controller = Robolectric.buildActivity(BleManageActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /**
     * The settings row the server holds for mid 101, or null when none was saved; the Beidou test
     * waits on that null turning into a row.
     */
    private JsonObject saved() {
        return server.find("device_settings", "mid", "101");
    }

    @Test
    public void aScannedSensorIsSaved() throws Exception {
        Bundle extras = new Bundle();
        // These extras stand for what a scan screen hands back: type 3 ticks the GPS sensor box,
        // and mac, number, angle and armLength fill its label.
        extras.putString("type", "3");
        extras.putString("mac", "D0:11:22:33:44:55");
        extras.putString("number", "9");
        extras.putString("angle", "30");
        extras.putString("armLength", "150");
        extras.putString("photoUrl", "");
        open(extras);
        assertTrue(checked(R.id.check_box_GpsSensor));
        assertFalse(checked(R.id.check_box_Wired));
        // The mac follows the connection text on the first line; number 9, angle 30 and arm length
        // 150 fill the second.
        assertEquals("与蓝牙连接成功  D0:11:22:33:44:55\n已识别 9 号农机具: 起始角度30度,臂长150cm", text(R.id.text_GpsSensorName));

        // a save that fails keeps the screen for another try
        server.reachable = false;
        // The finally block makes the server reachable again even when an assertion fails, so the
        // retry and later tests can reach it.
        try {
            click(activity.findViewById(R.id.btn_save));
            SignInSupport.waitFor(() -> toast() != null && toast().startsWith("保存异常"));
            assertTrue(toast().startsWith("保存异常"));
            assertFalse(activity.isFinishing());
        } finally {
            server.reachable = true;
        }
        click(activity.findViewById(R.id.btn_save));
        // Once the retry reaches the server, setInfo holds the chosen type 3; armLength is stored
        // under the key brachium.
        SignInSupport.waitFor(() -> "3".equals(saved().get("setInfo").getAsString()));
        SignInSupport.waitFor(() -> "保存成功".equals(toast()));
        assertEquals("保存成功", toast());
        assertTrue(activity.isFinishing());
        assertEquals("D0:11:22:33:44:55", saved().get("mac").getAsString());
        assertEquals("150", saved().get("brachium").getAsString());
    }

    @Test
    public void theSavedChoiceComesFromTheServerAndLeadsToTheScanScreens() throws Exception {
        open(null);
        // Without extras the ticked box comes from the server's saved choice: a wired sensor at
        // C8:FD:19:4A:11:02, number 7, arm 120 and angle 15.
        SignInSupport.waitFor(() -> checked(R.id.check_box_Wired));
        assertEquals("mac地址是:  C8:FD:19:4A:11:02\n农机具号:   7\n臂长: 120\n起始角度:   15", text(R.id.text_WiredName));
        // For the wired choice only the wired scan link is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_WiredScan).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_WirelessScan).getVisibility());

        click(activity.findViewById(R.id.text_sensorSeeting));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BleScanActivity.class.getName(), next.getComponent().getClassName());
        // The sensor setting opens the scan screen with type 2, the wired choice, and this screen
        // finishes.
        assertEquals("2", next.getStringExtra("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBeidouChoiceListsTheMachinesWithATerminal() throws Exception {
        // With no saved settings row, the Beidou box is ticked from the BEIDOU_EQUIPMENT flag in
        // the SHARE_APP_TAG preferences instead.
        server.table("device_settings").clear();
        // One machine that has both equipmentId and cameraNo set; the list below is expected to
        // show exactly this one.
        server.table("machines").add(JsonParser.parseString("{\"id\": \"5105\", \"sid\": \"9001\", \"category\": \"GENGDI\", "
                + "\"brand\": \"雷沃\", \"model\": \"M1004\", \"plate\": \"桂R66688\", \"equipmentId\": \"BD-7001\", "
                + "\"cameraNo\": \"BD-7001\", \"working\": true, \"pics\": []}").getAsJsonObject());
        app.getSharedPreferences("SHARE_APP_TAG", 0).edit().putBoolean("BEIDOU_EQUIPMENT", true).commit();
        open(null);
        assertTrue(checked(R.id.check_box_beidou_equipment));
        ListView machines = activity.findViewById(R.id.machine_details_lv);
        assertEquals(View.VISIBLE, machines.getVisibility());
        assertEquals(1, machines.getAdapter().getCount());
        View row = machines.getAdapter().getView(0, null, machines);
        // The category GENGDI is shown with the title 拖拉机.
        assertEquals("拖拉机", ((TextView) row.findViewById(R.id.item_machine_details_title)).getText().toString());

        click(activity.findViewById(R.id.btn_add));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(MachineDirectoryAddActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the machine form with in_type 6.
        assertEquals(6, add.getIntExtra("in_type", 0));

        click(activity.findViewById(R.id.btn_save));
        SignInSupport.waitFor(() -> saved() != null);
        // Saving the Beidou choice writes a row without setInfo and leaves the preference flag
        // set.
        assertFalse(saved().has("setInfo"));
        assertTrue(app.getSharedPreferences("SHARE_APP_TAG", 0).getBoolean("BEIDOU_EQUIPMENT", false));
    }

    @Test
    public void theTitleBarsBackGoesToTheMainScreen() {
        open(null);
        click(activity.findViewById(R.id.iv_left));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The latest shown view with the text, in the screen and the dialogs laid over it. */
    private static View find(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first, so when two views match, the later child
            // is returned.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view matches only if it is shown, so text in hidden views is skipped; contentEquals
        // compares the CharSequence as it is.
        return view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? view : null;
    }

    /**
     * Fails with the text as its message when no shown view carries it, and after the click lets a
     * second of time pass so that dialogs and posted work settle.
     */
    private void tap(String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        SignInSupport.passTime(1000);
    }

    /** Touches a row of the shown menu. */
    private void tapItem(String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, row);
        // Climbs from the matching text up to the row that is the ListView's direct child, because
        // item selection comes from touches on the list, not from clicking the text view.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView menu = (ListView) row.getParent();
        // Touches the row's centre in the list's coordinates: a row at left 0, top 96, width 480
        // and height 48 is touched at (240, 120).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down at time 0 and an up at 50 ms make a short tap, well under Android's long-press
        // timeout.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        SignInSupport.passTime(1000);
    }

    /** The camera box ticked on a screen without saved devices, and the cameras in range scanned. */
    private void scanCameras() {
        // With no saved settings the screen opens with no camera linked; the camera box is then
        // ticked and a scan started.
        server.table("device_settings").clear();
        open(null);
        click(activity.findViewById(R.id.check_box_camera));
        tap("扫描连接");
        // Eleven seconds of test time pass before the test taps any result.
        SignInSupport.passTime(11000);
    }

    @Test
    public void theBleCameraConnectsAndTakesATestPhoto() {
        // Name, MAC and signal strength the terminal advertises; the signal strength also appears
        // in its list label.
        BleTerminal terminal = new BleTerminal("BT-2210-31", "A4:C1:38:22:10:31", -58);
        BleManager.getInstance().addPeripheral(terminal);
        try {
            scanCameras();
            tap("连接");
            // The connection is made in the bound service, so the service reports it directly.
            assertTrue(service.get().isBleDeviceConnected());
            tap("确定");
            tap("确定");
            tap("去测试拍照");
            SignInSupport.passTime(3000);
            // By now the test photo has sent two commands to the terminal.
            assertEquals(2, terminal.commands.size());
            tap("确定");
            assertEquals("蓝牙终端已连接", toast());
            assertTrue(activity.isFinishing());
            // Camera type 1 is recorded for the linked BLE camera.
            assertEquals(1, MyBleDeviceManager.getMBleCameraType());

            // the next visit offers to disconnect the camera
            controller.pause().stop().destroy();
            open(null);
            assertTrue(checked(R.id.check_box_camera));
            assertEquals("断开连接", text(R.id.text_GpsCameraScan));
            click(activity.findViewById(R.id.text_GpsCameraScan));
            SignInSupport.passTime(200);
            assertEquals("设备已断开连接", toast());
            assertFalse(service.get().isBleDeviceConnected());
        } finally {
            BleManager.getInstance().removePeripheral(terminal);
        }
    }

    @Test
    public void aSecondScanWithFewerCamerasConnectsTheFirst() {
        BleTerminal first = new BleTerminal("BT-2210-31", "A4:C1:38:22:10:31", -58);
        BleTerminal second = new BleTerminal("BT-2210-32", "A4:C1:38:22:10:32", -70);
        BleManager.getInstance().addPeripheral(first);
        BleManager.getInstance().addPeripheral(second);
        try {
            scanCameras();
            // The weaker second camera is chosen by its list label: its name, spaces, then the
            // rssi in parentheses.
            tapItem("BT-2210-32      (rssi:-70)");
            // the second one is gone before the link is made
            BleManager.getInstance().removePeripheral(second);
            tap("连接");
            // 21 seconds let the attempt on the removed camera run out, leaving nothing connected.
            SignInSupport.passTime(21000);
            assertFalse(service.get().isBleDeviceConnected());
            // The rescan finds only the first camera, and connecting to it succeeds.
            tap("扫描连接");
            SignInSupport.passTime(11000);
            tap("连接");
            assertTrue(service.get().isBleDeviceConnected());
        } finally {
            BleManager.getInstance().removePeripheral(first);
            BleManager.getInstance().removePeripheral(second);
        }
    }
}
