/*
 * Robolectric tests of com.norvovel.android.Test, an activity that logs to tag MYTAG. Once
 * location permission is granted, a single simulated GPS fix must produce exactly one area line
 * and one "跳过" line, and a later fix must add no further area line. A run under the German
 * qualifier checks that the area line still appears. Area lines are found by their prefix, and the
 * rest of each line is parsed as a number.
 */
package com.norvovel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.norvovel.android.tuba40.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class AreaTestActivityTest extends AppTest {

    @Before
    public void newProcess() {
        // firstRun is static and outlives any one activity, so setting it here makes every test
        // start from a first run, whatever an earlier test left behind.
        com.norvovel.android.Test.firstRun = true;
    }

    /**
     * ShadowLog keeps every log of the test, so MYTAG messages are filtered by the area prefix;
     * other MYTAG lines, such as "跳过", are left out.
     */
    private static List<String> areaLogs() {
        return ShadowLog.getLogsForTag("MYTAG").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("面积area ")).collect(Collectors.toList());
    }

    @Test
    public void firstFixReplaysTheSampleTrackOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<com.norvovel.android.Test> controller = Robolectric.buildActivity(com.norvovel.android.Test.class).setup();
        LocationManager manager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.8);
        fix.setLongitude(108.3);
        shadowOf(manager).simulateLocation(fix);
        // idle() runs whatever the fix posted to the main looper before the logs are read.
        idle();

        List<String> logs = areaLogs();
        assertEquals(1, logs.size());
        assertEquals(1, ShadowLog.getLogsForTag("MYTAG").stream().filter(l -> l.msg.equals("跳过")).count()); // the stop
        // two 7.5 m passes 4 m apart with a 4 m wide machine, joined at the far end: about 60 m² and the turn, in mu
        double mu = Double.parseDouble(logs.get(0).substring("面积area ".length()));
        // 1 m² is 0.0015 mu, so the bounds are 0.09 and 0.135 mu: the 60 m² of the passes, plus up
        // to 30 m² for the turn. The parsed value is the failure message.
        assertTrue(String.valueOf(mu), mu > 60 * 0.0015 && mu < 90 * 0.0015);

        // A second fix at another latitude must not log a new area: the count stays at 1.
        fix.setLatitude(22.9);
        shadowOf(manager).simulateLocation(fix);
        idle();
        assertEquals(1, areaLogs().size());
        controller.destroy();
    }

    @Test
    @Config(qualifiers = "de")
    public void aCommaLocaleGivesTheAreaToo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        com.norvovel.android.Test activity = Robolectric.buildActivity(com.norvovel.android.Test.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // No coordinates are set, so the fix sits at latitude and longitude 0. Only the presence
        // of one area line is checked, not its value.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertEquals(1, areaLogs().size());
    }
}
