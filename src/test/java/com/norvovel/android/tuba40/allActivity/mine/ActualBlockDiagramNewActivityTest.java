package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public class ActualBlockDiagramNewActivityTest extends MineTest {

    private ActualBlockDiagramNewActivity open(String eviId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActualBlockDiagramNewActivity.class)
                .putExtras(ActualBlockDiagramNewActivity.getBundleNew(eviId));
        ActualBlockDiagramNewActivity activity = Robolectric.buildActivity(ActualBlockDiagramNewActivity.class, intent).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        return activity;
    }

    /** A GPS fix with 9 satellites, a few seconds after the one before. */
    private static void fix(double lat, double lng) {
        // Advancing the looper first lets delayed main-thread work run between fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAltitude(42);
        location.setAccuracy(3);
        location.setTime(System.currentTimeMillis());
        // The elapsed time is read from SystemClock, which idleFor advances, so a fix's timestamp
        // agrees with the looper clock.
        location.setElapsedRealtimeNanos(TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()));
        Bundle extras = new Bundle();
        // The "satellites" extra is what the screen shows as "星数 9".
        extras.putInt("satellites", 9);
        location.setExtras(extras);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void start(Activity activity) throws InterruptedException {
        // the start button ignores a second tap within 800 ms of real time
        Thread.sleep(850);
        click(activity.findViewById(R.id.act_actual_block_diagram_add_point));
    }

    private static int overlays(Activity activity) {
        BaiduMap map = ((MapView) activity.findViewById(R.id.act_actual_block_diagram_mv)).getMap();
        // The overlay count stands in for the markers drawn on the map.
        return map.getOverlays().size();
    }

    @Test
    public void tracesThePlotAndUploadsItsPicture() throws Exception {
        signIn();
        ActualBlockDiagramNewActivity activity = open("5001");
        // On opening, the map carries the three evidence markers.
        assertEquals(3, overlays(activity));

        start(activity);
        fix(23.1110, 109.5720);
        assertEquals("测量中", text(activity, R.id.act_actual_block_diagram_add_point));
        assertEquals("海拔 42.0米", text(activity, R.id.act_actual_block_diagram_altitude));
        assertEquals("星数 9", text(activity, R.id.act_actual_block_diagram_satellite));
        fix(23.1110, 109.5725);
        fix(23.1114, 109.5725);
        // The four fixes form a rectangle 0.0005° of longitude wide and 0.0004° of latitude high.
        fix(23.1114, 109.5720);
        double squareMeters = Double.parseDouble(text(activity, R.id.act_actual_block_diagram_area_square_meter));
        // about 51 m by 44 m
        assertTrue(squareMeters > 2100 && squareMeters < 2400);
        // One mu is 2000/3 m², so mu = m² × 3 / 2000. For example, 2244 m² gives 3.366, shown as
        // "3.37".
        assertEquals(String.format("%.2f", squareMeters * 3 / 2000), text(activity, R.id.act_actual_block_diagram_area_mu));

        click(activity.findViewById(R.id.act_actual_block_diagram_save));
        // The 500 ms of looper time lets the save's delayed steps run before the track-image
        // dialog is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("开始", text(activity, R.id.act_actual_block_diagram_add_point));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_track_img_confirm));
        assertEquals("轨迹图取证成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        JsonObject evidence = server.find("evidences", "eviId", "5001");
        // The uploaded acreage is the mu figure exactly as shown on screen.
        assertEquals(text(activity, R.id.act_actual_block_diagram_area_mu), evidence.get("acreage").getAsString());
        JsonObject track = evidence.getAsJsonObject("track");
        assertEquals("广西壮族自治区贵港市港北区广西壮族自治区贵港市港北区", track.get("fullAddr").getAsString());
        assertTrue(track.getAsJsonObject("media").get("url").getAsString().endsWith("map_img.png"));
    }

    @Test
    public void cancelClearsThePointsAfterTheDialogAndSaveNeedsAnArea() throws Exception {
        signIn();
        ActualBlockDiagramNewActivity activity = open("5001");
        // Saving before any points exist only shows a prompt.
        click(activity.findViewById(R.id.act_actual_block_diagram_save));
        assertEquals("面积未计算成功", toast());
        start(activity);
        fix(23.1110, 109.5720);
        fix(23.1110, 109.5725);
        fix(23.1114, 109.5725);
        // Three fixes already enclose a non-zero area.
        assertFalse("0.00".equals(text(activity, R.id.act_actual_block_diagram_area_mu)));

        // Cancel resets the button at once, but the points and area are cleared only after the
        // dialog is confirmed.
        click(activity.findViewById(R.id.act_actual_block_diagram_cancel));
        assertEquals("开始", text(activity, R.id.act_actual_block_diagram_add_point));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        assertEquals("0.00", text(activity, R.id.act_actual_block_diagram_area_mu));
        // the three evidence markers and the position marker stay
        assertEquals(4, overlays(activity));
    }

    @Test
    public void withoutTheRecordsIntervalTracingDoesNotStart() throws Exception {
        signIn();
        // eviId 404 has no record on the server, so the sampling interval cannot be fetched and
        // tracing refuses to start.
        ActualBlockDiagramNewActivity activity = open("404");
        assertEquals("取证记录不存在", toast());
        start(activity);
        assertEquals("获取采点计时间隔失败，请重新进入", toast());
        assertEquals("开始", text(activity, R.id.act_actual_block_diagram_add_point));
    }
}
