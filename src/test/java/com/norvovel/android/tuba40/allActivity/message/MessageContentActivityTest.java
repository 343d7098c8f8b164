package com.norvovel.android.tuba40.allActivity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.gson.Gson;
import com.jiarui.base.views.RefreshLayout;
import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

public class MessageContentActivityTest extends AppTest {
    /**
     * activity and list are replaced on every call to open(), so helpers always act on the most
     * recently opened screen.
     */
    private MessageContentActivity activity;
    private ListView list;

    private void open(String mid, String title) {
        UserLoginBiz.getInstance(RuntimeEnvironment.getApplication())
                .loginSuccess(new Gson().fromJson(server.find("users", "id", mid), LoginBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageContentActivity.class).putExtra("title", title);
        activity = Robolectric.buildActivity(MessageContentActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.view_pulltorefreshlayout);
    }

    /** The row as the list draws it. */
    private View row(int position) {
        // Passing null as the recycled view makes the adapter inflate a new row on every call, so
        // two calls never return the same view object.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent tap(int position) {
        // The position is passed both as the item position and as its id.
        list.performItemClick(row(position), position, position);
        // getNextStartedActivity consumes the intent it returns and gives null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private List<JsonObject> pushed(int count) throws InterruptedException {
        // Waits at most 100 × 100 ms = 10 s for the table to reach count, then returns whatever is
        // there, so a short table fails the caller's size assertion instead of hanging.
        for (int i = 0; i < 100 && server.table("push_requests").size() < count; i++) {
            Thread.sleep(100);
        }
        return server.table("push_requests");
    }

    @Test
    public void readsTheNoticesPagedAndAsksOnceForPendingOnes() throws Exception {
        open("101", "通知消息");
        // The first page holds 10 messages, and loading more adds the last 2 to reach 12.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("服务站审核通过\n您的服务站编号为:GX0071", text(row(0), R.id.item_message_title_tv));
        assertEquals(View.GONE, row(0).findViewById(R.id.item_message_content_ll).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.production_bids_layout).getVisibility());
        assertEquals("水稻", text(row(1), R.id.production_bids_item_name));
        assertEquals("化肥", text(row(2), R.id.agricultural_purchase_item_name));
        assertEquals("￥150.00", text(row(3), R.id.amount_tv));
        assertEquals("《农机收割服务协议关键条款》", text(row(5), R.id.item_signing_title_tv));

        ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).loadMore();
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("价格：面议", text(row(10), R.id.scheduling_price_tv));
        // After paging, exactly one REGET request goes out, for message M101 and member 101.
        List<JsonObject> requests = pushed(1);
        assertEquals(1, requests.size());
        assertEquals("M101", requests.get(0).get("id").getAsString());
        assertEquals("REGET", requests.get(0).get("upMsgType").getAsString());
        assertEquals("101", requests.get(0).getAsJsonObject("info").get("mid").getAsString());

