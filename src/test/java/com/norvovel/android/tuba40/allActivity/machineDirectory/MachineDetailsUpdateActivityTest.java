/*
 * Drives the plan-purchase screen under Robolectric and checks what it stores and starts. Each
 * test opens the activity and taps a price tile inside one plan's nested list. It then changes the
 * count with the add and subtract buttons and confirms, and the assertions read the order row on
 * the server and the intent started toward OrderPayActivity. open and choosePrice both lay the
 * window out after acting, because the nested RecyclerViews have child views to tap only once laid
 * out. signIn runs before every test, so the screen's plan request and order are made as user 101.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.OrderPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MachineDetailsUpdateActivityTest extends AppTest {

    @Before
    public void signIn() {
        Owners.signIn(server, "101");
    }

    /**
     * Builds the activity through setup, so it is created, started and resumed. idle then lets the
     * plan request answer and fill the list before layout makes its rows.
     */
    private MachineDetailsUpdateActivity open(Intent intent) {
        MachineDetailsUpdateActivity activity = Robolectric.buildActivity(MachineDetailsUpdateActivity.class, intent).setup().get();
        idle();
        Owners.layout(activity);
        return activity;
    }

    /**
     * plan is the row of the outer list and price is the tile inside that row's own list. Both are
     * child indexes of laid-out views, so they count only rows currently on screen.
     */
    private static void choosePrice(MachineDetailsUpdateActivity activity, int plan, int price) {
        RecyclerView plans = activity.findViewById(R.id.machine_details_update_rv);
        RecyclerView prices = plans.getChildAt(plan).findViewById(R.id.item_machine_details_update_child_rv);
        click(prices.getChildAt(price));
        Owners.layout(activity);
    }

    @Test
    public void opensAPlanForTheChosenPriceAndCount() {
        MachineDetailsUpdateActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MachineDetailsUpdateActivity.class));
        RecyclerView plans = activity.findViewById(R.id.machine_details_update_rv);
        assertEquals("开通", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("职业机手", ((TextView) plans.getChildAt(1).findViewById(R.id.item_machine_details_update_title_tv)).getText().toString());
        assertEquals("300元/年", ((TextView) plans.getChildAt(1).findViewById(R.id.item_machine_details_update_month_cbx)).getText().toString());

        // Confirming before any price is chosen is refused with a toast asking for a plan.
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("请选择套餐", toast());

        choosePrice(activity, 1, 0);
        Button confirm = activity.findViewById(R.id.btn_confirm);
        assertEquals("立即开通¥300", confirm.getText().toString());
        // The count goes from 1 after choosing, to 2 and then 3 after two adds, and back to 2
        // after the subtract. The button therefore shows 2 × 300 = 600.
        click(activity.findViewById(R.id.tv_add));
        click(activity.findViewById(R.id.tv_add));
        click(activity.findViewById(R.id.tv_subtract));
        assertEquals("立即开通¥600", confirm.getText().toString());

        click(confirm);
        JsonObject order = server.table("orders").get(0);
        assertEquals("PROFESSION", order.get("level").getAsString());
        assertEquals("YEAR", order.get("term").getAsString());
        assertEquals(2, order.get("count").getAsInt());
        assertEquals("UNPAID", order.get("status").getAsString());
        // The screen hands payment to OrderPayActivity and then finishes itself. It passes the new
        // order's id, the total as a string and an empty bid_id.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("upgrade_renewals", pay.getStringExtra("flag"));
        assertEquals("", pay.getStringExtra("bid_id"));
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("order_id"));
        assertEquals("600", pay.getStringExtra("pay_fee"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidGoldMonthPlanLastsItsMonthsAndAddsNoWorkNumbers() {
        MachineDetailsUpdateActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MachineDetailsUpdateActivity.class));
        // Plan 0, price 1 is the one-month GOLD price, and the single add below makes the count 2.
        choosePrice(activity, 0, 1);
        click(activity.findViewById(R.id.tv_add));
        click(activity.findViewById(R.id.btn_confirm));
        JsonObject order = server.table("orders").get(0);
        assertEquals("GOLD", order.get("level").getAsString());
        assertEquals("ONE_MONTH", order.get("term").getAsString());
        // Counted before payment, so the check after it shows that paying a GOLD plan adds no
        // servicer_multis rows.
        int workNumbers = server.table("servicer_multis").size();
        standin.MachineEndpoints.pay(server, order.get("id").getAsString());
        // The expiry is two months from today: a count of 2 times the one-month term.
        assertEquals(java.time.LocalDate.now().plusMonths(2).toString(), server.find("users", "id", "101").get("goldExpire").getAsString());
        assertEquals(workNumbers, server.table("servicer_multis").size());
    }

    @Test
    public void aRenewalKeepsTheCountWithinOneToAHundredAndSendsItsWorkNumber() {
        // start is called from a plain host activity so the test can take the intent it builds,
        // carrying work number 77, and open the screen with it. With that intent the title
        // switches to the renewal wording.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MachineDetailsUpdateActivity.start(host, 77);
        MachineDetailsUpdateActivity activity = open(shadowOf(host).getNextStartedActivity());
        assertEquals("续费", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        choosePrice(activity, 2, 1);
        // Subtracting at 1 leaves 1, so the count never goes below one.
        click(activity.findViewById(R.id.tv_subtract));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        // 120 adds from 1 would reach 121, but the count stops at 100. 100 of the third plan's
        // second price gives 6000, so that price is 60 each.
        for (int i = 0; i < 120; i++) {
            click(activity.findViewById(R.id.tv_add));
        }
        assertEquals("100", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        Button confirm = activity.findViewById(R.id.btn_confirm);
        assertEquals("立即续费¥6000", confirm.getText().toString());

        click(confirm);
        JsonObject order = server.table("orders").get(0);
        assertEquals("MULTI", order.get("level").getAsString());
        // The renewal order carries the work number given to start as multiId, along with the
        // capped count.
        assertEquals("77", order.get("multiId").getAsString());
        assertEquals(100, order.get("count").getAsInt());
    }

    /** On a phone's screen the plans scroll: a plan of one price, scrolled to, doesn't take over the chosen price. */
    @Test
    public void aPlanOfOnePriceScrolledToLeavesTheChosenPrice() {
        // A fourth plan with a single price is put on the server before the screen loads, so the
        // list has a row at position 3 to scroll to.
        server.table("plans").add(JsonParser.parseString("{\"levelCode\": \"SILVER\", \"levelExpln\": \"银牌会员\","
                + " \"prices\": [{\"term\": \"ONE_YEAR\", \"amount\": 70, \"expln\": \"包年\"}]}").getAsJsonObject());
        MachineDetailsUpdateActivity activity = Robolectric.buildActivity(MachineDetailsUpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MachineDetailsUpdateActivity.class)).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        // A window 350 pixels high shows only part of the list, so scrolling makes the list
        // recycle and bind rows again.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 350);
        RecyclerView plans = activity.findViewById(R.id.machine_details_update_rv);
        click(((RecyclerView) plans.getChildAt(1).findViewById(R.id.item_machine_details_update_child_rv)).getChildAt(0));
        // Scrolling binds the one-price plan after plan 1's first price was chosen. The button and
        // the stored order must still show PROFESSION at 300.
        plans.smoothScrollToPosition(3);
        idle();
        // Laid out again after the scroll settles, so the rows sit in their final places before
        // the button is read.
        root.layout(0, 0, 1080, 350);
        Button confirm = activity.findViewById(R.id.btn_confirm);
        assertEquals("立即开通¥300", confirm.getText().toString());
        click(confirm);
        JsonObject order = server.table("orders").get(0);
        assertEquals("PROFESSION", order.get("level").getAsString());
        assertEquals(300, order.get("amount").getAsInt());
    }
}
