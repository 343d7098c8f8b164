/*
 * Controls one Bluetooth LE camera through the FastBle BleManager singleton: scanning, connecting,
 * opening notifications on a fixed service and characteristic, and running a two-step capture
 * exchange over that same pair. takePic writes a delete order and moves mStatus to DELETING.
 * onRxData receives incoming packets; it treats the next packet as the reply, returns to READY and
 * writes the photo order, entering TAKING_PHOTO. Later packets go into the BleCaptureImage held in
 * mImage until it reports completion or throws, which restores READY.
 */
package com.norvovel.android.tuba40.h_ble

import android.bluetooth.BluetoothGatt
import android.util.Log
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.norvovel.android.tuba40.appContext.MyApp
import com.norvovel.android.tuba40.ble.BleUtils
import com.norvovel.android.tuba40.utils.CollectionUtils
import kotlin.jvm.JvmStatic

object MyBleDeviceManager {

    private const val TAG = "MyBleDeviceManager"
    const val JUST_PHONE = 0
    const val JUST_CAMERA = 1
    const val CAMERA_PHONE = 2

    const val DEVICE_NAME_GPS_CAMERA = "BT-2210-31"
    private const val BLUETOOTH_S = "0000ffe0-0000-1000-8000-00805f9b34fb"
    private const val BLUETOOTH_NOTIFY_C = "0000ffe1-0000-1000-8000-00805f9b34fb"
    private const val DEFAULT_PHOTO_NAME = "04020002"
    @JvmStatic
    var mBleCameraType = JUST_PHONE

    /**
     * Target of every write and the device checked by isBleCameraEnable; it must be non-null and
     * connected before takePic can start.
     */
    @JvmField
    var mCameraDevice: BleDevice? = null

    @JvmStatic
    fun clearImage() {
        mImage = null
    }

    @JvmStatic
    fun isTakingImage(): Boolean {
        // True only while an image object exists and has not finished reading; onRxData nulls
        // mImage once handle reports completion.
        return mImage != null && !mImage!!.mReadFinished
    }

