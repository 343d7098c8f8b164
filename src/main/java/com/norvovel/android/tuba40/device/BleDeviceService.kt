/*
 * Keeps one Bluetooth LE device connected from a foreground service and exchanges JSON text
 * commands with it: photo capture, enabling the device's GPS, and reading its GPS cache. Every
 * command write and every notification the device sends is handled on one HandlerThread, so the
 * two are processed one after another. mDeviceStatus acts as a single-slot gate: a command is sent
 * only from READY, the reply is read according to the status the command set, and a delayed
 * message returns the status to READY 15 s after the last traffic. Callers reach it through the
 * binder, or through local broadcasts that trigger a photo or a GPS read. Parsed GPS caches are
 * sent back out as a local broadcast.
 */
package com.norvovel.android.tuba40.device

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.google.gson.Gson
import com.jiarui.base.utils.StringUtils
import com.norvovel.android.tuba40.R
import com.norvovel.android.tuba40.appContext.MyApp
import com.norvovel.android.tuba40.ble.BleDeviceSettingUtil
import com.norvovel.android.tuba40.ble.BleUtils
import com.norvovel.android.tuba40.ble.activity.BleManageActivity
import com.norvovel.android.tuba40.h_ble.BleCaptureImage
import com.norvovel.android.tuba40.h_ble.MyBleDeviceManager

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/**
 * Must run as a foreground service: onCreate posts notification id 3, and updateNotification later
 * rewrites that same notification.
 */
class BleDeviceService : Service() {

    /**
     * Hands bound clients in the same process this service instance, so they can call its public
     * methods directly.
     */
    inner class BleDeviceServiceBinder : Binder() {
        fun getService(): BleDeviceService {
            return this@BleDeviceService
        }
    }

    /**
     * Records which command is waiting for a reply; onRx decides how to read incoming bytes from
     * this value alone.
     */
    private enum class COMMUNICATE_STATUS {
        READY, DELETING_TO_TAKE_PHOTO, TAKING_PHOTO, ENABLE_GPS, READ_GPS, READING, ERROR
    }

    private val mServiceBinder = BleDeviceServiceBinder()
    private val mGson = Gson()

    /**
     * Every message of BleDeviceServiceHandler runs on this thread, so TX, RX, status resets and
     * capture timeouts never overlap one another.
     */
    private lateinit var mServiceThread: HandlerThread
    internal lateinit var mServiceHandler: BleDeviceServiceHandler
    /**
     * The timer and its task are both replaced on each start, so only one periodic GPS read runs
     * at a time.
     */
    private var mTimer: Timer? = null
    private var mReadGpsTimerTask: TimerTask? = null

    /**
     * Computed once when the service is constructed, so a service that stays up past midnight
     * keeps appending to the first day's file.
     */
    private val logFileName: String = BleUtils.date("yyyy-MM-dd") + ".txt"


    private var mNotificationManager: NotificationManager? = null
    private var mRemoteViews: RemoteViews? = null
    private lateinit var mNotificationBuilder: NotificationCompat.Builder

    internal val mBleManager: BleManager
    internal var mBleDevice: BleDevice? = null
    /**
     * Written from the handler thread, from the timer thread through readGpsCache, and from
     * callers of the public methods.
     */
    private var mDeviceStatus = COMMUNICATE_STATUS.READY

    /**
     * Non-null only between a head frame and the end or failure of a capture; isTakingImage reads
     * it to refuse a second photo.
     */
    private var mImage: BleCaptureImage? = null

    /**
     * Lets other components start a photo or a GPS read without binding; the matching actions are
     * registered in onCreate.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("douyue", "接收本地广播")
            when (intent?.action) {
                "com.norvovel.android.tuba40.guigang.action_take_photo" -> {
                    testTakePhoto()
                }
                "com.norvovel.android.tuba40.guigang.action_read_gps" -> {
                    readGpsCache()
                }
            }
        }
    }

    /**
     * Runs when the service object is constructed: reconnect once after 5000 ms, connect timeout
     * 20000 ms, operation timeout 5000 ms.
     */
    init {
        mBleManager = BleManager.getInstance().apply {
            init(MyApp.INSTANCE)
            enableLog(true)
            setReConnectCount(1, 5000)
            setConnectOverTime(20000)
            setOperateTimeout(5000)
        }
    }

