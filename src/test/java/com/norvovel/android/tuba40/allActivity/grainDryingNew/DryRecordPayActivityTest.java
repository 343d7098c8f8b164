/*
 * Checks the drying payment screen for one machine and range: unpaid records are listed, ticking
 * rows keeps the pay button and weight total in step, and paying hands the ticked records as one
 * batch to PayByAreaActivity. open signs in, starts the activity with the machine and range extras
 * and idles until the records have loaded.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.SignInSupport;
import com.norvovel.android.tuba40.allActivity.taskManage.PayByAreaActivity;
import com.norvovel.android.tuba40.pay.HongGanBatchPayRequestBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DryRecordPayActivityTest extends AppTest {

    private static DryRecordPayActivity open() {
        // Signs in before the activity starts, so its record request goes out as a signed-in user.
        SignInSupport.signIn("13800138000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DryRecordPayActivity.class)
                .putExtra("MACH_ID", 2001).putExtra("START_TIME", "2026-11-30 00:00").putExtra("END_TIME", "2026-12-04 00:00");
        DryRecordPayActivity activity = Robolectric.buildActivity(DryRecordPayActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void paysTheTickedUnpaidRecords() {
        DryRecordPayActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_drying_record_list);
        // paid and under-0.01 t records are left out
        assertEquals(2, list.getAdapter().getItemCount());
        Button pay = activity.findViewById(R.id.btn_go_pay);
        // With nothing ticked the pay button only toasts and the screen stays open.
        click(pay);
        assertEquals("请至少选择一笔待交费的烘干记录", toast());
        assertFalse(activity.isFinishing());

        // A tap ticks the row; 3.20 t costs ¥16.00, and the second row adds 2.55 t, bringing the
        // totals to 5.75 t and ¥28.75.
        click(list.getChildAt(0));
        assertEquals("3.20吨", ((TextView) list.getChildAt(0).findViewById(R.id.drying_record_weight)).getText().toString());
        assertEquals("去缴费（￥16.00）", pay.getText().toString());
        click(list.getChildAt(1));
        assertEquals("去缴费（￥28.75）", pay.getText().toString());
        Button sum = activity.findViewById(R.id.sum_weiht);
        assertEquals(View.VISIBLE, sum.getVisibility());
        assertEquals("累计：5.75吨", sum.getText().toString());

        // Paying opens PayByAreaActivity with a serializable batch, one order per ticked record,
        // and closes this screen.
        click(pay);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayByAreaActivity.class.getName(), next.getComponent().getClassName());
        HongGanBatchPayRequestBean batch = (HongGanBatchPayRequestBean) next.getSerializableExtra(PayByAreaActivity.KEY_HONGGAN_BATCH_PAY_REQUEST);
        assertEquals("101", batch.mid);
        assertEquals(2, batch.orders.size());
        assertEquals(28.75, batch.getTotalAmount(), 0.001);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOrdersChargeTheShownAmount() {
        // Changes a record on the fake server before the activity loads, so the list is built from
        // the changed value.
        server.find("drying_records", "id", "3002").addProperty("data_value", 0.015);
        DryRecordPayActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_drying_record_list);
        click(list.getChildAt(0));
        click(list.getChildAt(1));
        Button pay = activity.findViewById(R.id.btn_go_pay);
        assertEquals("去缴费（￥12.82）", pay.getText().toString());
        click(pay);
        Intent next = shadowOf(activity).getNextStartedActivity();
        HongGanBatchPayRequestBean batch = (HongGanBatchPayRequestBean) next.getSerializableExtra(PayByAreaActivity.KEY_HONGGAN_BATCH_PAY_REQUEST);
        // The tighter tolerance needs the orders to add up to the rounded amount shown on the
        // button.
        assertEquals(12.82, batch.getTotalAmount(), 0.0001);
    }
}
