/*
 * Feeds simulated GPS fixes to MeasurePrecisionActivity and checks how it collects them after the
 * start tap. It gathers exactly one hundred into the shared MeasureGpsUtil list and shows the
 * count on its RoundProgress. It then opens MeasurePrecisionResultActivity, finishes and stops
 * collecting. The list is a singleton shared with the result screen, so a new run must clear what
 * an earlier one left. Without fine-location permission the start tap asks for it first, and
 * collection begins once the grant comes back.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.utils.MeasureGpsUtil;
import com.norvovel.android.tuba40.widget.RoundProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MeasurePrecisionActivityTest extends AppTest {

    /**
     * Fix i lies i×1e-7 degrees of latitude, about a centimetre, north of the base point and i
     * seconds later, so every fix differs and the first collected one is known by its latitude;
     * simulateLocation hands it to the listeners for the GPS provider.
     */
    private static void fix(LocationManager manager, int i) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.817 + i * 1e-7);
        location.setLongitude(108.3665);
        location.setTime(1_700_000_000_000L + i * 1000L);
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void hundredFixesOpenTheReport() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A stale entry in the shared list must be gone once the run starts, or every count below
        // would be one too high.
        MeasureGpsUtil.getInstance().getLocations().add(new Location("old run"));
        ActivityController<MeasurePrecisionActivity> controller = Robolectric.buildActivity(MeasurePrecisionActivity.class).setup();
        MeasurePrecisionActivity activity = controller.get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        RoundProgress progress = activity.findViewById(R.id.socProgress);

        fix(manager, -1); // before the start nothing is collected
        idle();
        click(activity.findViewById(R.id.act_actual_block_diagram_add_point));
        for (int i = 0; i < 50; i++) {
            fix(manager, i);
        }
        idle();
        // Progress counts fixes one to one: 50 fixes show 50, and the hundredth ends the run.
        assertEquals(50, progress.getProgress());
        assertEquals(50, MeasureGpsUtil.getInstance().getLocations().size());
        assertFalse(activity.isFinishing());

        for (int i = 50; i < 100; i++) {
            fix(manager, i);
        }
        idle();
        assertEquals(100, MeasureGpsUtil.getInstance().getLocations().size());
        // The first stored fix is i = 0, so neither the pre-start fix nor the stale entry
        // survived.
        assertEquals(22.817, MeasureGpsUtil.getInstance().getLocations().get(0).getLatitude(), 1e-9);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeasurePrecisionResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        fix(manager, 100); // collection has stopped
        idle();
        assertEquals(100, MeasureGpsUtil.getInstance().getLocations().size());
        // destroy() runs the activity through onDestroy, so it is torn down before the next test.
        controller.destroy();
    }

    @Test
    public void withoutPermissionTheStartAsksForItFirst() {
        ActivityController<MeasurePrecisionActivity> controller = Robolectric.buildActivity(MeasurePrecisionActivity.class).setup();
        MeasurePrecisionActivity activity = controller.get();
        click(activity.findViewById(R.id.act_actual_block_diagram_add_point));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Grant result 0 is PERMISSION_GRANTED, and the request code is the one the activity used,
        // so collection starts without a second tap on start.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        fix((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE), 0);
        idle();
        assertEquals(1, MeasureGpsUtil.getInstance().getLocations().size());
        controller.destroy();
    }
}
