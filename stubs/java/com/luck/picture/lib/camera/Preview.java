// Stand-in for the camera preview of a PictureSelector fork, which no registry serves: the members the app
// calls. A device stand-in: it writes a small placeholder picture or video file where a capture goes.
package com.luck.picture.lib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Captures go to the app's external Pictures (or Movies) directory under the child directory. */
public class Preview extends FrameLayout {
    public interface FilePathListener {
        void picCaptured(String path);

        void videoCaptured(String path);

        void cameraErr(String message);
    }

    private FilePathListener listener;
    private String childDir = "";
    private boolean started;
    private boolean safeToTakePicture = true;
    private int mode = 1;
    private File recording;

    public Preview(Context context) {
        super(context);
    }

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildDir(String childDir) {
        this.childDir = childDir;
    }

    public void setListener(FilePathListener listener) {
        this.listener = listener;
    }

    public void startCamera() {
        // Only raises a flag: no camera is opened and the view shows nothing, unlike a real
        // preview, which starts the camera feed.
        started = true;
    }

    public void stopCamera() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isSafeToTakePicture() {
        return safeToTakePicture;
    }

    public void setSafeToTakePicture(boolean safe) {
        safeToTakePicture = safe;
    }

    /** 1 photo, 2 video. */
    public void switchTo(int mode) {
        this.mode = mode;
    }

    public void capturePicture() throws IOException {
        File f = new File(dir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(0x8B, 0xC3, 0x4A));
        try (OutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        safeToTakePicture = true;
        if (listener != null) {
            listener.picCaptured(f.getAbsolutePath());
        }
    }

    public void capturePictureError() {
        safeToTakePicture = true;
        if (listener != null) {
            listener.cameraErr("capture failed");
        }
    }

    public void captureVideo() {
        recording = new File(dir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4");
    }

    public void stopCaptureVideo() {
        if (recording == null) {
            return;
        }
        File f = recording;
        recording = null;
        try (OutputStream os = new FileOutputStream(f)) {
            os.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        } catch (IOException e) {
            if (listener != null) {
                listener.cameraErr(e.getMessage());
            }
            return;
        }
        if (listener != null) {
            listener.videoCaptured(f.getAbsolutePath());
        }
    }

    private File dir(String type) {
        File base = getContext().getExternalFilesDir(type);
        File d = new File(base == null ? getContext().getFilesDir() : base, childDir);
        d.mkdirs();
        return d;
    }
}