    /**
     * The receiver is registered last, because its handlers post to mServiceHandler, which
     * initHandlerThread creates.
     */
    override fun onCreate() {
        super.onCreate()
        setForeground()
        initHandlerThread()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mReceiver, IntentFilter().apply {
                addAction("com.norvovel.android.tuba40.guigang.action_take_photo")
                addAction("com.norvovel.android.tuba40.guigang.action_read_gps")
            })

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder {
        return mServiceBinder
    }


    /**
     * Unregistering first keeps late broadcasts from posting to a handler whose thread is
     * quitting; the GPS timer is cancelled last, since its task would otherwise keep calling
     * readGpsCache.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        mServiceThread.quitSafely()
        mServiceHandler.removeCallbacksAndMessages(null)
        cancelReadGpsCache()
        super.onDestroy()
    }

    private fun initHandlerThread() {
        mServiceThread = HandlerThread("BleDeviceService")
        mServiceThread.start()
        mServiceHandler = BleDeviceServiceHandler(mServiceThread.looper)
    }

    ////////////////////////////////////////// 公共方法 ///////////////////////////////////////

    fun isTakingImage(): Boolean {
        // A finished image still held in mImage counts as not taking.
        return if (mImage != null) !mImage!!.mReadFinished else false
    }

    fun isUseDeviceLocation(): Boolean {
        // Mode 1 means location comes from the device; every other value means the phone.
        return mGPSMode == 1
    }

    fun getPhotoMode(): Int {
        return mPhotoMode
    }

    fun getGpsMode(): Int {
        return mGPSMode
    }

    fun getGpsModeStr(): String {
        // Any GPS mode other than 1 gets the phone label, matching isUseDeviceLocation.
        return if (mGPSMode == 1) "终端定位" else "手机定位"
    }

    fun getPhotoModeStr(): String {
        // Photo mode 0 and 1 have their own labels; every other value gets the combined
        // phone-plus-device label.
        return when (mPhotoMode) {
            0 -> "手机拍照"
            1 -> "终端拍照"
            else -> "手机+终端拍照"
        }
    }


    fun getDeviceName(): String? = mBleDevice?.name


    /**
     * 设置拍照方式
     * @param mode 拍照方式
     */
    fun setPhotoTakeMode(mode: Int) {
        // Updates the shared companion value and persists it through BleDeviceSettingUtil.
        mPhotoMode = mode
        BleDeviceSettingUtil.savePhotoMode(mode)
    }

    /**
     * 设置定位来源
     */
    fun setGpsMode(mode: Int) {
        mGPSMode = mode
        BleDeviceSettingUtil.saveGpsMode(mode)
    }

