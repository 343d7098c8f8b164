/*
 * Checks how MeasurePrecisionResultActivity judges a GPS self-test from the shared MeasureGpsUtil
 * list. With exactly 100 fixes it shows pass or fail with the maximum and mean spread and lists
 * one row per fix. It also stores the outcome under measure_gps_value, with its max and mean and
 * the CANGOOK flag. twoClusters() fills the list in a known shape and returns the expected spread,
 * and report() waits for the result text to appear. A better result replaces the stored one and a
 * worse one is only shown. A count other than 100 is a measuring error that stores nothing.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jiarui.base.utils.SpUtil3;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.utils.MeasureGpsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

public class MeasurePrecisionResultActivityTest extends AppTest {
    private static final double LAT = 22.817, LON = 108.3665;

    /** Half the fixes at one point, half the given metres north of it (1e-5 degrees of latitude is about 1.1 m). */
    private static float twoClusters(int count, double degreesApart) {
        // The list is the singleton the measuring screen fills, so it is cleared first; even
        // indices sit at the base point and odd ones degreesApart north, one second apart.
        ArrayList<Location> locations = MeasureGpsUtil.getInstance().getLocations();
        locations.clear();
        for (int i = 0; i < count; i++) {
            Location l = new Location("gps");
            l.setLatitude(i % 2 == 0 ? LAT : LAT + degreesApart);
            l.setLongitude(LON);
            l.setTime(i * 1000L);
            locations.add(l);
        }
        // The expected spread is the cluster distance rounded to two decimals, e.g. 7e-5 degrees
        // gives roughly 7.7 m. Math.round(x * 100) / 100f gives the same float the screen's labels
        // and stored values are compared with.
        return Math.round(locations.get(0).distanceTo(locations.get(1)) * 100) / 100f;
    }

    private static ActivityController<MeasurePrecisionResultActivity> report() {
        ActivityController<MeasurePrecisionResultActivity> controller = Robolectric.buildActivity(MeasurePrecisionResultActivity.class).setup();
        TextView result = controller.get().findViewById(R.id.tv_result);
        // The result text is not ready within one idle(), so the loop idles and sleeps 20 ms until
        // tv_result has text, giving up after 500 rounds, about ten seconds.
        for (int i = 0; i < 500 && result.getText().length() == 0; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return controller;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean cangook() {
        // The default false means a flag that was never written reads as not passed.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).getBoolean("CANGOOK", false);
    }

    @Test
    public void hundredCloseFixesPass() {
        float d = twoClusters(100, 7e-5);
        ActivityController<MeasurePrecisionResultActivity> controller = report();
        MeasurePrecisionResultActivity activity = controller.get();

        // each point: 49 distances of 0 and 50 of d, so max d and mean 50d/99
        float mean = Math.round(50 * d / 99 * 100) / 100f;
        assertEquals("合格", text(activity.getWindow().getDecorView(), R.id.tv_result));
        // d + "" uses Float.toString, so the label must print the same shortest decimal with a
        // dot.
        assertEquals(d + "", text(activity.getWindow().getDecorView(), R.id.act_gps_max_result));
        assertEquals(mean + "", text(activity.getWindow().getDecorView(), R.id.act_mean_gps_result));
        ListView list = activity.findViewById(R.id.act_measure_lv);
        assertEquals(100, list.getAdapter().getCount());
        View row = list.getAdapter().getView(99, null, list);
        // Row 99 is labelled 100, so rows number the fixes from one.
        assertEquals("100", text(row, R.id.act_measure_gps_time));
        assertEquals(d + "", text(row, R.id.act_max_gps));
        assertEquals(mean + "", text(row, R.id.act_mean_gps));

        SpUtil3 sp = SpUtil3.init(activity);
        // A pass stores 2, and the saved max and mean are the same rounded values the labels show.
        assertEquals(2, sp.readInt("measure_gps_value"));
        assertEquals(d, sp.readFloat("measure_gps_value_max"), 0);
        assertEquals(mean, sp.readFloat("measure_gps_value_mean"), 0);
        assertTrue(cangook());
        controller.destroy();
    }

    @Test
    @Config(qualifiers = "de")
    public void aCommaLocaleGivesTheSameReport() {
        float d = twoClusters(100, 7e-5);
        ActivityController<MeasurePrecisionResultActivity> controller = report();
        View root = controller.get().getWindow().getDecorView();
        assertEquals("合格", text(root, R.id.tv_result));
        assertEquals(d + "", text(root, R.id.act_gps_max_result));
        controller.destroy();
    }

    @Test
    public void onlyABetterResultReplacesTheStoredOne() {
        // 1.1e-4 degrees, roughly 12 m, fails while 7e-5 passes, so the pass limit lies between
        // the two spreads.
        float far = twoClusters(100, 1.1e-4);
        report().destroy();
        SpUtil3 sp = SpUtil3.init(RuntimeEnvironment.getApplication());
        assertEquals(1, sp.readInt("measure_gps_value")); // the first result is kept even when it fails
        assertEquals(far, sp.readFloat("measure_gps_value_max"), 0);
        assertFalse(cangook());

        float near = twoClusters(100, 7e-5);
        report().destroy();
        assertEquals(2, sp.readInt("measure_gps_value"));
        assertEquals(near, sp.readFloat("measure_gps_value_max"), 0);

        twoClusters(100, 1.1e-4);
        // A worse run still shows its fail, but the stored pass, its max and CANGOOK stay as they
        // were.
        ActivityController<MeasurePrecisionResultActivity> worse = report();
        assertEquals("不合格", text(worse.get().getWindow().getDecorView(), R.id.tv_result));
        assertEquals(2, sp.readInt("measure_gps_value"));
        assertEquals(near, sp.readFloat("measure_gps_value_max"), 0);
        assertTrue(cangook());
        worse.destroy();
    }

    @Test
    public void anotherCountIsAMeasuringError() {
        twoClusters(99, 7e-5);
        // report() is not used here, since a measuring error never fills tv_result and its wait
        // would run the full ten seconds.
        ActivityController<MeasurePrecisionResultActivity> controller = Robolectric.buildActivity(MeasurePrecisionResultActivity.class).setup();
        assertEquals("测量错误", toast());
        assertEquals("", text(controller.get().getWindow().getDecorView(), R.id.tv_result));
        // Robolectric resets preferences between tests, so 0 means no outcome was written.
        assertEquals(0, SpUtil3.init(controller.get()).readInt("measure_gps_value"));
        controller.destroy();
    }
}
