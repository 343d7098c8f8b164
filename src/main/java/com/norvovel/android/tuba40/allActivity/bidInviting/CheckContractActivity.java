/*
 * Shows one contract, read-only, for a bid id passed in the launch intent. initView asks the
 * presenter for the contract details, and the presenter calls back getContractDetailsSuc. That
 * callback fills the buyer and seller panels, turns server codes into Chinese labels, lists the
 * bid prices, and then fills the deposit and signature sections. Tapping the buyer or seller panel
 * fetches that member's ID card image through memberDetails and keeps the URL, so later taps open
 * the preview dialog straight away. Every click case does nothing until mNetData holds a fetched
 * contract.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.ScrollListView;
import com.jiarui.base.widgets.ViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ContractDetailsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ContractDetailsDetailBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.DividedsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.YangBuyerBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.YangSellerBean;
import com.norvovel.android.tuba40.allFragment.taskManage.bean.YangBidPricesBean;
import com.norvovel.android.tuba40.dialog.LookIdCardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:查看合约
 */
public class CheckContractActivity extends BaseActivity<CheckContractPresenter> implements CheckContractView {

    /**
     * Intent extra key under which the caller passes the bid id; initView reads it and sends it to
     * the presenter unchanged.
     */
    public static final String BID_ID = "bid_id";
    @BindView(R.id.act_check_contract_buyer_sign_status)
    TextView act_check_contract_buyer_sign_status;
    @BindView(R.id.act_check_contract_seller_sign_status)
    TextView act_check_contract_seller_sign_status;
    @BindView(R.id.act_check_contract_buyer_ll)
    LinearLayout act_check_contract_buyer_ll;
    @BindView(R.id.act_check_contract_seller_ll)
    LinearLayout act_check_contract_seller_ll;
    @BindView(R.id.act_check_contract_margin_ll)
    LinearLayout act_check_contract_margin_ll;
    @BindView(R.id.act_check_contract_buyer_head)
    ImageView act_check_contract_buyer_head;
    @BindView(R.id.act_check_contract_buyer_name)
    TextView act_check_contract_buyer_name;
    @BindView(R.id.act_check_contract_category)
    TextView act_check_contract_category;
    @BindView(R.id.act_check_contract_product_name)
    TextView act_check_contract_product_name;
    @BindView(R.id.act_check_contract_pay_mode)
    TextView act_check_contract_pay_mode;
    @BindView(R.id.act_check_contract_div_mode)
    TextView act_check_contract_div_mode;
    @BindView(R.id.act_check_contract_deadline)
    TextView act_check_contract_deadline;
    @BindView(R.id.act_check_contract_delivery_time)
    TextView act_check_contract_delivery_time;
    @BindView(R.id.act_check_contract_address)
    TextView act_check_contract_address;
    @BindView(R.id.act_check_contract_seller_head)
    ImageView act_check_contract_seller_head;
    @BindView(R.id.act_check_contract_seller_name)
    TextView act_check_contract_seller_name;
    @BindView(R.id.act_check_contract_lv)
    ScrollListView act_check_contract_lv;
    @BindView(R.id.act_check_contract_number)
    TextView act_check_contract_number;
    @BindView(R.id.act_check_contract_unit)
    TextView act_check_contract_unit;
    @BindView(R.id.act_check_contract_total)
    TextView act_check_contract_total;
    @BindView(R.id.act_check_contract_buyer_money)
    TextView act_check_contract_buyer_money;
    @BindView(R.id.act_check_contract_buyer_status)
    TextView act_check_contract_buyer_status;
    @BindView(R.id.act_check_contract_seller_money)
    TextView act_check_contract_seller_money;
    @BindView(R.id.act_check_contract_seller_status)
    TextView act_check_contract_seller_status;
    @BindView(R.id.act_check_contract_terms_ll)
    LinearLayout act_check_contract_terms_ll;
    @BindView(R.id.act_check_contract_terms)
    TextView act_check_contract_terms;
    private String bidId;
    private CommonAdapter<YangBidPricesBean> mLvAdapter;
    private List<YangBidPricesBean> mLvData;
    /**
     * Detail part of the last successful contract fetch. It stays null until getContractDetailsSuc
     * runs, and every tap is ignored while it is null.
     */
    private ContractDetailsDetailBean mNetData;
    private LookIdCardDialog mLookIdCardDialog;
    /**
     * Cached ID card URLs. An empty value means the next tap on that panel fetches member details
     * again instead of opening the dialog.
     */
    private String buyerIdCardUrl;  //买方身份证URL
    private String sellerIdCardUrl; //卖方身份证URL
    /**
     * 0 marks a buyer request and 1 a seller request. It is set just before memberDetails is
     * called and read in memberDetailsSuc, whose bean does not say which side it belongs to.
     */
    private int idCardFlag;         //身份证标志位

