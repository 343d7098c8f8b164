/*
 * Drives MyServiceStationActivity for site 9001 against the server's data. Each test signs in
 * first, then open() builds and resumes the screen. The helpers read labels, lay out the member
 * RecyclerView so its rows can be reached, and take started intents in order. The tests cover the
 * member count and commission total, and how the identity filter and a registration event change
 * them. They also cover paging, the row call button, sharing, the protocol link and the add-member
 * dialog. A member who runs no station sees fewer controls, so who is signed in when the screen
 * opens decides what it shows.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jiarui.base.views.RefreshLayout;
import com.jiarui.base.widgets.HorizontalListView;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.FarmerDirectoryAddActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDirectoryAddActivity;
import com.norvovel.android.tuba40.allActivity.protocol.CooperationProtocolActivity;
import com.norvovel.android.tuba40.eventbean.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MyServiceStationActivityTest extends MineTest {

    /**
     * setup() runs the activity through create, start and resume, so the extras must be on the
     * intent before it is built; siteId decides whose members and signature the screen asks for.
     */
    private static MyServiceStationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyServiceStationActivity.class)
                .putExtra("siteId", "9001").putExtra("number", "GX0001");
        return Robolectric.buildActivity(MyServiceStationActivity.class, intent).setup().get();
    }

    private static String text(MyServiceStationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec, and the fixed 1000×5000 layout gives the rows
     * room; without a layout pass the RecyclerView binds no view holders and
     * findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView list(MyServiceStationActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    /**
     * Only positions bound by the layout in list() have a holder, so asking for a row outside it
     * ends in a NullPointerException here.
     */
    private static View row(MyServiceStationActivity activity, int position, int view) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * sees the next start in order; if nothing was started the null intent ends in a
     * NullPointerException.
     */
    private static String nextStarted(MyServiceStationActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The default member's station lists three members whose commissions total 210.00. The filter
     * bar's four entries narrow both the list and the totals, e.g. the third entry leaves one
     * member with 150.00.
     */
    @Test
    public void listsTheMembersWithTotalsAndFiltersThemByIdentity() {
        signIn();
        MyServiceStationActivity activity = open();
        assertEquals("合作社编码：GX0001", text(activity, R.id.tv_title));
        assertEquals("3", text(activity, R.id.service_station_personnel));
        assertEquals("210.00", text(activity, R.id.service_station_commission));
        assertEquals(3, list(activity).getAdapter().getItemCount());
        // Row 1 is a member with an expiry, so its label carries the member type followed by the
        // expiry date in brackets.
        assertEquals("职业机手(有效日期：2027-03-01)", ((TextView) row(activity, 1, R.id.item_service_station_end_date_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_service_team_flag).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.service_station_add_tv).getVisibility());

        // The filter bar must be visible after tapping iv_right before any of its entries can be
        // tapped.
        click(activity.findViewById(R.id.iv_right));
        HorizontalListView types = activity.findViewById(R.id.service_station_member_type_lv);
        assertEquals(View.VISIBLE, types.getVisibility());
        assertEquals(4, types.getChildCount());
        // Tapping entry 2 recounts personnel and commission from the filtered members only, not
        // from the whole station.
        click(types.getChildAt(2));
        assertEquals("1", text(activity, R.id.service_station_personnel));
        assertEquals("150.00", text(activity, R.id.service_station_commission));
        assertEquals("王师傅", ((TextView) row(activity, 0, R.id.item_service_station_name_tv)).getText().toString());

        // a member registered elsewhere: the filter goes back to all
        EventBus.getDefault().post(new CommonEvent("REGIST_MACHER_SUC"));
        // idle() lets the event reach the screen's subscriber before the count is read, so the
        // reset to all three members is visible.
        idle();
        assertEquals("3", text(activity, R.id.service_station_personnel));
    }

    /**
     * Ten FARMER members added to site_members lift the station to thirteen. The first load shows
     * ten and one loadMore() brings the last three, so a page holds ten rows.
     */
    @Test
    public void pagesCallsSharesAndOpensTheMemberForms() {
        signIn();
        for (int i = 0; i < 10; i++) {
            // Each generated member takes its id, name and mobile from i and has an empty expiry
            // and head image; siteId matches the opened station.
            JsonObject member = JsonParser.parseString("{siteId:'9001',memType:'FARMER',expire:'',createTime:'2026-05-0" + i
                    + "',bizAmount:'10.00',brkgAmount:'1.00',member:{id:'2" + i + "',name:'农户" + i + "',headUrl:'',mobile:'1330000000" + i + "'}}").getAsJsonObject();
            server.table("site_members").add(member);
        }
        MyServiceStationActivity activity = open();
        assertEquals(10, list(activity).getAdapter().getItemCount());
        ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).loadMore();
        idle();
        assertEquals(13, list(activity).getAdapter().getItemCount());

        // Row 0 is still one of the original members, since its dial number is none of the
        // generated ones; the call button starts a tel: intent with that row's mobile.
        click(row(activity, 0, R.id.item_service_station_call_tv));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:13900139000", dial.getData().toString());

        // With no messaging client installed in the test environment, sharing stops at a toast
        // asking to install it and starts nothing.
        click(activity.findViewById(R.id.service_station_share_tv));
        assertEquals("请先安装微信客户端", toast());

        click(activity.findViewById(R.id.tv_cooperation_protocol));
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(CooperationProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // The signature file name the protocol screen receives carries the site id 9001, so the
        // link is built per station.
        assertEquals("http://127.0.0.1:18790/files/signature-9001.png", protocol.getStringExtra("signatureUrl"));

        click(activity.findViewById(R.id.service_station_add_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no identity chosen is refused with a toast and starts nothing.
        click(dialog.findViewById(R.id.dialog_prompt_confirm));
        assertEquals("请选择您要添加的身份!", toast());
        click(dialog.findViewById(R.id.add_identity_machine_rb));
        click(dialog.findViewById(R.id.dialog_prompt_confirm));
        Intent machine = shadowOf(activity).getNextStartedActivity();
        assertEquals(MachineDirectoryAddActivity.class.getName(), machine.getComponent().getClassName());
        assertEquals(5, machine.getIntExtra("in_type", 0));
        // The dialog reference taken after the first tap is reused, so the test relies on the
        // activity showing the same Dialog instance again.
        click(activity.findViewById(R.id.service_station_add_tv));
        click(dialog.findViewById(R.id.add_identity_famer_rb));
        click(dialog.findViewById(R.id.dialog_prompt_confirm));
        Intent farmer = shadowOf(activity).getNextStartedActivity();
        assertEquals(FarmerDirectoryAddActivity.class.getName(), farmer.getComponent().getClassName());
        assertTrue(farmer.getBooleanExtra("isStationAdd", false));
    }

    /**
     * A second member opens the same station and sees its three members, but the add button and
     * the team flag depend on the signed-in member and are gone.
     */
    @Test
    public void aMemberWhoRunsNoStationSeesNoAddButtonNorTeam() {
        signIn("13900139000", "654321");
        MyServiceStationActivity activity = open();
        assertEquals("3", text(activity, R.id.service_station_personnel));
        assertEquals(View.GONE, activity.findViewById(R.id.service_station_add_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_service_team_flag).getVisibility());
    }
}
