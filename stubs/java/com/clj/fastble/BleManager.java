// Stand-in for FastBLE (com.clj.fastble), which no registry serves: the members the app calls. The radio is a
// plain stand-in: a run or test puts devices in range with addPeripheral, and each answers what is written to it.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Callbacks come on the main thread, as FastBLE's do; a write goes out in packets of 20 bytes, one after another. */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final int SPLIT_WRITE_NUM = 20;
    private static final long SCAN_TIME_OUT = 10000;

    private final List<Peripheral> inRange = new ArrayList<>();
    private final Map<String, BleGattCallback> connected = new LinkedHashMap<>();
    private final Map<String, BleNotifyCallback> notifying = new LinkedHashMap<>();
    private long connectOverTime = 10000;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing here; FastBLE's init keeps the application and gets the phone's Bluetooth
     * adapter, which its later calls need.
     */
    public void init(Application app) {
    }

    /**
     * The flag is ignored here; FastBLE turns its log output on or off with it.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /**
     * Both values are ignored here, so a failed connection is never retried; FastBLE keeps them
     * for retrying.
     */
    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /**
     * Ignored here, so notify and write never time out; FastBLE uses this time for them.
     */
    public BleManager setOperateTimeout(int time) {
        return this;
    }

    /** Puts a device in range. */
    public synchronized void addPeripheral(Peripheral peripheral) {
        inRange.add(peripheral);
    }

    /** Takes a device out of range, dropping its link. */
    public void removePeripheral(Peripheral peripheral) {
        disconnect(peripheral.getDevice());
        synchronized (this) {
            inRange.remove(peripheral);
        }
    }

    private synchronized Peripheral find(BleDevice device) {
        for (Peripheral p : inRange) {
            if (device != null && p.getDevice().getMac().equals(device.getMac())) {
                return p;
            }
        }
        return null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Reports each device in range once, then the list when the scan time is over. */
    public void scan(BleScanCallback callback) {
        List<BleDevice> found;
        synchronized (this) {
            found = new ArrayList<>();
            for (Peripheral p : inRange) {
                found.add(p.getDevice());
            }
        }
        post(() -> {
            callback.onScanStarted(true);
            for (BleDevice device : found) {
                callback.onScanning(device);
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onScanFinished(found), SCAN_TIME_OUT);
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        post(callback::onStartConnect);
        Peripheral peripheral = find(device);
        if (peripheral == null) {
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!")), connectOverTime);
            return;
        }
        synchronized (this) {
            connected.put(device.getMac(), callback);
        }
        post(() -> callback.onConnectSuccess(peripheral.getDevice(), null, BluetoothGatt.GATT_SUCCESS));
    }

    public void disconnect(BleDevice device) {
        BleGattCallback callback;
        synchronized (this) {
            callback = device == null ? null : connected.remove(device.getMac());
            if (device != null) {
                notifying.remove(device.getMac());
            }
        }
        if (callback != null) {
            post(() -> callback.onDisConnected(true, device, null, BluetoothGatt.GATT_SUCCESS));
        }
    }

    public void disconnectAllDevice() {
        for (BleDevice device : getAllConnectedDevice()) {
            disconnect(device);
        }
    }

    public synchronized boolean isConnected(BleDevice device) {
        return device != null && connected.containsKey(device.getMac());
    }

    public synchronized List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Peripheral p : inRange) {
            if (connected.containsKey(p.getDevice().getMac())) {
                devices.add(p.getDevice());
            }
        }
        return devices;
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Peripheral peripheral = isConnected(device) ? find(device) : null;
        if (peripheral == null) {
            post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
        } else if (!peripheral.hasCharacteristic(serviceUuid, notifyUuid)) {
            post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!")));
        } else {
            synchronized (this) {
                notifying.put(device.getMac(), callback);
            }
            post(callback::onNotifySuccess);
        }
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Peripheral peripheral = isConnected(device) ? find(device) : null;
        if (peripheral == null || !peripheral.hasCharacteristic(serviceUuid, writeUuid)) {
            post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    peripheral == null ? "This device not connect!" : "this characteristic not support write!")));
            return;
        }
        // A null data throws at data.length here; FastBLE reports it through onWriteFailure
        // instead.
        int total = (data.length + SPLIT_WRITE_NUM - 1) / SPLIT_WRITE_NUM;
        post(() -> {
            for (int i = 0; i < total; i++) {
                byte[] packet = Arrays.copyOfRange(data, i * SPLIT_WRITE_NUM, Math.min(data.length, (i + 1) * SPLIT_WRITE_NUM));
                peripheral.onWrite(packet);
                callback.onWriteSuccess(i + 1, total, packet);
            }
        });
    }

    /** A notification from the device reaches the phone's subscription, if there is one. */
    void deliver(Peripheral peripheral, byte[] data) {
        BleNotifyCallback callback;
        synchronized (this) {
            callback = notifying.get(peripheral.getDevice().getMac());
        }
        if (callback != null) {
            post(() -> callback.onCharacteristicChanged(data));
        }
    }
}
