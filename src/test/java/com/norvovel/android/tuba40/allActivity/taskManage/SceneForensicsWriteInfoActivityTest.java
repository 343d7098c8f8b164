/*
 * Drives the form that fills in a work's town, worker and machine before the work starts, or
 * before an offline record is completed. Static helpers here (open, riceTransplanting, addMachine,
 * pickTown, grantWorkPermissions, startTheWork) are shared with other tests. A machine row is
 * added to the server so the form can preselect it. The town comes from a faked area-picker
 * result, and confirming passes through one or two dialogs. The outcome is read as a new
 * work_plots row, the next started activity, or the result set on the form.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import static com.norvovel.android.tuba40.SignInSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectItemActivity;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.SelectProvinceNewActivity;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;
import com.norvovel.android.tuba40.db.entity.MachineCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SceneForensicsWriteInfoActivityTest extends AppTest {

    /**
     * The caller's extras are merged into an explicit intent. idle() lets the machine list load,
     * so the preselection is visible.
     */
    static SceneForensicsWriteInfoActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneForensicsWriteInfoActivity.class).putExtras(extras);
        SceneForensicsWriteInfoActivity activity = Robolectric.buildActivity(SceneForensicsWriteInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static Intent riceTransplanting() {
        return new Intent().putExtra("plants", Plant.NORMAL.getValue()).putExtra("workType", WorkTypeEnum.RICE_TRANSPLANTING.getValue());
    }

    /**
     * The category must match the form's work type, CHAYANG for transplanting, for the machine to
     * be picked. The fixed plate appears in the machinery label.
     */
    static void addMachine(standin.ServerStandIn server, String id, String category) {
        JsonObject machine = new JsonObject();
        machine.addProperty("id", id);
        machine.addProperty("sid", "9001");
        machine.addProperty("category", category);
        machine.addProperty("plate", "桂R66666");
        server.table("machines").add(machine);
    }

    /** The area picker answers with 港北区石卡镇. */
    static void pickTown(SceneForensicsWriteInfoActivity activity) {
        // The address field opens SelectProvinceNewActivity. Its result is faked with area id
        // 450802101 and the four place names, which the new plot stores as areaId.
        click(activity.findViewById(R.id.tv_address));
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectProvinceNewActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("selectedIds", "450802101")
                .putExtra("province", "广西壮族自治区").putExtra("city", "贵港市").putExtra("area", "港北区").putExtra("town", "石卡镇"));
    }

    /**
     * Starting a work needs these grants. Tests that stop before the work screen skip this call.
     */
    static void grantWorkPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @Test
    public void filledFormCreatesThePlotAndStartsTheWork() {
        signIn("13800138000", "123456");
        grantWorkPermissions();
        addMachine(server, "6001", "CHAYANG");
        SceneForensicsWriteInfoActivity activity = open(riceTransplanting());
        assertEquals("本次插秧作业信息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // the owner's one transplanter is chosen at once
        assertEquals("插秧机(终端号:6001) 桂R66666", ((TextView) activity.findViewById(R.id.tv_machinery)).getText().toString());

        startTheWork(activity);

        // The newest work_plots row is the plot this form created. The work monitor intent must
        // carry its oid and id, the machine id 6001 as a long, and the CHAYANG category.
        JsonObject plot = server.table("work_plots").get(server.table("work_plots").size() - 1);
        assertEquals("6001", plot.get("machId").getAsString());
        assertEquals("450802101", plot.get("areaId").getAsString());
        assertEquals("张建国", plot.get("name").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkMonitorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(plot.get("oid").getAsString(), next.getStringExtra("oid"));
        assertEquals(plot.get("id").getAsString(), next.getStringExtra("bid_id"));
        assertEquals(6001L, next.getLongExtra("key_machine_id", 0));
        assertEquals("CHAYANG", ((MachineCategory) next.getSerializableExtra("key_machine_category")).getCategoryCode());
        assertTrue(activity.isFinishing());
    }

    /** Picks the town, names who works and confirms: the plot is made and the work screen asked for. */
    static void startTheWork(SceneForensicsWriteInfoActivity activity) {
        pickTown(activity);
        ((EditText) activity.findViewById(R.id.et_worker_privacy_name)).setText("张建国");
        ((EditText) activity.findViewById(R.id.et_worker_privacy_phone)).setText("13800138000");
        // Confirming shows the write-evidence dialog, then a prompt; both must be confirmed before
        // the plot is sent. Completion mode stops after the first dialog.
        click(activity.findViewById(R.id.tv_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_write_evi_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
    }

    @Test
    public void formIsCheckedBeforeAnythingIsSent() {
        signIn("13800138000", "123456");
        addMachine(server, "6001", "CHAYANG");
        SceneForensicsWriteInfoActivity activity = open(riceTransplanting());
        int plots = server.table("work_plots").size();

        ((EditText) activity.findViewById(R.id.et_worker_privacy_name)).setText("");
        // Checks run in order: name, then phone (the 7-digit value is rejected), then town. The
        // village picker also requires a town, and no plot is created at any step.
        click(activity.findViewById(R.id.tv_confirm));
        assertEquals("请输入申请本次作业补贴的名字", toast());
        ((EditText) activity.findViewById(R.id.et_worker_privacy_name)).setText("张建国");
        ((EditText) activity.findViewById(R.id.et_worker_privacy_phone)).setText("1380013");
        click(activity.findViewById(R.id.tv_confirm));
        assertEquals("手机号格式不对", toast());
        ((EditText) activity.findViewById(R.id.et_worker_privacy_phone)).setText("13800138000");
        click(activity.findViewById(R.id.tv_confirm));
        assertEquals("请选择地块所属乡镇", toast());
        click(activity.findViewById(R.id.tv_village));
        assertEquals("请先选择所属乡镇", toast());
        assertEquals(plots, server.table("work_plots").size());
    }

    @Test
    public void noFittingMachineOffersToAddOne() {
        signIn("13800138000", "123456");
        // the seed owner has harvesters and a tractor, no transplanter
        SceneForensicsWriteInfoActivity activity = open(riceTransplanting());
        // The seed owner has no transplanter, so the machinery field stays blank and a prompt
        // offers to add one. Confirming opens the add-machine screen with in_type 3.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_machinery)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDirectoryAddActivity", next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("in_type", 0));
    }

    @Test
    public void completingARecordAnswersThePlotAndMachine() {
        signIn("13800138000", "123456");
        grantWorkPermissions();
        addMachine(server, "6001", "CHAYANG");
        // Completion mode, marked by key_complete_info with a local row id and machine code,
        // returns the new plot id and machine id 6001 as RESULT_OK and finishes instead of
        // starting a work.
        Intent extras = riceTransplanting().putExtra("key_complete_info", true).putExtra("key_local_work_history_id", 7L)
                .putExtra("machineCode", "CHAYANG");
        SceneForensicsWriteInfoActivity activity = open(extras);
        pickTown(activity);
        ((EditText) activity.findViewById(R.id.et_worker_privacy_name)).setText("张建国");
        ((EditText) activity.findViewById(R.id.et_worker_privacy_phone)).setText("13800138000");
        click(activity.findViewById(R.id.tv_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_write_evi_confirm));

        JsonObject plot = server.table("work_plots").get(server.table("work_plots").size() - 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(plot.get("id").getAsString(), result.getStringExtra("key_work_area_id"));
        assertEquals("6001", result.getStringExtra("machId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineWorkWarnsWithoutAnOfflineMapThenPicksTheMachineType() {
        signIn("13800138000", "123456");
        SceneForensicsWriteInfoActivity activity = open(riceTransplanting());
        click(activity.findViewById(R.id.tv_offline_work));
        // The first confirm only dismisses the missing-offline-map warning and starts nothing. The
        // second opens SelectItemActivity for the machine type, passing the work type on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_confirm));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WorkTypeEnum.RICE_TRANSPLANTING.getValue(), next.getIntExtra("workType", -1));
    }
}
