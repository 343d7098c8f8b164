/*
 * Appends one line per write outcome to the BLE log file. Each line holds the given log text, then
 * either success with the current/total counts or failure with the exception's description.
 */
package com.norvovel.android.tuba40.h_ble

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.norvovel.android.tuba40.ble.BleUtils

/**
 * Logs how a write to the camera went, after the bytes that were sent.
 */
class WriteDataCallback(private val logInfo: StringBuilder) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        BleUtils.writer("$logInfo 发送成功($current/$total)", BleUtils.testPath, MyBleDeviceManager.logFileName)
    }

    override fun onWriteFailure(exception: BleException?) {
        BleUtils.writer("$logInfo 发送失败:${exception?.description}", BleUtils.testPath, MyBleDeviceManager.logFileName)
    }
}
