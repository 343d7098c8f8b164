// Stand-in for the Baidu map SDK, which no registry serves: the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A map renderer stand-in: it keeps the overlays and the status it is given, and a snapshot draws the
 * lines and markers on a plain background.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final MapView view;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status = new MapStatus(null, 12);
    private OnMarkerClickListener markerClickListener;
    private OnMapDoubleClickListener doubleClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener l) {
        doubleClickListener = l;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusChangeListener = l;
    }

    /** Taps a marker as a user would; true when the listener handled it. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Double-taps the map at the centre as a user would. */
    public void performDoubleClick() {
        if (doubleClickListener != null) {
            doubleClickListener.onMapDoubleClick(status.target);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.newOverlay();
        o.map = this;
        overlays.add(o);
        view.postInvalidate();
        return o;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay o : new ArrayList<>(overlays)) {
            o.remove();
        }
    }

    /** Moves at once; the status listener hears start and finish. */
    public void animateMapStatus(MapStatusUpdate update) {
        // Unlike the real SDK, which animates and fits its zoom to given bounds, this sets the
        // status in one step, calls the listener before returning, and keeps the current zoom for
        // bounds.
        if (update.status != null) {
            status = update.status;
        } else if (update.bounds != null) {
            status = new MapStatus(update.bounds.getCenter(), status.zoom);
        }
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status, 1);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        int w = rect == null || rect.width() <= 0 ? 320 : rect.width();
        int h = rect == null || rect.height() <= 0 ? 240 : rect.height();
        callback.onSnapshotReady(draw(w, h));
    }

    public void snapshot(SnapshotReadyCallback callback) {
        snapshotScope(null, callback);
    }

    /** The overlays fitted into a w x h picture. */
    Bitmap draw(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(0xEE, 0xF0, 0xE6));
        LatLngBounds.Builder bb = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay o : overlays) {
            for (LatLng p : points(o)) {
                bb.include(p);
                any = true;
            }
        }
        if (!any) {
            return b;
        }
        LatLngBounds bounds = bb.build();
        double dLat = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double dLng = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        // Lines are drawn solid at a fixed stroke, ignoring their width and dotted flag, and
        // markers as fixed orange dots instead of their icons, unlike the real map, which draws
        // both as set.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(4);
        for (Overlay o : overlays) {
            List<LatLng> ps = points(o);
            float[] xy = new float[ps.size() * 2];
            for (int i = 0; i < ps.size(); i++) {
                xy[i * 2] = (float) (10 + (w - 20) * (ps.get(i).longitude - bounds.southwest.longitude) / dLng);
                xy[i * 2 + 1] = (float) (h - 10 - (h - 20) * (ps.get(i).latitude - bounds.southwest.latitude) / dLat);
            }
            if (o instanceof Polyline) {
                paint.setColor(((Polyline) o).color);
                for (int i = 0; i + 3 < xy.length; i += 2) {
                    c.drawLine(xy[i], xy[i + 1], xy[i + 2], xy[i + 3], paint);
                }
            } else {
                paint.setColor(Color.rgb(0xFC, 0x73, 0x22));
                c.drawCircle(xy[0], xy[1], 5, paint);
            }
        }
        return b;
    }

    private static List<LatLng> points(Overlay o) {
        List<LatLng> ps = new ArrayList<>();
        if (o instanceof Polyline) {
            ps.addAll(((Polyline) o).points);
        } else if (o instanceof Marker) {
            ps.add(((Marker) o).position);
        }
        return ps;
    }
}
