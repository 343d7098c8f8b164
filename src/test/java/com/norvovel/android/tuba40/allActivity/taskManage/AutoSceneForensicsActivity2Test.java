/*
 * Opens AutoSceneForensicsActivity2 for a bid id and an optional start time, and checks what the
 * server's blocks make of it. A found block becomes one list row whose thumbnail opens the track
 * screen. A bid with no block sends the user on to ActualBlockDiagramAutoActivity and finishes the
 * screen. open() idles after setup() so the block query has answered before anything is read.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AutoSceneForensicsActivity2Test extends AppTest {

    private AutoSceneForensicsActivity2 open(String bidId, long workStart) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoSceneForensicsActivity2.class)
                .putExtra("bid_id", bidId).putExtra("workStart", workStart);
        AutoSceneForensicsActivity2 activity = Robolectric.buildActivity(AutoSceneForensicsActivity2.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void blockShowsItsRowAndThumbnails() {
        AutoSceneForensicsActivity2 activity = open("5001", 0);
        ListView list = activity.findViewById(R.id.act_scene_forensics_lv);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates and binds a fresh row outside the list, so its
        // labels and click listener can be used without scrolling.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("(12.5亩) 作业地块:450802101  ID:5001", ((TextView) row.findViewById(R.id.act_scene_forensics_item_mu)).getText().toString());
        click(row.findViewById(R.id.act_scene_forensics_item_ing_img));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoShowTrackActivity.class.getName(), next.getComponent().getClassName());
        // The thumbnail passes the same bid id on, so the track screen shows this block.
        assertEquals("5001", next.getStringExtra("bid_id"));
    }

    @Test
    public void aStartTimeWithNoBlockIsDroppedOnceThenTheManualBlockOpens() {
        // worked before the start time asked for: the second query, without it, finds the block
        AutoSceneForensicsActivity2 activity = open("5001", 1765000000001L);
        assertEquals(1, ((ListView) activity.findViewById(R.id.act_scene_forensics_lv)).getAdapter().getCount());

        // Bid 9999 has no block even without a start time, so the screen hands the bid to the
        // manual block screen and finishes itself.
        activity = open("9999", 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActualBlockDiagramAutoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9999", next.getStringExtra("bid_id"));
        assertTrue(activity.isFinishing());
    }
}
