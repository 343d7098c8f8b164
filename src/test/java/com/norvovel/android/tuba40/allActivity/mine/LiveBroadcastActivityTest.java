/*
 * Robolectric tests cover the 4G live-camera list: the free viewing time, the device rows, opening
 * the player, searching, and applying for a device. `list` lays out the RecyclerView so rows are
 * bound, and `row` reads a row's camera number. `dialogSearch` fills whichever dialog opened last,
 * for both the search and the apply dialogs. Free time is seeded with LiveEndpoints.grantFreeTime.
 * Applications are checked in the server's `device4g_applies` table.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.LiveEndpoints;

public class LiveBroadcastActivityTest extends MineTest {

    private static RecyclerView list(LiveBroadcastActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_device4g_list);
        rv.measure(0, 0);
        // Binds the view holders; without a layout, findViewHolderForAdapterPosition returns null.
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static String row(RecyclerView rv, int position) {
        TextView cameraNo = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_cameraNo);
        return cameraNo.getText().toString();
    }

    /**
     * Works for both the search dialog and the apply dialog, since it always takes the latest
     * dialog. The radio click picks the mode before the text is entered and the search button is
     * pressed.
     */
    private static void dialogSearch(int radio, String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(radio));
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        click(dialog.findViewById(R.id.bt_search));
    }

    @Test
    public void showsTheTimeAndDevicesAndOpensThePlayerWhileFreeTimeIsLeft() {
        signIn();
        LiveEndpoints.grantFreeTime(server, "101", 60);
        LiveBroadcastActivity activity = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        // The seeded 60 seconds show up in the header.
        assertEquals("免费观看时长本月还剩：60秒", ((TextView) activity.findViewById(R.id.device_time)).getText().toString());
        RecyclerView rv = list(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("43100136629", row(rv, 0));

        click(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveBroadcastPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("43100136629", ((LiveBroadcastDeviceInfoBean) next.getSerializableExtra("liveBroadcastDeviceInfoBean")).getCameraNo());
        // Both beans travel as serializable extras, and the remaining time is carried as the
        // string "60".
        assertEquals("60", ((LiveBroadcastBaseInfoBean) next.getSerializableExtra("liveBroadcastBaseInfoBean")).getDeviceTime());
    }

    @Test
    public void aTapIsRefusedWhileTheFreeTimeIsUsedUp() {
        signIn();
        // No time is granted here, so the header shows 0 seconds.
        LiveBroadcastActivity activity = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        assertEquals("免费观看时长本月还剩：0秒", ((TextView) activity.findViewById(R.id.device_time)).getText().toString());
        RecyclerView rv = list(activity);
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("你的直播试用时间已用完，请联系客户增加时间", toast());
        // A refused tap starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchesByPhoneAndTerminalAndApplies() {
        signIn();
        LiveBroadcastActivity activity = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_search));
        dialogSearch(R.id.rb_phone, "13700137000");
        RecyclerView rv = list(activity);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("43100136630", row(rv, 0));

        click(activity.findViewById(R.id.tv_search));
        // The partial number "136629" matches the full camera number, so camera search matches on
        // part of the number.
        dialogSearch(R.id.rb_camera_no, "136629");
        rv = list(activity);
        assertEquals("43100136629", row(rv, 0));

        click(activity.findViewById(R.id.tv_right));
        // tv_right clears the filter and shows both devices again.
        assertEquals(2, list(activity).getAdapter().getItemCount());

        click(activity.findViewById(R.id.bt_application));
        // Applying by full camera number stores one application holding that number.
        dialogSearch(R.id.rb_camera_no, "43100136630");
        assertEquals(1, server.table("device4g_applies").size());
        assertEquals("43100136630", server.table("device4g_applies").get(0).get("cameraNo").getAsString());
        click(activity.findViewById(R.id.bt_application));
        // An unknown phone adds no application and only shows a toast.
        dialogSearch(R.id.rb_phone, "13000000000");
        assertEquals("设备不存在", toast());
        assertTrue(server.table("device4g_applies").size() == 1);
    }

    @Test
    public void aReopenedDialogSearchesAndAppliesByThePhoneItShowsChecked() {
        signIn();
        LiveBroadcastActivity activity = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_search));
        // The dialogs are reused: each later call clicks a radio in a dialog that may still show
        // the other mode checked from its last use.
        dialogSearch(R.id.rb_camera_no, "136629");
        click(activity.findViewById(R.id.tv_search));
        dialogSearch(R.id.rb_phone, "13700137000");
        assertEquals("43100136630", row(list(activity), 0));

        click(activity.findViewById(R.id.bt_application));
        dialogSearch(R.id.rb_camera_no, "43100136629");
        click(activity.findViewById(R.id.bt_application));
        // The second application resolves the phone to its device, so the mode follows the radio
        // clicked last.
        dialogSearch(R.id.rb_phone, "13700137000");
        assertEquals(2, server.table("device4g_applies").size());
        assertEquals("43100136630", server.table("device4g_applies").get(1).get("cameraNo").getAsString());
    }
}
