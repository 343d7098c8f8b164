/*
 * Reassembles a JPEG from BLE notification frames into one growing buffer. handle takes one frame
 * per call. It requires the first frame to be a head frame, appends each frame and caps the size.
 * Once the last two bytes are FF D9, it writes the whole buffer to a timestamped file and
 * broadcasts that file's path. After that, mReadFinished makes every later call return true
 * without reading the frame, so each photo needs a new instance.
 */
package com.norvovel.android.tuba40.h_ble

import android.content.Intent
import android.os.Environment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norvovel.android.tuba40.appContext.MyApp
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * One photo from the BLE camera terminal. It comes as a JPEG cut into notification frames: the head
 * frame starts with the JPEG start marker FF D8 and the image ends with the end marker FF D9. The
 * finished image is saved and announced through the local broadcast ACTION_IMAGE_CAPTURED.
 */
class BleCaptureImage {

    var mReadFinished = false

    private val mBuffer = ByteArrayOutputStream()

    /**
     * Adds one frame and returns true once the image is complete. Throws on a frame that does not
     * follow a head frame, or when the image grows past MAX_IMAGE_SIZE.
     */
    fun handle(data: ByteArray): Boolean {
        if (mReadFinished) return true
        // Only the first frame is tested for FF D8, and later frames are appended as they come.
        if (mBuffer.size() == 0 && !isHeadFrame(data)) {
            throw IllegalStateException("图片数据缺少帧头")
        }
        mBuffer.write(data)
        if (mBuffer.size() > MAX_IMAGE_SIZE) {
            throw IllegalStateException("图片数据过大")
        }
        val bytes = mBuffer.toByteArray()
        // The end marker is looked for only at the tail, after each frame. A buffer under four
        // bytes can't hold both markers.
        if (bytes.size < 4 || bytes[bytes.size - 2] != 0xFF.toByte() || bytes[bytes.size - 1] != 0xD9.toByte()) {
            return false
        }
        val file = save(bytes)
        mReadFinished = true
        LocalBroadcastManager.getInstance(MyApp.getAppContext())
            .sendBroadcast(Intent(ACTION_IMAGE_CAPTURED).putExtra(KEY_IMAGE_PATH, file.absolutePath))
        return true
    }

    private fun save(bytes: ByteArray): File {
        val dir = File(MyApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ble_camera")
        dir.mkdirs()
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        file.writeBytes(bytes)
        return file
    }

    companion object {
        const val ACTION_IMAGE_CAPTURED = "com.norvovel.android.tuba40.action_ble_image_captured"
        const val ACTION_IMAGE_CAPTURED_TIMEOUT = "com.norvovel.android.tuba40.action_ble_image_captured_timeout"
        const val KEY_IMAGE_PATH = "key_image_path"
        private const val MAX_IMAGE_SIZE = 2 * 1024 * 1024

        fun isHeadFrame(data: ByteArray): Boolean =
            data.size >= 2 && data[0] == 0xFF.toByte() && data[1] == 0xD8.toByte()
    }
}
