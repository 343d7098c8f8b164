/*
 * Runs a payment screen for three kinds of charge: a per-area fee for one order or a batch of
 * orders, a per-ton batch fee, or a plan purchase bought by term. initView reads the launch extras
 * to choose the mode, then asks the presenter for the unit price, the plan prices and the wallet
 * balance, and their callbacks fill the screen. A pay tap first asks the server to create an order
 * or purchase and stores the returned id, then requests payment by wallet, WeChat or Alipay. A
 * later tap reuses the stored id. Success by any route ends in paySuccess, which posts an event
 * and opens the success screen.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.LogUtil;
import com.jiarui.base.utils.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.WalletPaySuccessActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.RequestPayBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.mine.RechargeActivity;
import com.norvovel.android.tuba40.allActivity.mine.bean.WalletBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.UnitPrice;
import com.norvovel.android.tuba40.allActivity.taskManage.mvp.PayByAreaPresenter;
import com.norvovel.android.tuba40.allActivity.taskManage.mvp.PayByAreaView;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.eventbean.OrderPayEvent;
import com.norvovel.android.tuba40.eventbean.PayByAreaSucEvent;
import com.norvovel.android.tuba40.pay.BatchPayRequestBean;
import com.norvovel.android.tuba40.pay.HongGanBatchPayRequestBean;
import com.norvovel.android.tuba40.pay.PayResult;
import com.norvovel.android.tuba40.utils.SpanBuilder;
import com.norvovel.android.tuba40.utils.math.AppBigDecimal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayByAreaActivity extends BaseActivity<PayByAreaPresenter> implements PayByAreaView {

    /**
     * Intent extra keys. Each start method puts only the extras for its own mode, so initView
     * reads the others back as null or 0.
     */
    public static final String WORK_AREA = "work_area";
    public static final String FORENSICS_ID = "forensics_id";
    public static final String KEY_BACH_ORDER_IDS = "key_batch_order_ids";
    public static final String KEY_BATCH_PAY_REQUEST = "key_batch_request";
    public static final String KEY_HONGGAN_BATCH_PAY_REQUEST = "key_honggan_batch_request";

    private ConstraintLayout mConsOnce;
    private TextView mTvOnceTitle;
    private TextView mTvAreaPrice;
    private TextView mTvAreaTotalPrice;
    private TextView mTvTotalArea;
    private ConstraintLayout mConsYear;
    private TextView mTvYear;
    private TextView mTvYearTotal;
    private RadioGroup mActOrderRechargeRg;
    private RadioButton mActOrderPayRbWx;
    private RadioButton mActOrderPayRbZfb;
    private RadioButton mActOrderPayRbWallet;
    private TextView mActOrderPayImmediPay;

    /**
     * Area in mu to be charged. It comes from WORK_AREA, or it is replaced by the batch total when
     * a batch request is present. It stays 0 when neither extra exists.
     */
    private double mWorkArea;
    /**
     * Price per mu from the server. A value of 0 means it has not loaded, and immPay then fetches
     * it again instead of paying.
     */
    private double mUnitPrice;
    private String mForensicsId;

    /**
     * Balance from the latest getWalletSuccess reply. Until that reply arrives it is 0, so
     * requestPay refuses a wallet payment of any positive amount.
     */
    private double mWalletAmount;
    /**
     * Kept so that a failed or unconfirmed payment can later be looked up by its pay number in
     * queryPayResult.
     */
    private RequestPayBean mRequestPay;
    /**
     * Created with the activity, so it posts to the main thread. It carries Alipay results back
     * from the worker thread, and onDestroy clears it.
     */
    private Handler mHandler = new Handler();

    /**
     * Defaults to the per-area choice, so tapping pay without picking a card takes the per-area
     * path.
     */
    private int mType = 1;//1是按次，2是年

    /**
     * Set by areaUnitPriceSuc in per-area mode, or copied from the per-ton total when the pay
     * button is tapped.
     */
    private double mAmount;//计算出来的作业亩数金额
    /**
     * mOrderId holds the server order from payByAreaSuc. Once it is set, further taps skip
     * creating an order and request payment for this id again.
     */
    private String mMemberId, mOrderId;
    private String mPurchasePayCode;//包年购买成功返回的交易号
    private double mPurchaseAmount;//包年购买金额
    private MachineDetailsUpdateBean mUpdateBean;
    private MachineDetailsUpdateBean.PricesBean mPricesBean;
    private String[] mForensicsIds;
    private BatchPayRequestBean mBatchPayRequestBean;
    private HongGanBatchPayRequestBean mHongganBatchPayRequestBean;
    private boolean isHongGan = false;//是否按吨缴费

    /**
     * Opens the screen for a single order. The area is charged at the unit price fetched later.
     */
    public static void start(Context context, String forensicsId, double workArea) {
        Intent intent = new Intent(context, PayByAreaActivity.class);
        intent.putExtra(FORENSICS_ID, forensicsId);
        intent.putExtra(WORK_AREA, workArea);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a per-area batch. The bean's total area takes the place of WORK_AREA.
     */
    public static void startBatchPay(Context context, BatchPayRequestBean requestBean) {
        Intent intent = new Intent(context, PayByAreaActivity.class);
        intent.putExtra(KEY_BATCH_PAY_REQUEST, requestBean);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in per-ton mode. The bean supplies both the total weight and the total
     * amount.
     */
    public static void startHongGanPay(Context context, HongGanBatchPayRequestBean requestBean) {
        Intent intent = new Intent(context, PayByAreaActivity.class);
        intent.putExtra(KEY_HONGGAN_BATCH_PAY_REQUEST, requestBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so WeChat result events reach
        // onOrderPayEvent only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PayByAreaPresenter(this);
    }

    @Override
    public void initView() {
        mConsOnce = (ConstraintLayout) findViewById(R.id.cons_once);
        mTvOnceTitle = (TextView) findViewById(R.id.tv_once_title);
        mTvAreaPrice = (TextView) findViewById(R.id.tv_area_price);
        mTvAreaTotalPrice = (TextView) findViewById(R.id.tv_area_total_price);
        mTvTotalArea = (TextView) findViewById(R.id.tv_total_area);
        mConsYear = (ConstraintLayout) findViewById(R.id.cons_year);
        mTvYear = (TextView) findViewById(R.id.tv_year);
        mTvYearTotal = (TextView) findViewById(R.id.tv_year_total);
        mActOrderRechargeRg = (RadioGroup) findViewById(R.id.act_order_recharge_rg);
        mActOrderPayRbWx = (RadioButton) findViewById(R.id.act_order_pay_rb_wx);
        mActOrderPayRbZfb = (RadioButton) findViewById(R.id.act_order_pay_rb_zfb);
        mActOrderPayRbWallet = (RadioButton) findViewById(R.id.act_order_pay_rb_wallet);
        mActOrderPayImmediPay = (TextView) findViewById(R.id.act_order_pay_immedi_pay);
        setTitle("交费上传");
        Intent intent = getIntent();
        mForensicsId = intent.getStringExtra(FORENSICS_ID);
        mForensicsIds = intent.getStringArrayExtra(KEY_BACH_ORDER_IDS);
        mWorkArea = intent.getDoubleExtra(WORK_AREA, 0d);
        // Reads the stored login. The member id goes into the wallet, order, purchase and payment
        // requests.
        mMemberId = UserLoginBiz.getInstance(this).readUserInfo().getId();
        mBatchPayRequestBean = (BatchPayRequestBean) intent.getSerializableExtra(KEY_BATCH_PAY_REQUEST);
        mHongganBatchPayRequestBean = (HongGanBatchPayRequestBean) intent.getSerializableExtra(KEY_HONGGAN_BATCH_PAY_REQUEST);

        // The per-area batch takes priority over per-ton: if both extras are present, isHongGan
        // stays false and only the area batch is used.
        if (mBatchPayRequestBean != null) {
            mWorkArea = mBatchPayRequestBean.getTotalArea();//总亩数
        } else if (mHongganBatchPayRequestBean != null) {
            isHongGan = true;
        }
        if (isHongGan) {
            // Per-ton mode hides the plan card. mType stays 1, but immPay checks isHongGan before
            // it looks at mType.
            mTvTotalArea.setText(String.format("本次缴费总吨数：%s吨", mHongganBatchPayRequestBean.getTotalWeight()));
            mConsYear.setVisibility(View.GONE);
            //固定单价
            mTvAreaPrice.setText(String.format("（%s元每吨）", 5));
            mTvAreaTotalPrice.setText(new SpanBuilder().append(String.valueOf(mHongganBatchPayRequestBean.getTotalAmount())).append("元").setProportion(0.6f).create());
        } else {
            mTvTotalArea.setText(String.format("本次作业总亩数：%s亩", mWorkArea));
            // Both price requests are sent together. Their callbacks fill the two cards and set
            // the fields that immPay checks before it pays.
            mPresenter.areaUnitPrice();
            mPresenter.getUpgradeRenewals();
        }
        // The wallet balance is requested in every mode, because the wallet check in requestPay
        // needs it.
        mPresenter.requestWalletInfo(mMemberId);
    }

    @OnClick({R.id.cons_once, R.id.cons_year, R.id.act_order_pay_immedi_pay})
    public void onClick(View view) {
        // Tapping a card only records the mode and swaps the selected and unselected backgrounds.
        // Payment starts only from the pay button.
        switch (view.getId()) {
            case R.id.cons_once:
                mType = 1;
                mConsOnce.setBackgroundResource(R.drawable.bg_area_pay_s);
                mConsYear.setBackgroundResource(R.drawable.bg_area_pay_n);
                break;
            case R.id.cons_year:
                mType = 2;
                mConsOnce.setBackgroundResource(R.drawable.bg_area_pay_n);
                mConsYear.setBackgroundResource(R.drawable.bg_area_pay_s);
                break;
            case R.id.act_order_pay_immedi_pay:
                immPay();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued Alipay result so it cannot call paySuccess after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean isOnce() {
        return mType == 1;
    }

    private boolean isYear() {
        return mType == 2;
    }

    /**
     * Each tap moves one step forward. If no server order or purchase code exists yet, one is
     * requested and its success callback continues to payment. Otherwise payment is requested for
     * the stored id. If price data is missing, the tap only fetches it again.
     */
    private void immPay() {
        if (isHongGan) {
            mAmount = mHongganBatchPayRequestBean.getTotalAmount();
            if (StringUtils.isEmpty(mOrderId)) {
                mPresenter.payByHongGan(mHongganBatchPayRequestBean);
            } else {
                getOrderIdAfter();
            }
        } else {
            if (isOnce()) {//按亩
                // A zero price means the reply has not arrived or it failed. After the refetch,
                // the user must tap again.
                if (mUnitPrice == 0) {
                    mPresenter.areaUnitPrice();
                    return;
                }
                if (StringUtils.isEmpty(mOrderId)) {
                    // A batch sends the whole bean. A single order sends the amount worked out in
                    // areaUnitPriceSuc, e.g. 12.5 mu at 30 gives "375.0".
                    if (mBatchPayRequestBean != null) {
                        mPresenter.payByAreas(mBatchPayRequestBean);
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("mid", mMemberId);
                        map.put("amount", String.valueOf(mAmount));
                        map.put("area", String.valueOf(mWorkArea));
                        map.put("orderId", mForensicsId);
                        mPresenter.payByArea(map);
                    }
                } else {
                    getOrderIdAfter();
                }
            } else if (isYear()) {//包年
                // mUpdateBean is set only when the plan list held at least one price, so a
                // non-null value here also means mPricesBean is set.
                if (mUpdateBean == null) {
                    mPresenter.getUpgradeRenewals();//再请求一次，防止数据请求不到
                    return;
                }
                if (StringUtils.isEmpty(mPurchasePayCode)) {
                    // Only the first price entry is bought. Its amount is kept so that
                    // getPayCodeAfter charges the same figure on a later tap.
                    mPurchaseAmount = mPricesBean.getAmount();
                    String mlevel = mUpdateBean.getLevelCode();
                    String term = mPricesBean.getTerm();
                    Map<String, String> map = new HashMap<>();
                    map.put("mid", mMemberId);
                    map.put("amount", String.valueOf(mPurchaseAmount));
                    map.put("level", mlevel);
                    map.put("term", term);
                    mPresenter.purchase(map);
                } else {
                    getPayCodeAfter();
                }
            }
        }
    }

    private void getOrderIdAfter() {
        requestPay(mOrderId, mAmount);//调用支付接口
    }

    private void getPayCodeAfter() {
        requestPay(mPurchasePayCode, mPurchaseAmount);//调用支付接口
    }

    /**
     * A wallet payment is checked against the cached balance on the device. For example, a balance
     * of 100.0 against 375.0 shows the recharge prompt and sends nothing. WeChat and Alipay go to
     * the server whatever the balance.
     */
    private void requestPay(String orderId, double amount) {
        String payMode = getPayMode();
        if ("WALLET".equals(payMode) && mWalletAmount < amount) {//钱包支付金额不足
            PromptDialog promptDialog = new PromptDialog(mContext, "您的钱包余额不足，请进行充值");
            promptDialog.setTitle("温馨提示");
            promptDialog.setBtnText("取消", "去充值");
            promptDialog.setOnClickConfirmListener(() ->
                    startActivity(new Intent(mContext, RechargeActivity.class)));
            promptDialog.show();
        } else {
            mPresenter.requestPay(mMemberId, orderId, getPayMode(), String.valueOf(amount));
        }
    }

    /**
     * 获取支付方式
     */
    private String getPayMode() {
        // Maps the checked radio button to the mode string sent to the server. If no button is
        // checked, the default WALLET is used.
        int id = mActOrderRechargeRg.getCheckedRadioButtonId();
        String payMode = "WALLET";
        switch (id) {
            case R.id.act_order_pay_rb_wallet:
                payMode = "WALLET";
                break;
            case R.id.act_order_pay_rb_wx:
                payMode = "WX";
                break;
            case R.id.act_order_pay_rb_zfb:
                payMode = "ALI";
                break;
        }
        return payMode;
    }

    /**
     * Same mapping as getPayMode, but to numeric codes: wallet 3, WeChat 1, Alipay 2. It falls
     * back to 3 when nothing is checked.
     */
    private int getPayType() {
        int id = mActOrderRechargeRg.getCheckedRadioButtonId();
        int payMode = 3;
        switch (id) {
            case R.id.act_order_pay_rb_wallet:
                payMode = 3;
                break;
            case R.id.act_order_pay_rb_wx:
                payMode = 1;
                break;
            case R.id.act_order_pay_rb_zfb:
                payMode = 2;
                break;
        }
        return payMode;
    }

    @Override
    public void requestPaySuc(RequestPayBean requestPayBean) {
        mRequestPay = requestPayBean;
        if (StringUtils.isEmpty(mRequestPay.getPayStr())) {//微信支付
            String appId = mRequestPay.getAppid();
            String partnerId = mRequestPay.getPartnerid();
            String prepayId = mRequestPay.getPrepayid();
            String nonceStr = mRequestPay.getNoncestr();
            String timeStamp = mRequestPay.getTimestamp();
            String sign = mRequestPay.getSign();
            String packageValue = mRequestPay.getPackages();

            // Created with a null app id. The id from the reply is registered just before sending.
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            if (api.isWXAppInstalled()) {
                // 将该app注册到微信
                api.registerApp(appId);
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.packageValue = packageValue;
                request.sign = sign;
                // sendReq only hands the request to WeChat. The outcome arrives later as an
                // OrderPayEvent.
                boolean result = api.sendReq(request);
                LogUtil.eSuper("sendReq result: " + result);
            } else {
                showShortToast("请先安装微信客户端");
            }
        } else {//支付宝支付
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, so it runs on a separate thread and
                    // the result is posted back through mHandler.
                    PayTask alipay = new PayTask(PayByAreaActivity.this);
                    Map<String, String> result = alipay.payV2(requestPayBean.getPayStr(), true);
                    mHandler.post(new ALIPayRunnable(result));
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void getWalletSuccess(WalletBean walletBean) {
        // Caches the balance used by the wallet check in requestPay and shows it on the wallet
        // button.
        mWalletAmount = walletBean.getRemain();
        mActOrderPayRbWallet.setText(String.format("钱包（￥%s）", mWalletAmount));
    }

    @Override
    public void walletPaySuc() {
        paySuccess();
    }

    @Override
    public void queryPayResultSuc(String result) {
        // Any result other than these three codes does nothing, so the user stays on the screen.
        if ("REQ".equals(result) || "FAIL".equals(result)) {//受理失败或者支付失败
            showShortToast("支付失败");
        } else if ("SUCC".equals(result)) {//支付成功
            paySuccess();
        }
    }

    @Override
    public void areaUnitPriceSuc(UnitPrice unitPrice) {
        // Parses the server string, so a non-numeric price throws here. The total is area times
        // price from AppBigDecimal with a scale argument of 2, e.g. 12.5 × 30 gives 375.0.
        mUnitPrice = Double.parseDouble(unitPrice.getUnit_price());
        mAmount = AppBigDecimal.multiply(mWorkArea, mUnitPrice, 2);
        mTvAreaPrice.setText(String.format("（%s元每亩）", unitPrice.getUnit_price()));
        mTvAreaTotalPrice.setText(new SpanBuilder().append(String.valueOf(mAmount)).append("元").setProportion(0.6f).create());
    }

    @Override
    public void getUpgradeRenewalsSuc(MachineDetailsUpdateBean updateBean) {
        // An empty price list leaves mUpdateBean null, so a plan tap keeps fetching again instead
        // of purchasing.
        List<MachineDetailsUpdateBean.PricesBean> prices = updateBean.getPrices();
        if (StringUtils.isListNotEmpty(prices)) {
            mUpdateBean = updateBean;
            mPricesBean = prices.get(0);
            String term;
            // The two known term codes get fixed labels. Any other term shows the server's
            // explanation text.
            if ("ONE_YEAR".equals(mPricesBean.getTerm())) {
                term = "包年";
            } else if ("ONE_MONTH".equals(mPricesBean.getTerm())) {
                term = "包月";
            } else {
                term = mPricesBean.getExpln();
            }
            mTvYear.setText(term);
            mTvYearTotal.setText(new SpanBuilder().append(String.valueOf(mPricesBean.getAmount())).append("元").setProportion(0.6f).create());
        }
    }

    @Override
    public void payByAreaSuc(String orderId) {
        // The id is stored before payment is requested, so a retry tap after a failed payment does
        // not create a second order.
        mOrderId = orderId;
        getOrderIdAfter();
    }

    @Override
    public void purchaseSuc(String payCode) {
        // Stored for the same reason as mOrderId: a retry pays this code without buying again.
        mPurchasePayCode = payCode;
        getPayCodeAfter();
    }

    @Override
    public void showLoading(String msg) {
        startProgressDialog(msg);
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * Built on the Alipay worker thread and run on the main thread through mHandler, so it can
     * safely touch the UI.
     */
    private class ALIPayRunnable implements Runnable {
        private PayResult payResult;

        ALIPayRunnable(Map<String, String> result) {
            this.payResult = new PayResult(result);
        }

        @Override
        public void run() {
            if (payResult.isSuccess()) {//支付完成
                paySuccess();
            } else if (payResult.isCancel()) {//支付取消(中途取消、未安装支付宝客户端)
                showShortToast("支付取消");
            } else {//支付结果确认中(支付宝异步返回结果网络异常)、支付失败
                // Neither success nor cancel, e.g. still being confirmed. The final state is
                // fetched from the server instead of being treated as failure.
                queryPayResult();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPayEvent(OrderPayEvent event) {
        // WeChat results arrive through EventBus on the main thread. Flags other than these two
        // are ignored.
        if ("pay_wx_succ".equals(event.getFlag())) {
            paySuccess();
        } else if ("pay_wx_error".equals(event.getFlag())) {
            queryPayResult();
        }
    }

    private void queryPayResult() { //支付最终结果查询
        // Uses the pay number from the latest requestPaySuc reply.
        mPresenter.queryPayResult(mRequestPay.getPayNo());
    }

    private void paySuccess() {
        // The event is posted before this screen finishes so that listening screens can react. The
        // success screen then takes its place.
        EventBus.getDefault().post(new PayByAreaSucEvent());
        startActivity(WalletPaySuccessActivity.class);
        finish();
        fininshActivityAnim();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_by_area;
    }
}
