/*
 * Runs BleDeviceService against a BleTerminal peripheral registered with the BleManager singleton
 * and collects the local broadcasts for captured images, capture timeouts and GPS caches. The
 * service works on its own HandlerThread; setup takes that thread's looper from mServiceThread by
 * reflection. Without it, pass could not drain the service's queue between steps of the main
 * clock, and replies handled on that thread would never run. Each test connects first, then drives
 * photos or GPS reads, and checks the JSON commands the terminal received and what the broadcasts
 * carried.
 */
package com.norvovel.android.tuba40.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.ble.activity.BleManageActivity;
import com.norvovel.android.tuba40.h_ble.BleCaptureImage;
import com.norvovel.android.tuba40.h_ble.MyBleDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import standin.BleTerminal;

public class BleDeviceServiceTest extends AppTest {
    private final BleTerminal terminal = new BleTerminal("BT-2210-31", "A4:C1:38:22:10:31", -58);
    /**
     * Filled by the receiver in arrival order; last() reads the newest entry.
     */
    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };
    private ServiceController<BleDeviceService> controller;
    private BleDeviceService service;
    private Looper serviceLooper;

    @Before
    public void startService() throws Exception {
        BleManager.getInstance().addPeripheral(terminal);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BleCaptureImage.ACTION_IMAGE_CAPTURED);
        filter.addAction(BleCaptureImage.ACTION_IMAGE_CAPTURED_TIMEOUT);
        filter.addAction("com.norvovel.android.tuba40.guigang.action_handle_gps");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
        controller = Robolectric.buildService(BleDeviceService.class).create();
        service = controller.get();
        java.lang.reflect.Field thread = BleDeviceService.class.getDeclaredField("mServiceThread");
        thread.setAccessible(true);
        // The service's private thread field is read so that pass can idle that looper as well.
        serviceLooper = ((HandlerThread) thread.get(service)).getLooper();
    }

    @After
    public void stopService() {
        BleManager.getInstance().removePeripheral(terminal);
        // Runs what is still queued before the service is destroyed.
        idle();
        controller.destroy();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
    }

    /** Lets time pass for the service's thread and the main thread together. */
    private void pass(long millis) {
        // Each 50 ms step advances the main clock, runs the service thread's queue, then runs what
        // that posted back to the main thread; pass(200) is four such steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shadowOf(serviceLooper).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void connect() {
        // An array lets the success callback set the flag from the lambda; the failure callback is
        // ignored, and the assertion below fails if no success came within 200 ms.
        boolean[] connected = {false};
        service.connectDevice(terminal.getDevice(), () -> {
            connected[0] = true;
            return null;
        }, msg -> null);
        pass(200);
        assertTrue(connected[0]);
    }

    @Test
    public void aTestPhotoArrivesInFramesAndIsSaved() throws Exception {
        connect();
        assertTrue(service.isBleDeviceConnected());
        // the foreground notification opens the device screen
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(BleManageActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(MyBleDeviceManager.isBleCameraEnable());
        // Mode 2 reads back as the phone-plus-terminal photo mode.
        service.setPhotoTakeMode(2);
        assertEquals("手机+终端拍照", service.getPhotoModeStr());

        assertTrue(service.testTakePhoto());
        pass(2000);
        // The photo request goes out twice, first under key 4 and then under key 1, with the same
        // value.
        assertEquals("{\"order\":\"photo\",\"4\":\"04020002\"}", terminal.commands.get(0));
        assertEquals("{\"order\":\"photo\",\"1\":\"04020002\"}", terminal.commands.get(1));
        // One image broadcast arrives, and the file at its path holds exactly the bytes the
        // terminal sent.
        assertEquals(1, received.size());
        String path = received.get(0).getStringExtra(BleCaptureImage.KEY_IMAGE_PATH);
        assertArrayEquals(terminal.lastPhoto, Files.readAllBytes(new File(path).toPath()));
        assertFalse(service.isTakingImage());

        // a finished photo is no failure a minute later
        pass(60000);
        assertEquals(1, received.size());

        // Disconnecting through the static manager also ends the service's connection.
        MyBleDeviceManager.disConnectDevice();
        pass(100);
        assertFalse(service.isBleDeviceConnected());
    }

    @Test
    public void aPhotoWaitsOnlyForAPendingReply() {
        // a GPS read with no terminal connected gets no reply
        service.readGpsCache();
        // After 16 s of test time the unanswered read no longer blocks a photo, as the photo below
        // shows.
        pass(16000);
        connect();
        assertTrue(service.testTakePhoto());
        pass(2000);
        assertEquals(1, received.size());

        // while a GPS read's reply is pending no photo can be taken
        service.readGpsCache();
        // testTakePhoto returns false at once instead of waiting.
        assertFalse(service.testTakePhoto());
    }

    private String last() {
        return received.get(received.size() - 1).getStringExtra("key_ble_gps_cache");
    }

    @Test
    public void theTerminalsGpsIsReadAndHandedOn() throws Exception {
        connect();
        // Mode 1 makes the service use the terminal's location.
        service.setGpsMode(1);
        assertTrue(service.isUseDeviceLocation());
        service.enableDeviceGps();
        pass(300);
        // Two fixes, the second 5 s after the first at 163005; the loop waits until a broadcast
        // includes it.
        terminal.fix(23.093456, 109.599876, 163000);
        terminal.fix(23.093512, 109.600012, 163005);
        // At most 100 rounds; the real sleep gives threads outside the loopers time to deliver the
        // fixes.
        for (int i = 0; i < 100 && (received.isEmpty() || !last().contains("163005")); i++) {
            Thread.sleep(50);
            pass(100);
        }
        service.disableDeviceGps();
        pass(300);
        // Starting GPS sends GB00000001 first; reads and the stop command follow later.
        assertEquals("{\"order\":\"gps\",\"1\":\"GB00000001\"}", terminal.commands.get(0));
        assertTrue(terminal.commands.contains("{\"order\":\"gps\",\"1\":\"read\"}"));
        assertTrue(terminal.commands.contains("{\"order\":\"gps\",\"B\":\"stop\"}"));

        String json = last();
        BleDeviceService.DeviceGpsCache cache = new Gson().fromJson(json, BleDeviceService.DeviceGpsCache.class);
        // The latest cache holds both fixes.
        assertEquals(2, cache.getGPS().getIe().size());
        Location fix = cache.getGPS().getIe().get(0).toLocation();
        assertEquals(23.093456, fix.getLatitude(), 1e-6);
        assertEquals(109.599876, fix.getLongitude(), 1e-6);
        // 16:30:00 UTC, the latest one up to now (Beijing 00:30 of the next day)
        Calendar expected = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        expected.set(Calendar.HOUR_OF_DAY, 16);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        // If 16:30 UTC is still ahead today, the fix time 163000 means yesterday's.
        if (expected.getTimeInMillis() > System.currentTimeMillis()) {
            expected.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Compared in whole seconds, so milliseconds do not matter.
        assertEquals(expected.getTimeInMillis() / 1000, fix.getTime() / 1000);
        assertNotNull(service.getDeviceName());
    }
}
