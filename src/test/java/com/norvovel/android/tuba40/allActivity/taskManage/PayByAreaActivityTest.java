/*
 * Drives the pay-by-area screen under Robolectric against the in-process test server, with a
 * member signed in before every test. Two kinds of launch intent are covered: a drying batch
 * carrying a HongGanBatchPayRequestBean, and a single forensics work carrying FORENSICS_ID and
 * WORK_AREA. Each test opens the screen and checks the price lines. It then taps pay and reads the
 * outcome from the server tables, the next started activity, the latest dialog or toast, and any
 * PayByAreaSucEvent caught on the default EventBus.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.SignInSupport;
import com.norvovel.android.tuba40.allActivity.bidInviting.WalletPaySuccessActivity;
import com.norvovel.android.tuba40.allActivity.mine.RechargeActivity;
import com.norvovel.android.tuba40.eventbean.PayByAreaSucEvent;
import com.norvovel.android.tuba40.pay.HongGanBatchPayRequestBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.PayEndpoints;

public class PayByAreaActivityTest extends AppTest {
    /**
     * Set by open() and read by text() and every click, so each test must call open() before
     * touching the screen.
     */
    private PayByAreaActivity activity;

    /**
     * Collects every PayByAreaSucEvent posted while registered. Tests register it just before the
     * pay tap and unregister right after, so the count covers that tap only.
     */
    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(PayByAreaSucEvent event) {
            posted.add(event);
        }
    }

    /**
     * Runs before every test. The batch mid, the balance helper and the wallet lookups below all
     * use member 101.
     */
    @Before
    public void signIn() {
        SignInSupport.signIn("13800138000", "123456");
    }

    private void open(Intent intent) {
        // setup() carries the activity through create, start and resume. The following idle() lets
        // queued work finish, so fetched values such as the wallet label are shown before any
        // assertion reads them.
        activity = Robolectric.buildActivity(PayByAreaActivity.class, intent).setup().get();
        idle();
    }

    /**
     * Builds one drying order, 3002, weighing 3.2 tons with amount 16.0. At the 5-per-ton price
     * the screen shows, 3.2 × 5 = 16.0, which matches the expected total line.
     */
    private Intent dryingBatch() {
        HongGanBatchPayRequestBean batch = new HongGanBatchPayRequestBean();
        batch.mid = "101";
        batch.orders = new ArrayList<>();
        HongGanBatchPayRequestBean.OrderPayBean order = new HongGanBatchPayRequestBean.OrderPayBean();
        order.id = "3002";
        order.weight = 3.2;
        order.amount = 16.0;
        batch.orders.add(order);
        return new Intent(RuntimeEnvironment.getApplication(), PayByAreaActivity.class)
                .putExtra(PayByAreaActivity.KEY_HONGGAN_BATCH_PAY_REQUEST, batch);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the rows in the server's orders table, so a test can show that a second pay tap
     * reuses the order instead of adding one.
     */
    private int orders() {
        return server.table("orders").size();
    }

    @Test
    public void aShortWalletOffersTheTopUpAndKeepsTheOrder() {
        open(dryingBatch());
        assertEquals("本次缴费总吨数：3.2吨", text(R.id.tv_total_area));
        assertEquals("（5元每吨）", text(R.id.tv_area_price));
        assertEquals("16.0元", text(R.id.tv_area_total_price));
        assertEquals("钱包（￥0.0）", text(R.id.act_order_pay_rb_wallet));

        click(activity.findViewById(R.id.act_order_pay_immedi_pay));
        assertEquals(1, orders());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的钱包余额不足，请进行充值", ((TextView) prompt.findViewById(R.id.dialog_prompt_content)).getText().toString());
        click(prompt.findViewById(R.id.dialog_prompt_confirm));
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a second tap pays the kept order instead of making another
        click(activity.findViewById(R.id.act_order_pay_immedi_pay));
        // Still one order after the second tap, and drying record 3002 stays unpaid because the
        // wallet is still empty.
        assertEquals(1, orders());
        assertFalse(server.find("drying_records", "id", "3002").get("paid").getAsBoolean());
    }

    @Test
    public void theWalletPaysTheDryingRecords() {
        // The balance of 100 is set before the screen opens so the wallet label reads 100.0. After
        // paying 16.0 the server wallet must hold 100 − 16 = 84.
        PayEndpoints.giveBalance(server, "101", 100);
        Events events = new Events();
        EventBus.getDefault().register(events);
        open(dryingBatch());
        assertEquals("钱包（￥100.0）", text(R.id.act_order_pay_rb_wallet));
        click(activity.findViewById(R.id.act_order_pay_immedi_pay));
        // Unregistering straight after the click assumes the whole pay flow, including the event
        // post, finishes inside click(). Otherwise the single-event assertion would fail.
        EventBus.getDefault().unregister(events);

        assertEquals(1, events.posted.size());
        assertEquals(WalletPaySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        JsonObject record = server.find("drying_records", "id", "3002");
        assertTrue(record.get("paid").getAsBoolean());
        assertEquals(16.0, record.get("pAmount").getAsDouble(), 0.001);
        assertEquals(84.0, server.find("wallets", "mid", "101").get("remain").getAsDouble(), 0.001);
    }

    @Test
    public void oneWorkByAreaGoesToWeChat() {
        open(new Intent(RuntimeEnvironment.getApplication(), PayByAreaActivity.class)
                .putExtra(PayByAreaActivity.FORENSICS_ID, "f-77").putExtra(PayByAreaActivity.WORK_AREA, 12.5));
        // The work area is 12.5, and at 2.00 per unit 12.5 × 2.00 = 25.0. The yearly option is
        // listed beside it at a fixed 365.
        assertEquals("本次作业总亩数：12.5亩", text(R.id.tv_total_area));
        assertEquals("（2.00元每亩）", text(R.id.tv_area_price));
        assertEquals("25.0元", text(R.id.tv_area_total_price));
        assertEquals("包年", text(R.id.tv_year));
        assertEquals("365元", text(R.id.tv_year_total));

        // Choosing WeChat still stores the order with forensicsId f-77 and amount 25.0 before
        // payment is attempted. The client check then fails with a toast in this environment.
        click(activity.findViewById(R.id.act_order_pay_rb_wx));
        click(activity.findViewById(R.id.act_order_pay_immedi_pay));
        JsonObject order = server.table("orders").get(0);
        assertEquals("f-77", order.get("forensicsId").getAsString());
        assertEquals(25.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals("请先安装微信客户端", toast());
    }

    @Test
    public void aYearlyPlanByAlipayIsNotPaid() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), PayByAreaActivity.class)
                .putExtra(PayByAreaActivity.FORENSICS_ID, "f-78").putExtra(PayByAreaActivity.WORK_AREA, 3.0));
        // Selecting cons_year switches to the yearly plan, so the stored order carries level GOLD
        // and term ONE_YEAR.
        click(activity.findViewById(R.id.cons_year));
        click(activity.findViewById(R.id.act_order_pay_rb_zfb));
        click(activity.findViewById(R.id.act_order_pay_immedi_pay));
        JsonObject order = server.table("orders").get(0);
        assertEquals("GOLD", order.get("level").getAsString());
        assertEquals("ONE_YEAR", order.get("term").getAsString());
        // The Alipay outcome arrives off the tap's call path, so waitFor polls the latest toast
        // until it shows failure or cancellation. Only then does the test assert failure and that
        // the screen stayed open.
        SignInSupport.waitFor(() -> "支付失败".equals(toast()) || "支付取消".equals(toast()));
        assertEquals("支付失败", toast());
        assertFalse(activity.isFinishing());
    }
}
