/*
 * Checks the gate ChooseWorkTypeActivity puts in front of each work-type entry. The member must
 * have machinery, the app must be exempt from battery optimisation or the phone must lack the
 * screen that grants it, and the GPS self-test must have passed. Only then does a tap open
 * SceneForensicsWriteInfoActivity with the plant and work type. readyPhone() sets the exemption
 * through the PowerManager shadow and writes the CANGOOK flag. Both persist across the several
 * open() calls inside one test, so later steps change one condition at a time and reopen the
 * screen.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import static com.norvovel.android.tuba40.SignInSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import com.jiarui.base.utils.SpUtil3;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.LoginActivity;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.allFragment.evidence.SugarBuildWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChooseWorkTypeActivityTest extends AppTest {

    /** The phone lets the app ignore battery optimisation, and its GPS self-test passed (or not). */
    public static void readyPhone(boolean selfTestPassed) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // commit() writes synchronously, so a screen built right after reads the new flag; CANGOOK
        // is the same flag the self-test result screen sets on a pass.
        app.getSharedPreferences("SHARE_APP_TAG", 0).edit().putBoolean("CANGOOK", selfTestPassed).commit();
    }

    private ChooseWorkTypeActivity open(Plant plant) {
        Context app = RuntimeEnvironment.getApplication();
        // The plant goes in as its int value under plantType; the form later receives it under
        // plants.
        Intent intent = new Intent(app, ChooseWorkTypeActivity.class).putExtra("plantType", plant.getValue());
        return Robolectric.buildActivity(ChooseWorkTypeActivity.class, intent).setup().get();
    }

    @Test
    public void tappedWorkTypeOpensTheWorkInfoForm() {
        signIn("13800138000", "123456");
        readyPhone(true);
        ChooseWorkTypeActivity activity = open(Plant.SUGARCANE_BUILD);
        assertEquals("甘蔗种植", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // ll_sugar_build_pf is the PAOFEI entry of the sugarcane-build layout, so the form
        // receives that work type.
        click(activity.findViewById(R.id.ll_sugar_build_pf));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsWriteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Plant.SUGARCANE_BUILD.getValue(), next.getIntExtra("plants", -1));
        assertEquals(SugarBuildWorkType.PAOFEI.getValue(), next.getIntExtra("workType", -1));
    }

    @Test
    public void eachFailedCheckStopsTheTap() {
        // a member who is no cut-servicer
        signIn("13900139000", "654321");
        readyPhone(true);
        ChooseWorkTypeActivity activity = open(Plant.NORMAL);
        // With the battery exemption and the self-test both ready, only the missing machinery can
        // stop this tap: it toasts and starts nothing.
        click(activity.findViewById(R.id.ll_rice_jcy));
        assertEquals("请先添加农机", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // no battery exemption: the system's request, and nothing else
        signIn("13800138000", "123456");
        Context app = RuntimeEnvironment.getApplication();
        // Turning the exemption off keeps CANGOOK true from readyPhone(true) above, so the battery
        // check alone decides this tap.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        activity = open(Plant.NORMAL);
        click(activity.findViewById(R.id.ll_rice_jcy));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aPhoneWithoutTheBatteryScreenGoesOnToTheForm() {
        signIn("13800138000", "123456");
        readyPhone(true);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // nothing resolves, as on a phone without the battery settings screen; the activity must
        // handle that and open the form instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ChooseWorkTypeActivity activity = open(Plant.NORMAL);
        click(activity.findViewById(R.id.ll_rice_jcy));
        assertEquals(SceneForensicsWriteInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfTestDecidesTheWay() {
        signIn("13800138000", "123456");
        readyPhone(false);
        Context app = RuntimeEnvironment.getApplication();

        // never tested: the hint, whose confirm opens the self-test
        ChooseWorkTypeActivity activity = open(Plant.NORMAL);
        click(activity.findViewById(R.id.ll_rice_jcy));
        // With CANGOOK false and no stored self-test result, the tap shows a hint dialog and
        // starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        assertEquals(MeasurePrecisionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // passed before (2) though CANGOOK was cleared: the tapped entry, not rice transplanting
        SpUtil3.init(app).commit("measure_gps_value", 2);
        activity = open(Plant.NORMAL);
        // ll_rice_sg is the SHOUGE entry, which shows the form carries the tapped type rather than
        // a fixed one.
        click(activity.findViewById(R.id.ll_rice_sg));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsWriteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WorkTypeEnum.SHOUGE.getValue(), next.getIntExtra("workType", -1));

        // failed before (1), and signed out by the time the retest is confirmed: the login
        SpUtil3.init(app).commit("measure_gps_value", 1);
        activity = open(Plant.NORMAL);
        click(activity.findViewById(R.id.ll_rice_jcy));
        // Logging out after the tap but before the confirm shows the login is checked at confirm
        // time.
        UserLoginBiz.getInstance(app).logout();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
