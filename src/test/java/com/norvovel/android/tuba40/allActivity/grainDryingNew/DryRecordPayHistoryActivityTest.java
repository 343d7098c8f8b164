/*
 * Checks the paid-history screen for a machine and range: only paid records are listed, each with
 * weight and amount and no status label, and the print button writes a CSV sheet under the app's
 * files and then tries to share it. A machine with nothing paid gets an empty list and no print
 * button.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.SignInSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class DryRecordPayHistoryActivityTest extends AppTest {

    private DryRecordPayHistoryActivity open(int machId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DryRecordPayHistoryActivity.class)
                .putExtra("MACH_ID", machId).putExtra("START_TIME", "2026-11-01 00:00").putExtra("END_TIME", "2026-12-31 00:00")
                .putExtra("key_yu_yang", false);
        DryRecordPayHistoryActivity activity = Robolectric.buildActivity(DryRecordPayHistoryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsThePaidRecordsAndDownloadsTheSheet() throws Exception {
        DryRecordPayHistoryActivity activity = open(2001);
        assertEquals("烘干缴费明细", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_drying_record_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("4.00吨", ((TextView) row.findViewById(R.id.drying_record_weight)).getText().toString());
        assertEquals("20.0元", ((TextView) row.findViewById(R.id.drying_record_amount)).getText().toString());
        // Paid rows hide the status label.
        assertEquals(View.GONE, row.findViewById(R.id.drying_record_status).getVisibility());

        click(activity.findViewById(R.id.btn_print));
        // Sharing needs WeChat, which the test device lacks, so the export ends in this toast;
        // waiting for it means the sheet is written before the directory is listed.
        SignInSupport.waitFor(() -> "请先安装微信客户端".equals(toast()));
        assertEquals("请先安装微信客户端", toast());
        File[] files = new File(activity.getFilesDir(), "pdf").listFiles();
        assertEquals(1, files.length);
        // The file name ends with the machine id, and a row holds weight and amount as plain
        // decimals.
        assertTrue(files[0].getName().endsWith("honggan-2001.csv"));
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains(",4.0,20.0"));
    }

    @Test
    public void aMachineWithNothingPaidHasNoPrint() {
        DryRecordPayHistoryActivity activity = open(2002);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_drying_record_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_print).getVisibility());
    }
}
