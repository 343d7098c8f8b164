/*
 * Robolectric tests cover the village-level evidence record list: its totals, editing a record's
 * checked area, the committee signature dialog, and links to details and signature images. `open`
 * starts the screen for one id through the activity's own getBundle. `row` forces a layout so the
 * RecyclerView binds its view holders before a row's views are read. Changes are checked both in
 * the server's `farmer_evis` table, through `record`, and in the bound rows. The signature tests
 * draw on the SignatureView and either wait for the save or cancel it partway through.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.ShowLargerActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.SceneForensicsMessageActivity;
import com.norvovel.android.tuba40.widget.SignatureView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

public class GetEvidenceRecordVillageLevelActivityTest extends MineTest {

    private static GetEvidenceRecordVillageLevelActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetEvidenceRecordVillageLevelActivity.class)
                .putExtras(GetEvidenceRecordVillageLevelActivity.getBundle("3001"));
        return Robolectric.buildActivity(GetEvidenceRecordVillageLevelActivity.class, intent).setup().get();
    }

    /**
     * Without measure and layout the RecyclerView binds no holders, and
     * findViewHolderForAdapterPosition returns null. Only rows that fit in the 1000x3000 area are
     * bound.
     */
    private static View row(GetEvidenceRecordVillageLevelActivity activity, int position, int view) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    /**
     * Static, but it takes the test instance because `server` is an instance field.
     */
    private static JsonObject record(String verifyId, GetEvidenceRecordVillageLevelActivityTest test) {
        return test.server.find("farmer_evis", "verifyId", verifyId);
    }

    @Test
    public void listsTheRecordsAndChangesARecordsCheckedArea() {
        signIn();
        GetEvidenceRecordVillageLevelActivity activity = open();
        // The summary counts both plots and sums their measured and checked areas, each to two
        // decimals.
        assertEquals("共2块地块，测量面积5.20亩，核实后面积5.10亩",
                ((TextView) activity.findViewById(R.id.act_get_evidence_record_total)).getText().toString());
        assertEquals("QZ20260001\n查看详情", ((TextView) row(activity, 0, R.id.evidence_record_item_name1)).getText().toString());
        // The second row's sign button is already hidden when the screen opens.
        assertEquals(View.GONE, row(activity, 1, R.id.evidence_record_item_name5).getVisibility());

        click(row(activity, 0, R.id.evidence_record_item_name3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_receive_ed)).setText("3 .5");
        click(dialog.findViewById(R.id.sure_tv));
        assertEquals("修改面积成功", toast());
        assertEquals("3.50", record("8001", this).get("checkedAcre").getAsString());
        assertEquals("3.50", ((TextView) row(activity, 0, R.id.evidence_record_item_name3)).getText().toString());

        // Reuses the earlier `dialog` reference: the same dialog instance serves this second area
        // cell too.
        click(row(activity, 0, R.id.evidence_record_record_checked_acre));
        ((EditText) dialog.findViewById(R.id.dialog_input_receive_ed)).setText("abc");
        click(dialog.findViewById(R.id.sure_tv));
        assertEquals("请输入正确的面积", toast());
    }

    /**
     * Lays the pad out first so it has a size, then feeds one stroke of down, move and up from
     * (50,50) to (300,200). The timestamps are 10 ms apart.
     */
    private static void draw(SignatureView pad) {
        pad.layout(0, 0, 600, 400);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 300, 200, 0));
    }

    @Test
    public void theCommitteeSignsARecordWithTheDrawnSignature() throws Exception {
        signIn();
        GetEvidenceRecordVillageLevelActivity activity = open();
        click(row(activity, 0, R.id.evidence_record_item_name5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SignatureView pad = dialog.findViewById(R.id.act_signature_sv);
        // Confirming an empty pad only shows a toast and saves nothing.
        click(dialog.findViewById(R.id.act_signature_confirm));
        assertEquals("还没有签名", toast());

        draw(pad);
        click(dialog.findViewById(R.id.act_signature_confirm));
        // Polls for up to about 5 s, because the signature is saved and uploaded off the main
        // thread.
        for (int i = 0; i < 100 && !"签字成功".equals(toast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("签字成功", toast());
        JsonObject record = record("8001", this);
        // A successful signature moves the record to step 2 and adds a SIGN_CONFIRM picture whose
        // URL ends in signature.png.
        assertEquals(2, record.get("step").getAsInt());
        JsonObject sign = record.getAsJsonArray("signPics").get(0).getAsJsonObject();
        assertEquals("SIGN_CONFIRM", sign.get("useType").getAsString());
        assertTrue(sign.get("url").getAsString().endsWith("signature.png"));
        assertTrue(!dialog.isShowing());
        assertEquals(View.GONE, row(activity, 0, R.id.evidence_record_item_name5).getVisibility());
    }

    @Test
    public void closingTheDialogWhileTheSignatureIsSavedSignsNothing() throws Exception {
        signIn();
        GetEvidenceRecordVillageLevelActivity activity = open();
        click(row(activity, 0, R.id.evidence_record_item_name5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SignatureView pad = dialog.findViewById(R.id.act_signature_sv);
        draw(pad);
        // the save's drawing of the pad lasts until the dialog is closed
        CountDownLatch closed = new CountDownLatch(1);
        // Only draws off the main thread wait on the latch, so the save's render of the pad stalls
        // while the UI thread keeps running the clicks below.
        pad.setBackground(new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        closed.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
        click(dialog.findViewById(R.id.act_signature_confirm));
        // Cancel is clicked while the save is still blocked inside draw.
        click(dialog.findViewById(R.id.cancel_img));
        // Releases the stalled save only after the dialog has closed.
        closed.countDown();
        // Gives any late save about 1 s to land before checking that none did.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        // Step 0 and a visible sign button show the cancelled save changed neither the server nor
        // the list.
        assertEquals(0, record("8001", this).get("step").getAsInt());
        assertEquals(View.VISIBLE, row(activity, 0, R.id.evidence_record_item_name5).getVisibility());
    }

    @Test
    public void opensARecordAndItsSignatures() {
        signIn();
        GetEvidenceRecordVillageLevelActivity activity = open();
        click(row(activity, 0, R.id.evidence_record_item_name1));
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneForensicsMessageActivity.class.getName(), record.getComponent().getClassName());
        // The details screen gets the record's evidence id, checked through the extras' string
        // form.
        assertTrue(record.getExtras().toString().contains("5001"));

        // Row 0 has no signature image, so the tap only shows a toast. Row 1 has one, so its tap
        // opens the full-size viewer.
        click(row(activity, 0, R.id.evidence_record_group_sing_img));
        assertEquals("签名图片不存在", toast());
        click(row(activity, 1, R.id.evidence_record_item_sing));
        Intent larger = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowLargerActivity.class.getName(), larger.getComponent().getClassName());
    }
}