    /**
     * success runs only after the connection is made and notifications are turned on; fail gets
     * the exception description, or an empty string when there is none.
     */
    fun connectDevice(device: BleDevice, success: () -> Unit, fail: (msg: String) -> Unit) {
        mBleManager.connect(device, object : BleGattCallback() {
            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                fail(exception?.description ?: "")
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
                mBleDevice = bleDevice
                updateNotification()
                // A failure to enable notifications disconnects the device again inside
                // openCameraNotify, so a connection without notifications is not kept.
                openCameraNotify(bleDevice, success, fail)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                // Any disconnect, whether asked for or not, clears the current device and updates
                // the notification text.
                mBleDevice = null
                updateNotification()
            }
        })
    }

    /**
     * Does nothing if the library reports the device as not connected, and then mBleDevice is left
     * unchanged too.
     */
    fun disConnectDevice(device: BleDevice) {
        if (mBleManager.isConnected(device)) {
            mBleManager.disconnect(device)
            mBleDevice = null
        }
    }

    fun disConnectAll() {
        if (isBleDeviceConnected()) {
            mBleManager.disconnect(mBleDevice)
            mBleDevice = null
        }
    }

    /**
     * False whenever no device is stored, without asking the library.
     */
    fun isBleDeviceConnected(): Boolean = if (mBleDevice != null) mBleManager.isConnected(mBleDevice) else false

    internal fun bleLog(msg: String) {
        // Appends to the daily file only when logging is switched on in the settings.
        if (!BleDeviceSettingUtil.isBleLogEnabled()) return
        BleUtils.writer(msg, BleUtils.testPath, logFileName)
    }

    fun enableDeviceGps() {
        // Once the enable command is queued, the periodic cache read starts; reads that fire
        // before the reply returns the status to READY are dropped by readGpsCache's own check.
        if (mDeviceStatus != COMMUNICATE_STATUS.READY) {
            Log.d("BleDeviceService", "通信中无法发送")
            return
        }
        mDeviceStatus = COMMUNICATE_STATUS.ENABLE_GPS
        writeData("{\"order\":\"gps\",\"1\":\"GB00000001\"}")
        startFixedReadGpsCache()
    }

    fun disableDeviceGps() {
        // Sent without the READY check and without changing the status, so any reply is read under
        // whatever status is current.
        writeData("{\"order\":\"gps\",\"B\":\"stop\"}")
    }

    fun testTakePhoto(): Boolean {
        Log.d("BleDeviceService", "尝试拍照")
        // Returns false without sending anything while an image is still arriving.
        if (isTakingImage()) return false

        cancelReadGpsCache()
        // 5 秒后恢复定时读取定位缓存
        mServiceHandler.sendEmptyMessageDelayed(5, 5000)
        // False when another command's reply is still pending and the delete is not sent.
        return deletePhotoOnDeviceBeforeTakePhoto()
    }

    fun readGpsCache() {
        // Called from the timer thread as well; while any other reply is pending, this read is
        // simply skipped.
        if (mDeviceStatus != COMMUNICATE_STATUS.READY) {
            Log.d("BleDeviceService", "通信中无法发送")
            return
        }

        mDeviceStatus = COMMUNICATE_STATUS.READ_GPS
        writeData("{\"order\":\"gps\",\"1\":\"read\"}")
    }

    /**
     * Checks READY but does not set a status, so a reply is handled by whichever branch the status
     * selects at that moment.
     */
    internal fun clearDeviceGpsCacheFile() {
        if (mDeviceStatus != COMMUNICATE_STATUS.READY) {
            Log.d("BleDeviceService", "通信中无法发送")
            return
        }

        writeData("{\"order\":\"gps\",\"4\":\"GB00000001\"}", time = 200)
    }

    internal fun openCameraNotify(device: BleDevice, onSuccess: () -> Unit, onFail: (msg: String) -> Unit) {
        // Subscribes to the same service and characteristic that onTx writes to, so commands and
        // replies use one channel.
        mBleManager.notify(
            device,
            "0000ffe0-0000-1000-8000-00805f9b34fb",
            "0000ffe1-0000-1000-8000-00805f9b34fb",
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    // The device screen reads the camera's state from MyBleDeviceManager and disconnects through it.
                    MyBleDeviceManager.mCameraDevice = device
                    onSuccess()
                }

                // Disconnects before reporting the failure, so the caller sees no half-set-up
                // connection.
                override fun onNotifyFailure(exception: BleException?) {
                    disConnectDevice(device)
                    onFail(exception?.description ?: "")
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    // Hands the raw bytes to the handler thread as message 1, so RX is ordered
                    // with the TX messages queued there.
                    mServiceHandler.obtainMessage(1, data).sendToTarget()
                }
            }
        )
    }

    /**
     * The first read runs 500 ms after the start and then every 2000 ms at a fixed rate, on the
     * timer's own thread.
     */
    private fun startFixedReadGpsCache() {
        mTimer?.cancel()
        mTimer = Timer("BleDeviceService")

        mReadGpsTimerTask?.cancel()
        mReadGpsTimerTask = object : TimerTask() {
            override fun run() {
                readGpsCache()
            }
        }

        mTimer?.scheduleAtFixedRate(mReadGpsTimerTask!!, 500, 2000)
    }

    private fun cancelReadGpsCache() {
        // A cancelled Timer cannot be reused, which is why startFixedReadGpsCache always creates a
        // new one.
        mTimer?.cancel()
        mReadGpsTimerTask?.cancel()
    }

    /**
     * The channel is created only on API 26 and later; on older versions the channel id given to
     * the builder is not used.
     */
    private fun setForeground() {
        val notificationIntent = Intent(this, BleManageActivity::class.java)
        val pendingIntent =
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel("ble_device", "ble_device_service", NotificationManager.IMPORTANCE_HIGH).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(this)
            }
        }
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationBuilder = NotificationCompat.Builder(this, "ble_device")
            .setCustomContentView(getRemoteView())
            .setSmallIcon(R.mipmap.logo_new_2019)
            .setWhen(System.currentTimeMillis())
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.logo_new_2019))
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setSound(null)
            .setVibrate(longArrayOf())
            .setSilent(true)
            .setPriority(Notification.PRIORITY_HIGH)
        val notification = mNotificationBuilder.build()
        // The same id 3 is used by updateNotification, so an update replaces this notification
        // instead of adding a second one.
        startForeground(3, notification)
    }

    /**
     * Created once and then changed in place, so the text set by updateNotification stays in the
     * view the builder holds.
     */
    private fun getRemoteView(): RemoteViews? {
        if (mRemoteViews == null) {
            Log.d("BleDeviceService", "Init RemoteViews")
            mRemoteViews = RemoteViews(packageName, R.layout.layout_ble_device_notification)
        }
        return mRemoteViews
    }

    /**
     * Rebuilds from the stored builder; because it shares the RemoteViews instance, the new text
     * appears in the foreground notification.
     */
    internal fun updateNotification() {
        getRemoteView()?.setTextViewText(R.id.tv_service_device_status, mBleDevice?.name)
        getRemoteView()?.setTextViewText(R.id.tv_service_signal_health, "信号强度:${mBleDevice?.rssi}")
        mNotificationManager?.notify(3, mNotificationBuilder.build())
    }

    /**
     * The delete goes out 1000 ms later; its reply, handled in onRx, triggers the actual photo
     * command.
     */
    private fun deletePhotoOnDeviceBeforeTakePhoto(): Boolean {
        if (mDeviceStatus != COMMUNICATE_STATUS.READY) {
            Log.d("BleDeviceService", "通信中无法发送删除指令")
            return false
        } else {
            mDeviceStatus = COMMUNICATE_STATUS.DELETING_TO_TAKE_PHOTO
            writeData("{\"order\":\"photo\",\"4\":\"04020002\"}", time = 1000)
        }
        return true
    }

    /**
     * Called from onRx right after the status is set back to READY, so on that path the check
     * always passes.
     */
    private fun takePhotoAfterDeletePhotoCache() {
        if (mDeviceStatus != COMMUNICATE_STATUS.READY) {
            Log.d("BleDeviceService", "通信中无法发送拍照指令")
            return
        } else {
            mDeviceStatus = COMMUNICATE_STATUS.TAKING_PHOTO
            writeData("{\"order\":\"photo\",\"1\":\"04020002\"}")
            // Message 4 fails the capture if no full image arrives within 55 s;
            // onImageCaptureFinish and onImageCaptureFail remove it.
            mServiceHandler.sendMessageDelayed(mServiceHandler.obtainMessage(4), 55000)
        }
    }

    /**
     * Removing the old message first means the 15 s reset is counted from the latest RX or TX, not
     * the first; a long image transfer keeps its status until the link has been quiet for 15 s.
     */
    private fun postClearStatus() {
        mServiceHandler.apply {
            removeMessages(3)
            sendEmptyMessageDelayed(3, 15000)
        }
    }

    /**
     * Commands wait at least 100 ms in the queue unless a caller gives another delay.
     */
    private fun writeData(data: String, time: Long? = null) {
        mServiceHandler.sendMessageDelayed(mServiceHandler.obtainMessage(2, data), time ?: 100)
    }

    /**
     * Message codes: 1 incoming bytes, 2 outgoing command, 3 reset status to READY, 4 capture
     * timeout, 5 restart the periodic GPS read.
     */
    internal inner class BleDeviceServiceHandler(looper: Looper) : Handler(looper) {

        /**
         * Holds GPS reply fragments until they join into parseable JSON; it is used only on the
         * handler thread.
         */
        private val gpsCacheByteList = mutableListOf<Byte>()

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    onRx(msg.obj as ByteArray)
                }
                2 -> {
                    onTx(msg.obj as String)
                }

                3 -> {
                    mDeviceStatus = COMMUNICATE_STATUS.READY
                }

                5 -> {
                    startFixedReadGpsCache()
                }



                4 -> {
                    onImageCaptureFail()

                }
            }
        }

        /**
         * Each notification first pushes back the 15 s reset, then is read according to the
         * command currently waiting.
         */
        private fun onRx(data: ByteArray) {
            postClearStatus()

            when (mDeviceStatus) {
                // Any reply to the delete, whatever its content, is taken as success.
                COMMUNICATE_STATUS.DELETING_TO_TAKE_PHOTO -> {
                    // 删除成功后立即拍照
                    mDeviceStatus = COMMUNICATE_STATUS.READY
                    bleLog(String(data))
                    takePhotoAfterDeletePhotoCache()
                }
                COMMUNICATE_STATUS.TAKING_PHOTO -> {
                    // 处理拍照图片
                    try {
                        // A head frame throws away any earlier partial image and starts a new one.
                        if (BleCaptureImage.isHeadFrame(data)) {
                            mImage = BleCaptureImage()
                        }

                        // handle returning true marks the image as complete; any exception ends
                        // the capture as failed.
                        if (mImage?.handle(data) == true) {
                            onImageCaptureFinish()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        onImageCaptureFail()
                    }

                }
                COMMUNICATE_STATUS.ENABLE_GPS -> {
                    mDeviceStatus = COMMUNICATE_STATUS.READY
                    Log.d("BleDeviceService", "RX-" + String(data))
                    bleLog(String(data))
                }
                // A cache reply can span several notifications; they are joined in
                // gpsCacheByteList until Gson can parse the whole text.
                COMMUNICATE_STATUS.READ_GPS -> {
                    val cacheData = String(data)
                    Log.d("BleDeviceService", "READ_GPS:${cacheData}")

                    // On this reply the status stays READ_GPS, so further reads wait for the 15 s
                    // reset.
                    if (cacheData.contains("SDinvalid")) {
                        Log.d("BleDeviceService", "sd卡异常")
                        gpsCacheByteList.clear()
                        return
                    }

                    // A fragment carrying the JSON head starts a new buffer, dropping leftovers
                    // from an earlier incomplete reply.
                    if (cacheData.contains("{\"GPS\"")) {
                        Log.d("BleDeviceService", "READ_GPS:读到头部，清除缓存")
                        gpsCacheByteList.clear()
                    }

                    gpsCacheByteList.addAll(data.toList())

                    val jsonString = String(gpsCacheByteList.toByteArray())
                    Log.d("BleDeviceService", "RX-$jsonString")
                    bleLog(jsonString)

                    try {

                        // A parse exception is caught below and leaves the status and buffer as
                        // they are, so the next fragment is appended and parsing is tried again.
                        val deviceGpsCache = mGson.fromJson(jsonString, DeviceGpsCache::class.java)
                        mDeviceStatus = COMMUNICATE_STATUS.READY
                        gpsCacheByteList.clear()
                        Log.d("BleDeviceService", deviceGpsCache.desc)
                        bleLog(deviceGpsCache.desc)
                        LocalBroadcastManager.getInstance(this@BleDeviceService)
                            .sendBroadcast(Intent("com.norvovel.android.tuba40.guigang.action_handle_gps").apply {
                                putExtra("key_ble_gps_cache", jsonString)
                            })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {
                }
            }
        }

        private fun onTx(data: String) {
            // A command that gets no reply, or is dropped because no device is connected, still
            // returns the status to READY 15 s later.
            postClearStatus()
            // With no connected device the command is dropped, but the reset posted above still
            // runs.
            val device = mBleDevice ?: return
            mBleManager.write(
                device,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb",
                data.toByteArray(),
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        Log.d("BleDeviceService", "TX-$data")
                        bleLog(data)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        Log.d("BleDeviceService", "TX failed: ${exception?.description}")
                    }
                }
            )
        }

        /**
         * Cancels the 55 s timeout so it cannot later report a failure for an image that
         * completed.
         */
        private fun onImageCaptureFinish() {
            mImage = null
            mDeviceStatus = COMMUNICATE_STATUS.READY
            mServiceHandler.removeMessages(4)
        }

        /**
         * Broadcasts through the application context; the status is reset only if a photo was in
         * progress, so a timeout that fires under another command leaves that command's status
         * alone.
         */
        private fun onImageCaptureFail() {
            mImage = null
            if (mDeviceStatus == COMMUNICATE_STATUS.TAKING_PHOTO) mDeviceStatus = COMMUNICATE_STATUS.READY
            mServiceHandler.removeMessages(4)

            LocalBroadcastManager.getInstance(MyApp.getAppContext())
                .sendBroadcast(Intent(BleCaptureImage.ACTION_IMAGE_CAPTURED_TIMEOUT))
        }

    }

    /**
     * Field names GPS, ie, lg, lt and tm must match the device's JSON keys, since Gson binds them
     * by name.
     */
    data class DeviceGpsCache(var GPS: Content) {

        data class Content(
            var ie: List<LatLng>
        ) {
            data class LatLng(
                var lg: Double,
                var lt: Double,
                var tm: Int //HHMMSS
            ) {
                /**
                 * lt becomes the latitude and lg the longitude.
                 */
                fun toLocation(): Location {
                    return Location("BleDeviceService").apply location@{
                        latitude = lt
                        longitude = lg
                        // tm is the UTC time of day: the fix is the latest such moment up to now.
                        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                            time = Date()
                            set(Calendar.HOUR_OF_DAY, tm / 10000)
                            set(Calendar.MINUTE, tm / 100 % 100)
                            set(Calendar.SECOND, tm % 100)
                            // Example: tm 143025 gives 14:30:25 UTC; if it is 10:00 UTC now, that
                            // time today is in the future, so the fix is dated yesterday.
                            if (timeInMillis > System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, -1)
                            this@location.time = timeInMillis
                        }
                    }
                }
            }
        }

        /**
         * Joins the data-class text of every point with commas; used only for logging.
         */
        val desc: String
            get() = GPS.ie.joinToString(",")
    }

    /////////////////////////////////////////静态方法///////////////////////////////////////////
    companion object {
        /**
         * Held in the companion, so all service instances share them; they start at 0 in each
         * process until a setter runs.
         */
        private var mPhotoMode: Int = 0
        private var mGPSMode: Int = 0

        /**
         * 发送广播，通知后台拍照
         */
        @JvmStatic
        fun takePhoto(context: Context) {
            // Reaches mReceiver only while the service is created, since the receiver is
            // registered in onCreate.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("com.norvovel.android.tuba40.guigang.action_take_photo"))
        }

        @JvmStatic
        fun isRunning(): Boolean {
            val activityManager = MyApp.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Looks at no more than 100 running services and matches this class by its full name.
            val runningServiceInfos = activityManager.getRunningServices(100)
            for (serviceInfo in runningServiceInfos) {
                if (StringUtils.equals(BleDeviceService::class.java.name, serviceInfo.service.className)) {
                    return true
                }
            }
            return false
        }
    }

}
