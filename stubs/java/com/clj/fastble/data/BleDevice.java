// Stand-in for FastBLE (com.clj.fastble), which no registry serves: the members the app calls.
package com.clj.fastble.data;

/** A device as a scan reports it. */
public class BleDevice {
    private final String name;
    private final String mac;
    private final int rssi;

    /**
     * FastBLE wraps a BluetoothDevice; this stub takes plain values.
     */
    public BleDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }
}