        activity.startRefresh();
        // A refresh drops back to the first page of 10.
        assertEquals(10, list.getAdapter().getCount());
        // The pause gives a second push request time to arrive. The count still being 1 shows the
        // refresh did not ask again.
        Thread.sleep(500);
        assertEquals(1, pushed(2).size());
    }

    @Test
    public void aNoticesTapOpensWhatItIsAbout() {
        open("101", "通知消息");
        ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).loadMore();
        // Each entry is a class path relative to allActivity, followed by extra key/value pairs. A
        // leading ".." marks a path under the app package instead.
        String[][] targets = {
                {"mine.MyServiceStationActivity", "siteId", "71", "number", "GX0071"},
                {"taskManage.QuoteDetailsServiceActivity", "quote_id", "81"},
                {"taskManage.QuoteDetailsPurchaseActivity", "quote_id", "82"},
                {"mine.AccountBillDetailActivity", "id", "83"},
                {"signing.AgreementVoiceDetailsActivity", "id", "84", "status", "null"},
                {"signing.AgreementGuaranteeStrokeDetailsAcitivity", "bid", "85"},
                {"..allFragment.mine.tubaStation.TuBaStationDetailActivity", "id", "86", "type", "1"},
                {"..allFragment.mine.farmerService.FarmerOperationDetailActivity", "groupId", "87", "userType", "farmer"},
                {"auction.AuctionDetailsActivity", "sellId", "88"},
                {"machineDirectory.MachineNewProductDetailsActivity", "aid", "89"},
                {"machineForecast.SchedulingManageDetailActivity", "scheduling_id", "90"},
                {"mine.MyServiceStationApplyActivity", "auditorId", "91"}};
        for (int i = 0; i < targets.length; i++) {
            Intent next = tap(i);
            // substring(1) keeps one of the two dots, so "..allFragment.x" becomes
            // "com.norvovel.android.tuba40.allFragment.x".
            String name = targets[i][0].startsWith("..") ? "com.norvovel.android.tuba40" + targets[i][0].substring(1)
                    : "com.norvovel.android.tuba40.allActivity." + targets[i][0];
            assertEquals(name, next.getComponent().getClassName());
            // k walks the key/value pairs two at a time, and the class name serves as the failure
            // message.
            for (int k = 1; k < targets[i].length; k += 2) {
                assertEquals(name, targets[i][k + 1], next.getStringExtra(targets[i][k]));
            }
        }
        // Rows are tapped again to check the extras that are not strings, since each tap starts a
        // new intent.
        Intent agreement = tap(4);
        assertTrue(agreement.getBooleanExtra("isCreated", false));
        assertTrue(agreement.getBooleanExtra("isFarmar", false));
        assertTrue(tap(5).getBooleanExtra("isfamer", false));
        assertEquals(10, tap(9).getIntExtra("atype", 0));
        assertFalse(tap(11).getBooleanExtra("is_Authentication", true));
    }

    @Test
    public void aNoticesPlaceOpensOnlyTheNoticeNowThere() {
        open("101", "通知消息");
        // Before the deletion, position 3 is the bill notice with id 83.
        assertEquals("83", tap(3).getStringExtra("id"));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(row(3), 3, 3));
        // After row 3 is deleted, position 3 holds the former row 4, the agreement voice notice.
        // The null that follows shows the tap started only that one screen.
        activity.onContextItemSelected(menu.findItem(R.id.delete_message));
        assertEquals("com.norvovel.android.tuba40.allActivity.signing.AgreementVoiceDetailsActivity",
                tap(3).getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDemandsButtonPhoneAndVoiceNote() {
        open("101", "需求消息");
        assertEquals(3, list.getAdapter().getCount());
        // Tapping a demand row itself starts nothing; only its button does.
        assertNull(tap(0));
        View demand = row(0);
        assertEquals("我要接单", text(demand, R.id.item_message_content_btn));
        demand.findViewById(R.id.item_message_content_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("92", next.getStringExtra("demandId"));
        demand.findViewById(R.id.item_message_phone_img).performClick();
        assertEquals("tel:13900139000", shadowOf(activity).getNextStartedActivity().getDataString());

        row(1).findViewById(R.id.item_message_content_btn).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("93", next.getStringExtra("demandId"));
        assertEquals("PESTICIDES", next.getStringExtra("content"));
        assertEquals("除草剂", next.getStringExtra("name"));

        View emergency = row(2);
        assertEquals("大圩村(30亩)", text(emergency, R.id.emergency_addr_content));
        click(emergency.findViewById(R.id.item_message_phone_img));
        assertEquals("暂无电话可拨打", toast());
        // Registers the voice file's URL with ShadowMediaPlayer, with a 1000 ms duration and no
        // preparation delay, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/voice-94.amr"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voice = emergency.findViewById(R.id.emergency_describe_record_play);
        voice.performClick();
        // Playing the voice note marks its view as selected.
        assertTrue(voice.isSelected());
    }

    @Test
    public void aDemandsRowReusedForAnotherTakesNotItsButton() {
        open("101", "需求消息");
        // Row 0's view is passed as the recycled view for position 2, the emergency row. Its empty
        // button text, and a click that starts nothing, show that demand 92's button is not
        // carried over.
        View reused = list.getAdapter().getView(2, row(0), list);
        assertEquals("", text(reused, R.id.item_message_content_btn));
        reused.findViewById(R.id.item_message_content_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deletesByLongPressAndShowsTheEmptyList() throws Exception {
        open("101", "需求消息");
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Deleting row 1 by long press removes message 721 on the server and shrinks the list from
        // 3 rows to 2.
        activity.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(row(1), 1, 1));
        activity.onContextItemSelected(menu.findItem(R.id.delete_message));
        assertEquals("删除成功", toast());
        assertEquals(2, list.getAdapter().getCount());
        assertNull(server.find("messages", "id", "721"));
        assertEquals(View.GONE, activity.findViewById(R.id.null_layout).getVisibility());

        // Member 102 has no demand messages, so the empty layout shows.
        open("102", "需求消息");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_layout).getVisibility());
        // The finally block restores reachability even if open() throws, so later tests see a
        // working server.
        server.reachable = false;
        try {
            open("101", "通知消息");
        } finally {
            server.reachable = true;
        }
        assertEquals("网络异常,请稍后重试", toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.null_layout).getVisibility());
    }
}