    @Override
    public int getLayoutId() {
        return R.layout.act_check_contract;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CheckContractPresenter(this);
    }

    @Override
    public void initView() {
        setTitle();
        tv_title.setText("查看合约");

        // Without extras there is no bid id, so the screen closes. The return also skips the list
        // setup and the network request.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            showShortToast("数据错误");
            finish();
            fininshActivityAnim();
            return;
        }
        bidId = extras.getString(BID_ID);
        // The list and adapter must exist before the request, because getContractDetailsSuc writes
        // into mLvData and notifies mLvAdapter.
        initListView();
        mPresenter.getContractDetails(bidId);
    }

    @OnClick({R.id.act_check_contract_buyer_ll, R.id.act_check_contract_buyer_sign,
            R.id.act_check_contract_seller_ll, R.id.act_check_contract_seller_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_check_contract_buyer_ll:
                if (mNetData != null) {
                    YangBuyerBean buyer = mNetData.getBuyer();
                    if (null != buyer) {
                        // First tap: set the flag, then fetch. Later taps reuse the cached URL.
                        if (StringUtils.isEmpty(buyerIdCardUrl)) {
                            idCardFlag = 0;
                            getMemberDetails(buyer.getId());
                        } else {
                            showDialog(buyerIdCardUrl);
                        }
                    }
                }
                break;
            case R.id.act_check_contract_buyer_sign:
                if (mNetData != null) {
                    // The signature preview opens only when the server reports the buyer signed as
                    // "YES". Otherwise the tap is ignored, matching the "未签字" label that setSign
                    // shows.
                    if ("YES".equals(mNetData.getBuyerSigned())) {
                        showDialog(mNetData.getBuyerSignPic());
                    }
                }
                break;
            case R.id.act_check_contract_seller_ll:
                if (mNetData != null) {
                    YangSellerBean seller = mNetData.getSeller();
                    if (null != seller) {
                        if (StringUtils.isEmpty(sellerIdCardUrl)) {
                            idCardFlag = 1;
                            getMemberDetails(seller.getId());
                        } else {
                            showDialog(sellerIdCardUrl);
                        }
                    }
                }
                break;
            case R.id.act_check_contract_seller_sign:
                if (mNetData != null) {
                    if ("YES".equals(mNetData.getSellerSigned())) {
                        showDialog(mNetData.getSellerSignPic());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户身份证
     * @param memberId
     */
    private void getMemberDetails(String memberId) {
        // A null member id sends no request, so the tap has no visible effect.
        if (memberId != null) {
            mPresenter.memberDetails(memberId);
        }
    }

    /**
     * 初始化listView
     */
    private void initListView() {
        mLvData = new ArrayList<>();
        // The adapter is bound to this list object. Later refreshes must change mLvData in place
        // and call notifyDataSetChanged rather than assign a new list.
        mLvAdapter = new CommonAdapter<YangBidPricesBean>(mContext, mLvData, R.layout.item_check_contract_listview) {

            @Override
            public void convert(ViewHolder holder, YangBidPricesBean bean) {
                holder.setText(R.id.item_check_contract_brand_tv, bean.getBrand());
                holder.setText(R.id.item_check_contract_varieties_tv, bean.getComponent());
                // Price and unit are joined with no separator, so price "120" with unit "/kg"
                // shows "120/kg".
                holder.setText(R.id.item_check_contract_offer_tv, bean.getPrice() + bean.getPriceUnit());
                holder.setText(R.id.item_check_contract_number_tv, bean.getQuantity());
            }
        };
        act_check_contract_lv.setAdapter(mLvAdapter);
    }

    @Override
    public void showLoading(String tip) {
        startProgressDialog(tip);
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
     * 获取合约信息成功
     *
     * @param bean
     */
    @Override
    public void getContractDetailsSuc(ContractDetailsBean bean) {
        // A null reply changes nothing on screen, and mNetData keeps its earlier value.
        if (null == bean) {
            return;
        }
        mNetData = bean.getDetail();
        YangBuyerBean buyer = mNetData.getBuyer();
        if (null != buyer) {
            String realName = buyer.getRealName();
            String nickname = buyer.getNickname();
            // The real name is preferred. The nickname is shown only when the real name is null or
            // empty.
            if (StringUtils.isEmpty(realName)) {
                act_check_contract_buyer_name.setText(nickname);
            } else {
                act_check_contract_buyer_name.setText(realName);
            }
            GlideUtil.loadImg(mContext, buyer.getHeadUrl(),
                    act_check_contract_buyer_head, R.mipmap.default_avatar, R.mipmap.default_avatar);
        }
        String category = mNetData.getCategory();
        // Known category codes become Chinese labels; any other code is shown as received.
        if ("FERTILIZER".equals(category)) {
            category = "化肥";
        } else if ("PESTICIDES".equals(category)) {
            category = "农药";
        }
        act_check_contract_category.setText(category);
        act_check_contract_product_name.setText(mNetData.getName());
        String payMode = mNetData.getPayMode();
        // Same pattern as the category: two known payment codes are translated, and others are
        // shown raw.
        if ("REACH_PAY".equals(payMode)) {
            payMode = "货到付清";
        } else if ("MANY_TIMES".equals(payMode)) {
            payMode = "分期付款";
        }
        act_check_contract_pay_mode.setText(payMode);
        // Builds one line per instalment as number期/date/percent%；, with a newline before every
        // entry after the first. For example, entries (1, D1, 30) and (2, D2, 70) give
        // "1期/D1/30%；" and "2期/D2/70%；" on two lines. An empty list leaves the text blank.
        List<DividedsBean> divideds = mNetData.getDivideds();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < divideds.size(); i++) {
            if (i != 0) {
                buffer.append("\n");
            }
            DividedsBean divided = divideds.get(i);
            buffer.append(divided.getNumber());
            buffer.append("期/");
            buffer.append(divided.getPlanPayDate());
            buffer.append("/");
            buffer.append(divided.getPerc());
            buffer.append("%；");
        }
        act_check_contract_div_mode.setText(buffer.toString());
        act_check_contract_deadline.setText(mNetData.getExpire());
        String deliverDateFrom = mNetData.getDeliverDateFrom();
        String deliverDateTo = mNetData.getDeliverDateTo();
        StringBuffer deliverDateBuffer = new StringBuffer();
        // Delivery range. If both ends are empty the text is just "无". If one end is empty, only
        // that slot becomes "无": from "A" to empty gives "A ~ 无".
        if (StringUtils.isEmpty(deliverDateFrom) && StringUtils.isEmpty(deliverDateTo)) {
            deliverDateBuffer.append("无");
        } else {
            deliverDateBuffer.append(StringUtils.isEmpty(deliverDateFrom) ? "无" : deliverDateFrom);
            deliverDateBuffer.append(" ~ ");
            deliverDateBuffer.append(StringUtils.isEmpty(deliverDateTo) ? "无" : deliverDateTo);
        }

        act_check_contract_delivery_time.setText(deliverDateBuffer.toString());
        act_check_contract_address.setText(mNetData.getAddr());
        YangSellerBean seller = mNetData.getSeller();
        if (null != seller) {
            String realName = seller.getRealName();
            String nickname = seller.getNickname();
            if (StringUtils.isEmpty(realName)) {
                act_check_contract_seller_name.setText(nickname);
            } else {
                act_check_contract_seller_name.setText(realName);
            }
            GlideUtil.loadImg(mContext, seller.getHeadUrl(),
                    act_check_contract_seller_head, R.mipmap.default_avatar, R.mipmap.default_avatar);
        }
        // Clearing before adding replaces the rows from any earlier response instead of appending
        // to them.
        mLvData.clear();
        mLvData.addAll(mNetData.getBidPrices());
        mLvAdapter.notifyDataSetChanged();
        act_check_contract_number.setText(mNetData.getTotalQty());
        act_check_contract_unit.setText(mNetData.getQtyUnit());
        act_check_contract_total.setText(mNetData.getTotalAmount());
        act_check_contract_terms.setText(mNetData.getAddl());
        // setMargin and setSign both read mNetData, so they must run after it is assigned above.
        setMargin();
        setSign();
    }

    /**
     * 获取用户身份证成功
     * @param bean
     */
    @Override
    public void memberDetailsSuc(LoginBean bean) {
        // The dialog is shown before the URL is cached. An empty URL only shows the error toast,
        // and caching it still leaves the panel in fetch-on-tap mode.
        String idUrl = bean.getIdUrl();
        showDialog(idUrl);
        // The flag from the most recent panel tap decides which side's cache receives this URL.
        if (0 == idCardFlag) {
            buyerIdCardUrl = idUrl;
        } else if (1 == idCardFlag) {
            sellerIdCardUrl = idUrl;
        }
    }

    /**
     * 预览身份证或签字
     */
    private void showDialog(String idCardUrl) {
        // An empty URL gives a "数据错误" toast and no dialog. Otherwise a new dialog is created on
        // each call.
        if (StringUtils.isEmpty(idCardUrl)) {
            showShortToast("数据错误");
            return;
        }
        mLookIdCardDialog = new LookIdCardDialog(mContext);
        mLookIdCardDialog.setIdCardUrl(idCardUrl);
        mLookIdCardDialog.show();
    }

    /**
     * The deposit section is shown only when both the buyer deposit status and the bid deposit
     * status are non-empty. It is hidden otherwise, and also when no contract has loaded. Amounts
     * are shown as received. Each side's status code goes through the same code-to-label chain,
     * and codes outside that chain are shown raw.
     */
    public void setMargin() {
        if (null != mNetData) {
            String demandDpst = mNetData.getDemandDpst();
            String demandDpstStatus = mNetData.getDemandDpstStatus();
            String bidDpst = mNetData.getBidDpst();
            String bidDpstStatus = mNetData.getBidDpstStatus();
            // If one side has a status and the other does not, the whole section is hidden rather
            // than shown half-filled.
            if (!StringUtils.isEmpty(demandDpstStatus) && !StringUtils.isEmpty(bidDpstStatus)) {
                act_check_contract_margin_ll.setVisibility(View.VISIBLE);
                act_check_contract_buyer_money.setText(demandDpst);
                if ("WAIT_PAY".equals(demandDpstStatus)) {
                    demandDpstStatus = "待支付";
                } else if ("PAY_SUCC".equals(demandDpstStatus)) {
                    demandDpstStatus = "支付成功";
                } else if ("PAY_FAIL".equals(demandDpstStatus)) {
                    demandDpstStatus = "支付失败";
                } else if ("REFUND_SUCC".equals(demandDpstStatus)) {
                    demandDpstStatus = "退回成功";
                } else if ("REFUND_FAIL".equals(demandDpstStatus)) {
                    demandDpstStatus = "退回失败";
                } else if ("TO_OTHER".equals(demandDpstStatus)) {
                    demandDpstStatus = "退给了对方";
                } else if ("FOR_PAYMENT".equals(demandDpstStatus)) {
                    demandDpstStatus = "抵货款";
                }
                act_check_contract_buyer_status.setText(demandDpstStatus);
                act_check_contract_seller_money.setText(bidDpst);
                if ("WAIT_PAY".equals(bidDpstStatus)) {
                    bidDpstStatus = "待支付";
                } else if ("PAY_SUCC".equals(bidDpstStatus)) {
                    bidDpstStatus = "支付成功";
                } else if ("PAY_FAIL".equals(bidDpstStatus)) {
                    bidDpstStatus = "支付失败";
                } else if ("REFUND_SUCC".equals(bidDpstStatus)) {
                    bidDpstStatus = "退回成功";
                } else if ("REFUND_FAIL".equals(bidDpstStatus)) {
                    bidDpstStatus = "退回失败";
                } else if ("TO_OTHER".equals(bidDpstStatus)) {
                    bidDpstStatus = "退给了对方";
                } else if ("FOR_PAYMENT".equals(bidDpstStatus)) {
                    bidDpstStatus = "抵货款";
                }
                act_check_contract_seller_status.setText(bidDpstStatus);
            } else {
                act_check_contract_margin_ll.setVisibility(View.GONE);
            }
        } else {
            act_check_contract_margin_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Each party shows "点击查看" only when its signed flag equals "YES", the same test the click
     * handler uses to open the signature. Any other value, including null, shows "未签字". Nothing is
     * changed while mNetData is null.
     */
    private void setSign() {
        if (null != mNetData) {
            if ("YES".equals(mNetData.getBuyerSigned())) {
                act_check_contract_buyer_sign_status.setText("点击查看");
            } else {
                act_check_contract_buyer_sign_status.setText("未签字");
            }
            if ("YES".equals(mNetData.getSellerSigned())) {
                act_check_contract_seller_sign_status.setText("点击查看");
            } else {
                act_check_contract_seller_sign_status.setText("未签字");
            }
        }
    }

}
