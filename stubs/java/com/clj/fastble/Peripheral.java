// Stand-in for FastBLE (com.clj.fastble), which no registry serves: the device side of the stand-in radio.
package com.clj.fastble;

import com.clj.fastble.data.BleDevice;

/** A device that a run or test puts in range (BleManager.addPeripheral): it advertises and answers writes. */
public abstract class Peripheral {
    private final BleDevice device;

    protected Peripheral(String name, String mac, int rssi) {
        device = new BleDevice(name, mac, rssi);
    }

    public BleDevice getDevice() {
        return device;
    }

    /** Whether the device offers this characteristic of this service (for notify and write). */
    protected abstract boolean hasCharacteristic(String serviceUuid, String characteristicUuid);

    /** One packet the phone wrote. */
    protected abstract void onWrite(byte[] packet);

    /** Sends a notification to the phone. */
    protected final void notifyPhone(byte[] data) {
        BleManager.getInstance().deliver(this, data);
    }
}
