/*
 * Handles the outcome of enabling camera notifications. On success the device is stored in
 * MyBleDeviceManager.mCameraDevice before onSuccess runs. On failure onFail gets a message with
 * the exception's description. Each non-null payload goes to MyBleDeviceManager.onRxData.
 */
package com.norvovel.android.tuba40.h_ble

import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

/**
 * The camera counts as connected once its notifications are on: the device is then kept as the
 * camera, and every notification goes to MyBleDeviceManager.
 */
class OpenCameraNotifyCallback(
    private val onSuccess: () -> Unit,
    private val device: BleDevice,
    private val onFail: (String) -> Unit
) : BleNotifyCallback() {

    override fun onNotifySuccess() {
        MyBleDeviceManager.mCameraDevice = device
        onSuccess()
    }

    override fun onNotifyFailure(exception: BleException?) {
        onFail("打开通知失败:${exception?.description}")
    }

    override fun onCharacteristicChanged(data: ByteArray?) {
        if (data != null) MyBleDeviceManager.onRxData(data)
    }
}
