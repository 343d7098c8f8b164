/*
 * Collects the work track, the photo and video marks and the current position, and draws them
 * scaled to fit the view with north up. Track points arrive in bulk or one at a time; a single
 * point also moves the current position. Media marks go into one of two lists by type. Every
 * change invalidates the view, and onDraw recomputes the bounds of all points each time. The
 * screenshot renders the same drawing into a bitmap and writes it to the cache directory.
 */
package com.norvovel.android.tuba40.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.norvovel.android.tuba40.db.entity.WorkMediaHistory;
import com.norvovel.android.tuba40.work.WorkLocationRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业地图: the work's track, its photo and video marks and the current position. The AMap SDK that
 * the app draws them on is not served, so this view draws them itself on a plain background, fitted
 * to the view; the finish screenshot is that picture saved as a PNG.
 */
public class TubaMap extends View {
    /**
     * Points in arrival order; onDraw joins each one to the next with a line.
     */
    private final List<WorkLocationRecord> mTrack = new ArrayList<>();
    private final List<WorkLocationRecord> mPhotoMarks = new ArrayList<>();
    private final List<WorkLocationRecord> mVideoMarks = new ArrayList<>();
    /**
     * Counted in the bounds and drawn last, above the marks.
     */
    private WorkLocationRecord mMyLocation;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnScreenShotListener {
        void onScreenShot(String path);
    }

    public TubaMap(Context context) {
        super(context);
    }

    public TubaMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void addWorkLocationRecordListOnMap(List<WorkLocationRecord> records) {
        mTrack.addAll(records);
        invalidate();
    }

    /**
     * A single live track point also becomes the current position.
     */
    public void addWorkLocationRecordOnMap(WorkLocationRecord record) {
        mTrack.add(record);
        mMyLocation = record;
        invalidate();
    }

    public void updateMyLocation(WorkLocationRecord record) {
        mMyLocation = record;
        invalidate();
    }

    public void addMediaMarkIconListOnMap(List<WorkMediaHistory> media) {
        for (WorkMediaHistory m : media) {
            // The media's lat, lng and timestamp are wrapped as a working record, so the mark
            // lists hold the same type as the track. PIC goes to photo marks and every other type
            // to video marks.
            WorkLocationRecord r = new WorkLocationRecord(m.lat, m.lng, m.timestamp, true);
            (m.getMediaType() == WorkMediaHistory.MediaType.PIC ? mPhotoMarks : mVideoMarks).add(r);
        }
        invalidate();
    }

    public void addMediaMarkIconOnMap(WorkMediaHistory.MediaType type, WorkLocationRecord record) {
        (type == WorkMediaHistory.MediaType.PIC ? mPhotoMarks : mVideoMarks).add(record);
        invalidate();
    }

    /**
     * Returns the live list; changes made through it show on the next redraw.
     */
    public List<WorkLocationRecord> getTrack() {
        return mTrack;
    }

    public int getMediaMarkCount() {
        return mPhotoMarks.size() + mVideoMarks.size();
    }

    /** Saves the map as a PNG in the app's cache and tells its path. */
    public void captureMapScreenShot(OnScreenShotListener listener) {
        // Before layout the size is 0, so a 480 × 480 bitmap is used instead. onDraw reads the
        // canvas size, so the drawing fits that bitmap too.
        int w = getWidth() > 0 ? getWidth() : 480;
        int h = getHeight() > 0 ? getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        // The millisecond timestamp gives each screenshot its own file name unless two are taken
        // in the same millisecond.
        File file = new File(getContext().getCacheDir(), "work_map_" + System.currentTimeMillis() + ".png");
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
        listener.onScreenShot(file.getAbsolutePath());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xF0, 0xE6));
        // The bounds come from every point that is drawn, so no mark or current position falls
        // outside the view.
        List<WorkLocationRecord> all = new ArrayList<>(mTrack);
        all.addAll(mPhotoMarks);
        all.addAll(mVideoMarks);
        if (mMyLocation != null) {
            all.add(mMyLocation);
        }
        if (all.isEmpty()) {
            return;
        }
        // Each bound starts at the opposite extreme of latitude or longitude, so the first point
        // always replaces it.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (WorkLocationRecord r : all) {
            minLat = Math.min(minLat, r.latitude);
            maxLat = Math.max(maxLat, r.latitude);
            minLng = Math.min(minLng, r.longitude);
            maxLng = Math.max(maxLng, r.longitude);
        }
        // A floor of 1e-6 keeps the divisions in x and y finite when all points share a latitude
        // or a longitude, as with a single point.
        double dLat = Math.max(maxLat - minLat, 1e-6), dLng = Math.max(maxLng - minLng, 1e-6);
        int w = canvas.getWidth(), h = canvas.getHeight();
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.rgb(0x55, 0xB9, 0xFF));
        // Starting at index 1 joins each point to the one before it; a track of fewer than two
        // points draws no line.
        for (int i = 1; i < mTrack.size(); i++) {
            WorkLocationRecord a = mTrack.get(i - 1), b = mTrack.get(i);
            canvas.drawLine(x(a, minLng, dLng, w), y(a, minLat, dLat, h), x(b, minLng, dLng, w), y(b, minLat, dLat, h), mPaint);
        }
        mPaint.setColor(Color.rgb(0xFC, 0x73, 0x22));
        for (WorkLocationRecord r : mPhotoMarks) {
            canvas.drawCircle(x(r, minLng, dLng, w), y(r, minLat, dLat, h), 8, mPaint);
        }
        mPaint.setColor(Color.rgb(0x9C, 0x27, 0xB0));
        for (WorkLocationRecord r : mVideoMarks) {
            canvas.drawCircle(x(r, minLng, dLng, w), y(r, minLat, dLat, h), 8, mPaint);
        }
        // Drawn after the marks and with a larger radius of 10, so it sits on top.
        if (mMyLocation != null) {
            mPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
            canvas.drawCircle(x(mMyLocation, minLng, dLng, w), y(mMyLocation, minLat, dLat, h), 10, mPaint);
        }
    }

    private static float x(WorkLocationRecord r, double minLng, double dLng, int w) {
        // Maps longitude linearly into [20, w-20]: with w = 440, minLng = 113.000 and dLng =
        // 0.010, longitude 113.005 lands at x = 220.
        return (float) (20 + (w - 40) * (r.longitude - minLng) / dLng);
    }

    private static float y(WorkLocationRecord r, double minLat, double dLat, int h) {
        // Latitude is flipped because canvas y grows downward: minLat lands at h-20 and the
        // highest latitude at 20.
        return (float) (h - 20 - (h - 40) * (r.latitude - minLat) / dLat);
    }
}
