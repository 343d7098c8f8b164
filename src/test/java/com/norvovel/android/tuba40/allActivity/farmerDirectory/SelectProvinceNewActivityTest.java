/*
 * Drives the address picker under Robolectric through its modes, which the select_address_flag
 * extra chooses, and checks what each mode hands back: result extras, a refusal toast, saved
 * preferences or a settings prompt. Each test builds the activity from an intent, feeds it a GPS
 * fix through the shadow LocationManager, walks the list level by level with tap and ends with
 * confirm. Permissions are granted before every test and the main-thread scheduler is left real,
 * so each tap or fix is followed by idle to let queued work finish before any assertion.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.AreaBean;
import com.norvovel.android.tuba40.allFragment.machineForecast.MachineForecastFragment;
import com.norvovel.android.tuba40.utils.PreferencesUtil;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SelectProvinceNewActivityTest extends AppTest {

    /** Answers arrive through the main looper, as on a device: a tap sets its flags after asking. */
    @Before
    public void grant() {
        // Replaces any handler set earlier with one that keeps the main-thread scheduler
        // unchanged, so work observed on the main thread waits on the main looper and only runs
        // when a test idles it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> scheduler);
        // Granting these before setup keeps the activity from stopping at a permission request;
        // the denial tests take fine location back afterwards, which overrides this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the picker as its callers do and gives the device a fix in Guigang's Gangbei district. */
    private SelectProvinceNewActivity open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProvinceNewActivity.class).putExtras(extras);
        SelectProvinceNewActivity activity = Robolectric.buildActivity(SelectProvinceNewActivity.class, intent).setup().get();
        // Before any fix arrives the label shows the locating text, which proves the activity
        // began locating during setup.
        assertEquals("定位中...", text(activity, R.id.act_select_address_location));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.12);
        fix.setLongitude(109.58);
        // The fix reaches only listeners already registered on the shadow manager, so it gets to
        // the activity because setup subscribed first.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Lets the main looper run what the fix started, so the returned activity already shows
        // the located address and that city's list.
        idle();
        return activity;
    }

    private static Bundle flag(String flag) {
        Bundle extras = new Bundle();
        extras.putString("select_address_flag", flag);
        return extras;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row with that name. */
    private static void tap(Activity activity, String name) {
        ListView list = activity.findViewById(R.id.act_select_address_lv);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched by the bean's name rather than the row's text, so the adapter must
            // hold AreaBean.AreasBean items or the cast fails.
            if (name.equals(((AreaBean.AreasBean) list.getItemAtPosition(i)).getName())) {
                // A null view is enough because the click reaches the list's item listener by
                // position; the id passed is just the index.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // A missing row fails at once, instead of leaving the picker on the wrong level and
        // failing later on a less clear assertion.
        throw new AssertionError("no row " + name);
    }

    private static void confirm(Activity activity, int id) {
        click(activity.findViewById(id));
        idle();
    }

    @Test
    public void anOwnerPicksTheRegisteredAddressFromTheLocatedCityOrTheCountry() {
        SelectProvinceNewActivity activity = open(flag("machine_directory"));
        // The located label joins province, city and district, while the scope text stops at the
        // city with a full-width space between levels; the list then holds that city's three
        // districts.
        assertEquals("广西壮族自治区贵港市港北区", text(activity, R.id.act_select_address_location));
        assertEquals("广西壮族自治区　贵港市", text(activity, R.id.act_select_address_text));
        assertEquals(3, ((ListView) activity.findViewById(R.id.act_select_address_lv)).getCount());

        // The select button widens the scope from the located city to the whole country, so the
        // list restarts at provinces.
        click(activity.findViewById(R.id.act_select_address_select));
        assertEquals("全国", text(activity, R.id.act_select_address_text));
        tap(activity, "广东省");
        tap(activity, "广州市");
        // The confirm button is already visible once a city is chosen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_right).getVisibility());
        tap(activity, "天河区");
        confirm(activity, R.id.tv_right);
        // The result carries one extra per picked level, and setting it also finishes the
        // activity.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("广东省", result.getStringExtra("province"));
        assertEquals("广州市", result.getStringExtra("city"));
        assertEquals("天河区", result.getStringExtra("area"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAddressTheGeocoderCannotPlaceIsRefused() {
        SelectProvinceNewActivity activity = open(flag("machine_directory"));
        click(activity.findViewById(R.id.act_select_address_select));
        tap(activity, "西藏自治区");
        tap(activity, "拉萨市");
        tap(activity, "城关区");
        // Confirming first resolves the picked address to coordinates; when that fails the toast
        // is shown and the activity stays open.
        confirm(activity, R.id.tv_right);
        assertEquals("地址经纬度获取失败", toast());
        assertFalse(activity.isFinishing());
    }

    /** choose_type ends at the town: the located address is confirmed with the town picked. */
    @Test
    public void aWorkTypeTakesTheLocatedAddressWithATown() {
        SelectProvinceNewActivity activity = open(flag("choose_type"));
        // In this mode the list starts at the located city's districts, so the walk goes district
        // then town without widening the scope.
        tap(activity, "港北区");
        tap(activity, "港城镇");
        assertEquals("广西壮族自治区　贵港市　港北区　港城镇", text(activity, R.id.act_select_address_text));
        // Here the location label acts as the confirm control, returning the located province
        // together with the picked district and town.
        confirm(activity, R.id.act_select_address_location);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("广西壮族自治区", result.getStringExtra("province"));
        assertEquals("港北区", result.getStringExtra("area"));
        assertEquals("港城镇", result.getStringExtra("town"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVillageIsPickedInTheGivenTown() {
        Bundle extras = flag("choose_village");
        // Level 4 with names down to the town opens the picker straight on that town's villages,
        // two rows here, even though a fix still arrives.
        extras.putString("bundle_level", "4");
        extras.putString("bundle_province", "广西壮族自治区");
        extras.putString("bundle_city", "贵港市");
        extras.putString("bundle_area", "港北区");
        extras.putString("bundle_town", "港城镇");
        SelectProvinceNewActivity activity = open(extras);
        assertEquals(2, ((ListView) activity.findViewById(R.id.act_select_address_lv)).getCount());
        tap(activity, "六八村");
        confirm(activity, R.id.tv_right);
        assertEquals("六八村", shadowOf(activity).getResultIntent().getStringExtra("pick_village"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeniedLocationPointsToTheSettings() {
        // Fine location is withdrawn before setup, so the startup request has to be answered by
        // hand below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProvinceNewActivity.class).putExtras(flag("machine_directory"));
        SelectProvinceNewActivity activity = Robolectric.buildActivity(SelectProvinceNewActivity.class, intent).setup().get();
        // Reads the permissions the activity really asked for, so the denial answers exactly that
        // request whatever it held.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers with the same array and every entry denied, as a refusal would.
        activity.onRequestPermissionsResult(1, asked, denied);
        // After a refusal the label is cleared rather than left on the locating text.
        assertEquals("", text(activity, R.id.act_select_address_location));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.prompt_we_need_ps), shadowOf(dialog).getMessage().toString());
        // The positive button leads to this app's details page in the system settings, where
        // location can be allowed.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** The home forecast keeps the area picked in the country down to a village: to its town, at that area's place. */
    @Test
    public void theForecastKeepsThePickedTownAndItsPlace() {
        // The forecast mode uses the fragment held in this static field, so one is put there first
        // and cleared at the end so later tests start without it.
        MachineForecastFragment.machineForecastFragment = new MachineForecastFragment();
        SelectProvinceNewActivity activity = open(flag("home_forecast"));
        click(activity.findViewById(R.id.act_select_address_select));
        // Province, city, county, town and village in turn; the village is picked although only
        // the town is stored.
        for (String name : new String[]{"河南省", "郑州市", "中牟县", "官渡镇", "官渡村"}) {
            tap(activity, name);
        }
        confirm(activity, R.id.tv_right);
        // District and town are saved from the picked names, and the coordinates are saved as
        // strings for that county's place, not the located fix.
        assertEquals("中牟县", PreferencesUtil.get(activity, "home_forecast_district", ""));
        assertEquals("官渡镇", PreferencesUtil.get(activity, "home_forecast_town", ""));
        assertEquals("34.7189", PreferencesUtil.get(activity, "home_forecast_lat", ""));
        assertEquals("113.9763", PreferencesUtil.get(activity, "home_forecast_lng", ""));
        assertTrue(activity.isFinishing());
        MachineForecastFragment.machineForecastFragment = null;
    }

    /** Location denied, then allowed in the settings: a tap on the location label locates. */
    @Test
    public void theLocationLabelLocatesOnceLocationIsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProvinceNewActivity.class).putExtras(flag("machine_directory"));
        SelectProvinceNewActivity activity = Robolectric.buildActivity(SelectProvinceNewActivity.class, intent).setup().get();
        // Granting after setup stands for allowing location in the settings while the activity
        // stays open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A tap on the label starts locating again, so it shows the locating text once more.
        confirm(activity, R.id.act_select_address_location);
        assertEquals("定位中...", text(activity, R.id.act_select_address_location));
    }
}