    @JvmStatic
    fun isBleCameraEnable(): Boolean {
        if (mCameraDevice == null) {
            return false
        }
        // The camera counts as connected only when its MAC equals the MAC of some device the
        // manager lists as connected; object identity is not compared.
        val connectedDevices = mBleManager.allConnectedDevice
        if (CollectionUtils.isEmpty(connectedDevices)) {
            return false
        }
        for (device in connectedDevices) {
            if (device.mac == mCameraDevice!!.mac) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isJustBleCamera(): Boolean {
        return isBleCameraEnable() && mBleCameraType == JUST_CAMERA
    }

    @JvmStatic
    fun isBleCameraAndPhone(): Boolean {
        return isBleCameraEnable() && mBleCameraType == CAMERA_PHONE
    }

    @JvmStatic
    fun scanDevice(callback: BleScanCallback) {
        mBleManager.scan(callback)
    }

    @JvmStatic
    fun connectDevice(device: BleDevice, success: () -> Unit, fail: (String) -> Unit) {
        mBleManager.connect(device, object : BleGattCallback() {
            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                fail("连接失败:${exception?.toString()}")
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                // success is not reported on connection itself; both callbacks are passed on, so
                // the caller hears back only after notifications are opened. A null device from
                // the library throws here.
                openCameraNotify(bleDevice!!, success, fail)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                mBleManager.disconnect(device)
            }
        })
    }


    private fun openCameraNotify(device: BleDevice, onSuccess: () -> Unit, onFail: (String) -> Unit) {
        val callback = OpenCameraNotifyCallback(onSuccess, device, onFail)
        mBleManager.notify(device, BLUETOOTH_S, BLUETOOTH_NOTIFY_C, callback)
    }

    @JvmStatic
    fun takePic(): Boolean {
        Log.d("douyue", "$TAG:takePic")
        // Returns false while an image is still arriving or when the delete step refuses to start;
        // true means only that the delete order was sent, not that a photo arrived.
        if (isTakingImage()) {
            return false
        }
        return deletePhotoOnDeviceBeforeTakePhoto()
    }

    @JvmStatic
    fun disConnectDevice() {
        if (mCameraDevice != null && mBleManager.isConnected(mCameraDevice)) {
            mBleManager.disconnect(mCameraDevice)
        }
    }

    @JvmStatic
    fun disConnectDevice(device: BleDevice) {
        if (mBleManager.isConnected(device)) {
            mBleManager.disconnect(device)
            // mCameraDevice is cleared whenever the given device was connected, even if it is not
            // the camera.
            mCameraDevice = null
        }
    }

    internal fun onRxData(data: ByteArray) {
        when (mStatus) {
            COMMUNICATE_STATUS.READY -> {

            }
            COMMUNICATE_STATUS.DELETING -> {
                // The reply is only logged; any packet ends the delete step.
                Log.d(TAG, "onReceive:[${String(data)}]")
                mStatus = COMMUNICATE_STATUS.READY
                // READY must be set first, because the photo step refuses to send otherwise.
                takePhotoAfterDeleteDevicePhotoCache()
            }
            COMMUNICATE_STATUS.TAKING_PHOTO -> {
                try {
                    if (mImage == null) {
                        mImage = BleCaptureImage()
                    }
                    val isFinish = mImage!!.handle(data)
                    if (isFinish) {
                        mImage = null
                        mStatus = COMMUNICATE_STATUS.READY
                    }
                } catch (e: Exception) {
                    // A failing packet abandons the image and returns to READY, so a new takePic
                    // can start.
                    e.printStackTrace()
                    mImage = null
                    mStatus = COMMUNICATE_STATUS.READY
                }
            }
            COMMUNICATE_STATUS.ERROR -> {

            }
        }
    }

    /**
     * 首先把之前的缓存删除掉 然后在删除回调时再触发拍照命令
     */
    private fun deletePhotoOnDeviceBeforeTakePhoto(): Boolean {
        // Without a connected camera no reply could end DELETING, so nothing is started.
        if (mStatus != COMMUNICATE_STATUS.READY || !isBleCameraEnable()) {
            Log.d(TAG, "通信中无法发送")
            return false
        }
        mStatus = COMMUNICATE_STATUS.DELETING
        // The delete and photo orders differ only in the key, "4" here and "1" in the photo step,
        // and both use the same photo name.
        val order = "{\"order\":\"photo\",\"4\":\"$DEFAULT_PHOTO_NAME\"}"
        val data = order.toByteArray()
        writeData(data)
        return true
    }

    private fun takePhotoAfterDeleteDevicePhotoCache() {
        if (mStatus != COMMUNICATE_STATUS.READY) {
            Log.d(TAG, "通信中无法发送")
            return
        }
        mStatus = COMMUNICATE_STATUS.TAKING_PHOTO
        val order = "{\"order\":\"photo\",\"1\":\"$DEFAULT_PHOTO_NAME\"}"
        val data = order.toByteArray()
        writeData(data)
    }

    private fun writeData(data: ByteArray) {
        val logInfo = StringBuilder("${System.currentTimeMillis()}-TX:")
        for (b in data) {
            // Masking with 0xFF keeps bytes at or above 0x80 positive, so -1 logs as [ff] rather
            // than [ffffffff]; the leading '{' logs as [7b].
            logInfo.append("[${Integer.toHexString(b.toInt() and 0xFF)}]")
        }
        Log.d("douyue", "onwrite success:$logInfo")
        BleUtils.writer(logInfo.toString(), BleUtils.testPath, logFileName)
        // Without a camera device nothing is sent; the delete step does not start without one.
        if (mCameraDevice != null) {
            mBleManager.write(
                mCameraDevice,
                BLUETOOTH_S,
                BLUETOOTH_NOTIFY_C,
                data,
                WriteDataCallback(logInfo)
            )
        }
    }

    /**
     * Evaluated once when the object initializes, so every later write uses that day's file name
     * even after the date changes.
     */
    internal val logFileName = "${BleUtils.date("yyyy-MM-dd")}.txt"
    private var mStatus = COMMUNICATE_STATUS.READY


    /**
     * Configured on first access to this object: one reconnect attempt after 5000 ms, a 20000 ms
     * connect timeout and a 5000 ms operation timeout. MyApp.INSTANCE must be available by then.
     */
    private val mBleManager: BleManager = BleManager.getInstance().apply {
        init(MyApp.INSTANCE)
        enableLog(true)
        setReConnectCount(1, 5000)
        setConnectOverTime(20000)
        setOperateTimeout(5000)
    }

    /**
     * Only onRxData creates this; onRxData or clearImage discards it.
     */
    private var mImage: BleCaptureImage? = null

    private enum class COMMUNICATE_STATUS {
        READY, DELETING, TAKING_PHOTO, ERROR
    }
}
