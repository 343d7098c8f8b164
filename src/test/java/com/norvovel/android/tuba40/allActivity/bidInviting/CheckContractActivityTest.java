/*
 * Robolectric tests of CheckContractActivity against bids held by the server. Bid 501 fills every
 * field, including the price list, the deposit block and both parties' signing status. Bid 502
 * keeps a raw category code and hides the deposit block. A missing or unknown bid ends in a toast.
 * Taps on a party or a signature may open a LookIdCardDialog only when the server holds an image;
 * otherwise they toast "数据错误".
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.dialog.LookIdCardDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CheckContractActivityTest extends AppTest {

    /**
     * A null bidId leaves the BID_ID extra out entirely, which is the case the last test checks.
     */
    private CheckContractActivity open(String bidId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckContractActivity.class);
        if (bidId != null) {
            intent.putExtra(CheckContractActivity.BID_ID, bidId);
        }
        return Robolectric.buildActivity(CheckContractActivity.class, intent).setup().get();
    }

    private static String text(CheckContractActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheContractAndItsPartiesIdCards() {
        CheckContractActivity activity = open("501");
        assertEquals("查看合约", text(activity, R.id.tv_title));
        assertEquals("张建国", text(activity, R.id.act_check_contract_buyer_name));
        assertEquals("李明", text(activity, R.id.act_check_contract_seller_name));
        assertEquals("化肥", text(activity, R.id.act_check_contract_category));
        assertEquals("分期付款", text(activity, R.id.act_check_contract_pay_mode));
        // Installments are joined one per line, each as number, date and percent separated by
        // slashes and ended by a full-width semicolon.
        assertEquals("1期/2026-03-01/30%；\n2期/2026-06-01/70%；", text(activity, R.id.act_check_contract_div_mode));
        assertEquals("2026-03-01 ~ 无", text(activity, R.id.act_check_contract_delivery_time));
        ListView prices = activity.findViewById(R.id.act_check_contract_lv);
        assertEquals(1, prices.getAdapter().getCount());
        // getView with a null convertView inflates a new row, so the row can be read without
        // laying out the list.
        View row = prices.getAdapter().getView(0, null, prices);
        assertEquals("2600元/吨", ((TextView) row.findViewById(R.id.item_check_contract_offer_tv)).getText().toString());
        assertEquals("26000", text(activity, R.id.act_check_contract_total));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_check_contract_margin_ll).getVisibility());
        assertEquals("支付成功", text(activity, R.id.act_check_contract_buyer_status));
        assertEquals("待支付", text(activity, R.id.act_check_contract_seller_status));
        assertEquals("点击查看", text(activity, R.id.act_check_contract_buyer_sign_status));
        assertEquals("未签字", text(activity, R.id.act_check_contract_seller_sign_status));

        // the seller has no ID image yet; once the server holds one, a tap shows it
        click(activity.findViewById(R.id.act_check_contract_seller_ll));
        assertEquals("数据错误", toast());
        // getLatestDialog may return null or a dialog left from elsewhere; instanceof rejects
        // both.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LookIdCardDialog);
        server.find("users", "id", "102").addProperty("idUrl", server.baseUrl() + "files/id-102.png");
        click(activity.findViewById(R.id.act_check_contract_seller_ll));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LookIdCardDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void signaturesOpenOnlyWhenSignedAndPresent() {
        CheckContractActivity activity = open("501");
        // An unsigned seller's tap opens nothing. The buyer is marked as signed but has no image,
        // so the tap gives the toast instead.
        click(activity.findViewById(R.id.act_check_contract_seller_sign));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LookIdCardDialog);
        click(activity.findViewById(R.id.act_check_contract_buyer_sign));
        assertEquals("数据错误", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LookIdCardDialog);
    }

    @Test
    public void plainCodesStayAndEmptyDepositsHideTheirBlock() {
        CheckContractActivity activity = open("502");
        assertEquals("SEEDS", text(activity, R.id.act_check_contract_category));
        assertEquals("货到付清", text(activity, R.id.act_check_contract_pay_mode));
        assertEquals("无", text(activity, R.id.act_check_contract_delivery_time));
        assertEquals(View.GONE, activity.findViewById(R.id.act_check_contract_margin_ll).getVisibility());
        assertEquals("未签字", text(activity, R.id.act_check_contract_buyer_sign_status));
    }

    @Test
    public void noExtrasOrAnUnknownBidSayWhatIsWrong() {
        CheckContractActivity activity = open(null);
        assertEquals("数据错误", toast());
        // Without extras the activity finishes at once, while an unknown id keeps it open with the
        // server's message.
        assertTrue(activity.isFinishing());

        activity = open("999");
        assertEquals("合约不存在", toast());
        assertFalse(activity.isFinishing());
    }
}
