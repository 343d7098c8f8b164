/*
 * Lets a user join a group purchase of farm machine work, or edit an existing entry, and sends the
 * form through GroupPurchasePresenter. initView reads the group or project id from the intent
 * extras, fills in the contact from the stored login, and asks the presenter for the group info. A
 * non-empty "title" extra switches the screen to edit mode. The presenter answers through the
 * GroupPurchaseView callbacks, which fill in the summary, store the per-mu deposit base and the
 * price lists, and in edit mode load the saved entry. Price and field choices come back from child
 * screens through onActivityResult. The confirm button checks the form and submits it; after a
 * join the user is sent to the payment screen, and after an edit the screen closes.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiarui.base.bases.AppManager;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.StringUtils;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchase;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseDetailBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseExtraBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseMembers;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.PartInGroupPurchaseBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.WaitOperationBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.WaitforOperationDetailBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.HasGroupPurchaseBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allFragment.bidInviting.MachineServiceFragment;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.dialog.PromptDialog;
import com.norvovel.android.tuba40.widget.MoneyTextWatcher;
import com.norvovel.android.tuba40.widget.time.DateUtils;
import com.norvovel.android.tuba40.widget.time.SelectTimeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 填报参团信息
 */

public class PartInGroupActivity extends BaseActivity<GroupPurchasePresenter> implements GroupPurchaseView {

    @BindView(R.id.group_purchase_img)
    ImageView groupImge;
    @BindView(R.id.group_msg_tv)
    TextView groupMsgTv;
    @BindView(R.id.group_price_tv)
    TextView groupPriceTv;
    @BindView(R.id.become_group_tv)
    TextView totalGroupCountTv;
    @BindView(R.id.min_becomegroup_tv)
    TextView minGroupCountTv;
    @BindView(R.id.contacts_edt)
    EditText contactsEdt;
    @BindView(R.id.contacts_phone_edt)
    EditText contactsPhoneEdt;
    @BindView(R.id.hope_group_date_tv)
    TextView hoperPartInDateTv;
    @BindView(R.id.tian_detail_addt_tv)
    TextView tianDetailAddrTv;
    @BindView(R.id.partin_group_count_edt)
    EditText partinGroupCountEdt;
    @BindView(R.id.partin_agroup_purchase_fee)
    TextView partinFeeTv;
    @BindView(R.id.partingroup_purchase_price_edt)
    EditText partInPriceEdt;   //价格
    @BindView(R.id.pay_type_offline_cb)
    CheckBox pay_type_offline;
    @BindView(R.id.pay_type_online_cb)
    CheckBox pay_type_online;
    @BindView(R.id.pay_type_tv)
    TextView pay_type_tv;      //付款方式

    private SelectTimeDialog selectTimeDialog;
    private String hopeDate;
    /**
     * Joined area in mu. The count watcher parses it from the field, submit parses it again, and
     * the edit-mode load sets it.
     */
    private double partInMu;
    /**
     * Total deposit sent on submit and passed as the fee to the payment screen. It holds the last
     * value the count watcher computed, or the stored deposit loaded in edit mode.
     */
    private double baozhengjin;      //保证金
    /**
     * Used only to show the minimum in its label. The check on submit uses startPartQty instead.
     */
    private double minPartCount;
    private double targetCount;
    /**
     * Minimum mu a member may join with. It stays 0 until the group info arrives, so a submit made
     * before then accepts any count.
     */
    private double startPartQty;
    private String partInGroupId;
    private String projectId;
    private String realName;
    private String phone;
    private LoginBean mLoginBean;
    private Bundle mBundle;
    private String mainPriceId;
    private String partInGroupAreaId;
    private String serviceItem;

    private double buyerDeposit;
    /**
     * Deposit per mu, taken from the server's buyer deposit base. It is 0 until either info
     * callback sets it.
     */
    private double baseBaoZhengjin = 0;

    /**
     * Chosen fields as one string in which each entry is "id-village-aid" or
     * "id-village-aid-supplement" and ends with a comma. It is set by the field picker's result or
     * rebuilt from the saved entry in edit mode.
     */
    private String selectedAddr = "";       //当前团购的所选的 几个田块信息
    private String cunName;

    private List<PartInGroupPurchaseBean.MainPrices> mainPricesList;
    private List<PartInGroupPurchaseBean.ExtraPrices> extraPricesList;
    private List<PartInGroupPurchaseBean.Addrs> addrs;
    private List<PartInGroupPurchaseBean.Districts> districtsList;
    /**
     * Price options handed to the price screen. It starts as an empty ArrayList so that the price
     * screen can be opened before the info arrives.
     */
    private List<PartInGroupPurchaseBean.MainPrices> mainPrices = new ArrayList<>();
    /**
     * Only the first entry is used; its price goes to the price screen as "extraPrice".
     */
    List<PartInGroupPurchaseBean.ExtraPrices> extraPrices = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initPresenter() {
        // The presenter is given this activity as its view, so its results come back through the
        // callbacks below.
        mPresenter = new GroupPurchasePresenter(this);
    }

    @Override
    public void initView() {
        setTitle();
        // Any failure inside this try, such as missing extras or missing login info, is printed,
        // and the date dialog and watchers below are still set up.
        mBundle = getIntent().getExtras();
        try {
            // In join mode "groupId" is the group being joined. In edit mode "projectId"
            // identifies the existing entry, and the submit path picks between the two ids in the
            // same way.
            partInGroupId = mBundle.getString("groupId");
            projectId = mBundle.getString("projectId");
            tv_title.setText("第一步：填报参团信息");
            mLoginBean = UserLoginBiz.getInstance(mContext).readUserInfo();
            realName = mLoginBean.getRealName();
            phone = mLoginBean.getMobile();
            contactsEdt.setText(realName);
            contactsPhoneEdt.setText(phone);
            // A non-empty "title" extra marks edit mode. The same test chooses the submit path,
            // the presenter call and whether a field address is required.
            if (!StringUtils.isEmpty(mBundle.getString("title"))) {
                WaitforOperationDetailBean mDetailBean = (WaitforOperationDetailBean) mBundle.getSerializable("partInGroupBenan");
                tv_title.setText(mBundle.getString("title"));
                mPresenter.getModifyPartInGroupInfo(projectId);
            } else {
                mPresenter.getPartInGroupInfo(partInGroupId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog's callback stores the picked date in hopeDate, which submit requires and
        // sends as the delivery date.
        selectTimeDialog = new SelectTimeDialog(mContext, false);
        selectTimeDialog.setOnGetTimeListener(new SelectTimeDialog.OnGetTimeListener() {
            @Override
            public void onGetTime(String time) {
                hopeDate = time;
                hoperPartInDateTv.setText(hopeDate);
            }
        });
        // The count watcher is added first, so it recomputes the deposit before the second watcher
        // sees the same edit.
        partinGroupCountEdt.addTextChangedListener(countWatcher);
        MoneyTextWatcher watcher = new MoneyTextWatcher(partinGroupCountEdt);
        partinGroupCountEdt.addTextChangedListener(watcher);
    }

    /**
     * Recomputes the deposit whenever the mu count changes. It is also called directly once the
     * deposit base arrives, and in edit mode it fires when the saved count is put into the field.
     */
    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String count = partinGroupCountEdt.getText().toString().trim();
                // An empty or non-numeric field throws here before anything is assigned. The
                // exception is caught, so partInMu and the shown fee keep their previous values.
                partInMu = Double.valueOf(count);
                if (!StringUtils.isEmpty(count)) {
                    // Deposit is mu × per-mu base, e.g. 12.5 × 20.0 = 250.0, shown as "250.0". The
                    // base stays 0 until the server info arrives, so a count typed before then
                    // shows 0.0 until the info arrives and computes it again.
                    baozhengjin = Double.parseDouble(count) * baseBaoZhengjin;

                    partinFeeTv.setText(baozhengjin + "");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_in_group;
    }


    @OnClick({R.id.group_price_tv, R.id.tian_detail_addt_tv, R.id.act_group_purchase_img, R.id.partin_group_confirm_tv,
            R.id.hope_group_date_tv, R.id.pay_type_online_cb, R.id.pay_type_offline_cb})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.act_group_purchase_img:  //弹框
                PromptDialog dialog = new PromptDialog(mContext, "定金：土爸助手平台是一个严肃的农机作业担保平台，支付一定的定金是为了保障双方的合作约定能得到认真履约，如果任何一方违约，定金将赔付给对方。");

                dialog.setTitle("温馨提示");
                dialog.setConfirmBtnText("知道了");
                dialog.hiddenCancel();
                dialog.show();
                break;
            // Request code 4 ties this launch to the matching case in onActivityResult.
            case R.id.group_price_tv:  //参团价格
                //跳转到价格界面
                Bundle priceBundle = new Bundle();
                priceBundle.putString("serviceItem", serviceItem);
                if (extraPrices.size() > 0) {
                    priceBundle.putString("extraPrice", extraPrices.get(0).getPrice());
                }
                // The cast requires the list object to implement Serializable. The initial
                // ArrayList does, and after the info arrives the list is the one the bean
                // returned.
                priceBundle.putSerializable("mainPrices", (Serializable) mainPrices);
                startActivityForResult(PartInGroupPriceActivity.class, priceBundle, 4);

                break;

            case R.id.tian_detail_addt_tv: //选择地点
                // Request code 5 sends the server's district list to the address picker. The
                // picker's result is handled under case 5 in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putSerializable("districts", (Serializable) districtsList);
                startActivityForResult(AddCunAddrActivity.class, bundle, 5);
                break;

            case R.id.hope_group_date_tv:  //日期选择
                selectTimeDialog.show();
                break;

            case R.id.partin_group_confirm_tv:  //确认提交
                // The fields are read again here, so edits made after the login prefill are what
                // gets sent.
                realName = contactsEdt.getText().toString().trim();
                phone = contactsPhoneEdt.getText().toString().trim();
                String partCount = partinGroupCountEdt.getText().toString().trim();
                if (StringUtils.isEmpty(realName)) {
                    showShortToast("请填写姓名");
                    return;
                }
                // The name may be at most 10 characters and the phone at most 30, counted after
                // trimming.
                if (realName.length() > 10) {
                    showShortToast("填写的姓名过长");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    showShortToast("请填写手机号");
                    return;
                }
                if (phone.length() > 30) {
                    showShortToast("填写的手机号过长");
                    return;
                }
                if (StringUtils.isEmpty(partCount)) {
                    showShortToast("请填写参团亩数");
                    return;
                }
                // The count is parsed again here instead of trusting partInMu, since the watcher
                // may have failed on an earlier edit. For example, with a starting quantity of
                // 5.0, a count of 4.5 is rejected.
                partInMu = Double.parseDouble(partCount);
                if (partInMu < startPartQty) {
                    showShortToast("不能低于参团亩数");
                    return;
                }
                if (StringUtils.isEmpty(mainPriceId)) {  //价格
                    showShortToast("请选择团购价格");
                    return;
                }
                if (StringUtils.isEmpty(hopeDate)) {  //选择时间
                    showShortToast("请选择交付日期");
                    return;
                }
                // DateUtils decides this with the yyyy-MM-dd pattern, the same pattern the date
                // dialog's text is checked against. A true result blocks submission.
                if (DateUtils.timeLtCurrentTime(hopeDate, "yyyy-MM-dd")) {
                    showShortToast("交付日期不能小于等于今天");
                    return;
                }
                // A field address is required only when joining. When editing, this check is
                // skipped: selectedAddr holds the entry's loaded fields unless new ones were picked.
                if (StringUtils.isEmpty(mBundle.getString("title")) && StringUtils.isEmpty(selectedAddr)) {
                    showShortToast("请选择田块地址");
                    return;
                }
                // Both paths send the same fields. Joining passes the group id, while editing
                // passes the project id of the existing entry.
                if (StringUtils.isEmpty(mBundle.getString("title"))) {//参加团购
                    String payType = pay_type_online.isChecked() ? "ONLINE" : "OFFLINE";  //所选的付款方式
                    mPresenter.partInGroupPurchase(partInGroupId, mLoginBean.getId(), realName, phone, partInMu, baozhengjin, mainPriceId, hopeDate, selectedAddr, payType);
                } else {//更新参团信息
                    String payType = pay_type_online.isChecked() ? "ONLINE" : "OFFLINE";  //所选的付款方式
                    mPresenter.modifyGroupPurchase(projectId, mLoginBean.getId(), realName, phone, partInMu, baozhengjin, mainPriceId, hopeDate, selectedAddr, payType);
                }
                break;

            // The two boxes behave as a radio pair, where checking one clears the other.
            // Submission sends "ONLINE" when the online box is checked, else "OFFLINE".
            case R.id.pay_type_online_cb:   //线上
                pay_type_online.setChecked(true);
                pay_type_offline.setChecked(false);
                break;
            case R.id.pay_type_offline_cb:  //线下
                pay_type_offline.setChecked(true);
                pay_type_online.setChecked(false);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cases are keyed only on the request code and guarded by a null check on data. The
        // result code is not checked, so any result that carries an intent is applied.
        switch (requestCode) {
            case 4:
                if (data != null) {
                    // The price id is the value submit requires. Only the group price is shown in
                    // the price field, formatted from the double, so "120" shows as "120.0".
                    mainPriceId = data.getStringExtra("mainPriceId");
                    String mainPrice = data.getStringExtra("mainPrice");
                    double ticketPrice = Double.parseDouble(data.getStringExtra("groupPrice"));
                    double extraPrice = 0;
                    if (extraPrices.size() > 0) {
                        extraPrice = Double.valueOf(extraPrices.get(0).getPrice());
                    }
                    partInPriceEdt.setText("" + ticketPrice);
                }
                break;
            case 5:
                if (data != null) {
                    // The address picker returns both the display name and the encoded field
                    // string. The field string replaces any entry loaded in edit mode.
                    cunName = data.getStringExtra("cunName");
                    selectedAddr = data.getStringExtra("selectedAddr");    //所选的田块信息

                    // Everything from the last slash on is cut, for example "X/Y/" becomes "X/Y".
                    if (cunName.contains("/")) {
                        int index = cunName.lastIndexOf("/");
                        cunName = cunName.substring(0, index);
                    }
                    //拼接成的 村名称
                    tianDetailAddrTv.setText(cunName);
                    Log.e("ee", "所选田地址=======" + selectedAddr);
                }
                break;
        }
    }

    @Override
    public void showLoading(String message) {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {

        showShortToast(msg);
    }

    @Override
    public void getWaitForOperationNumSucecess(WaitOperationBean mWaitOperationnBean) {

    }

    @Override
    public void getGroupPurchaseDetailSuccess(GroupPurchaseDetailBean mGroupPurchaseDetailBean) {

    }

    @Override
    public void addGroupPurchaseSuc(List<GroupPurchase> mGroupPurchaseList) {

    }

    @Override
    public void cancelGroupPurchaseSuccess() {

    }

    @Override
    public void updateServiceBidInvitingSuc() {

    }

    @Override
    public void becomeGroupOrCancelSuccess() {

    }

    @Override
    public void modifyGroupPurchaseSucess() {

    }

    @Override
    public void deleteGroupPurchaseSuccess() {

    }

    @Override
    public void getFarmerGroupPurchaseSucecess(HasGroupPurchaseBean mHasGroupPurchaseBean) {

    }

    @Override
    public void getServerGroupPurchaseSucecess(HasGroupPurchaseBean mHasGroupPurchaseBean) {

    }

    @Override
    public void modifyGroupPurchaseInfoSuccess() {
        // Called after a successful edit. The success message is shown and the screen closes.
        showShortToast("修改成功");
        finish();
        fininshActivityAnim();

    }

    @Override
    public void partInGroupPurchaseInfoSuccess(List<GroupPurchase> mGroupPurchaseList) {
        // The helper turns the returned list into an id pair. A null result means no usable order
        // came back, so the screen reports the error and closes without going to payment.
        String[] idAndCode = GroupPurchase.getIdAndCode(mGroupPurchaseList);
        if (idAndCode == null) {
            showShortToast("发布错误");
            finish();
            fininshActivityAnim();
            return;
        }

        // The fragment held in MachineServiceFragment.purchaseServiceFragment is asked to refresh,
        // so that its list includes the new join.
        MachineServiceFragment.purchaseServiceFragment.startRefresh();
        // Index 0 is sent to the payment screen as the bid id and index 1 as the order id.
        String instanceId = idAndCode[0];
        String orderId = idAndCode[1];
        AppManager.getAppManager().finishActivity(this);

        //跳转到缴费界面

        Bundle bundle_purchase = new Bundle();
        bundle_purchase.putString("flag", "payin_group_purchase");  //支付保证金订单
        bundle_purchase.putString("bid_id", instanceId);
        bundle_purchase.putString("order_id", orderId);   //订单ID
        // The fee is the deposit last computed from the count, for example 250.0 for 12.5 mu at a
        // base of 20.0.
        bundle_purchase.putString("pay_fee", baozhengjin + ""); //保证金费用
        startActivity(OrderPayActivity.class, bundle_purchase);
        finish();
        fininshActivityAnim();
    }

    @Override
    public void getGroupPurchasePriceSucecess(GroupPurchaseExtraBean json) {

    }

    @Override
    public void getGroupPurchaseSucecess(GroupPurchaseBean mGroupPurchaseBean) {

    }

    @Override
    public void getGroupPurchasePartInSucecess(GroupPurchaseMembers json) {

    }

    @Override
    public void guanlianTuBaStionSuccess() {

    }

    @Override
    public void getPartInGroupPurchaseInfoSuccess(PartInGroupPurchaseBean mPartInGroupPurchaseBean) {
        // The service item picks the header image. Other values leave the image unchanged.
        serviceItem = mPartInGroupPurchaseBean.getServiceItem();
        if (serviceItem.equals("收割")) {
            GlideUtil.loadImg(mContext, R.drawable.gl_shouge, groupImge);
        } else if (serviceItem.equals("耕地")) {
            GlideUtil.loadImg(mContext, R.drawable.gl_gengdi, groupImge);
        } else if (serviceItem.equals("无人机植保")) {
            GlideUtil.loadImg(mContext, R.drawable.gl_zhib, groupImge);
        }

        mainPricesList = mPartInGroupPurchaseBean.getMainPrices();
        extraPricesList = mPartInGroupPurchaseBean.getExtraPrices();
        districtsList = mPartInGroupPurchaseBean.getDistricts();
        // This is the per-mu deposit base that the count watcher multiplies by; a count typed
        // before it arrived is computed again.
        baseBaoZhengjin = mPartInGroupPurchaseBean.getBuyerDpstBase();
        countWatcher.afterTextChanged(partinGroupCountEdt.getText());

        //服务项目/作物/日期
        groupMsgTv.setText(mPartInGroupPurchaseBean.getServiceItem() + "/" + mPartInGroupPurchaseBean.getCrop() + "/" + mPartInGroupPurchaseBean.getDateFrom());
        // The target and starting quantities are shown as doubles, so 50 appears as "50.0亩".
        targetCount = mPartInGroupPurchaseBean.getTargetQty();
        totalGroupCountTv.setText("团购总亩数：" + targetCount + "亩");
        startPartQty = mPartInGroupPurchaseBean.getStartingQty();
        minPartCount = mPartInGroupPurchaseBean.getStartingQty();
        minGroupCountTv.setText("最低参团：" + minPartCount + "亩");
        serviceItem = mPartInGroupPurchaseBean.getServiceItem();

        try {
            // These replace the initial empty lists, so later price screens receive the server's
            // options.
            mainPrices = mPartInGroupPurchaseBean.getMainPrices();
            extraPrices = mPartInGroupPurchaseBean.getExtraPrices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getModifyPartInGroupPurchaseInfoSuccess(PartInGroupPurchaseBean mPartInGroupPurchaseBean) {
        // Any pay type other than "ONLINE", including a missing one, selects the offline box.
        if ("ONLINE".equals(mPartInGroupPurchaseBean.getPayType())) {
            pay_type_online.setChecked(true);
            pay_type_offline.setChecked(false);
        } else {
            pay_type_online.setChecked(false);
            pay_type_offline.setChecked(true);
        }

        serviceItem = mPartInGroupPurchaseBean.getServiceItem();
        if (serviceItem.equals("收割")) {
            GlideUtil.loadImg(mContext, R.drawable.gl_shouge, groupImge);
        } else if (serviceItem.equals("耕地")) {
            GlideUtil.loadImg(mContext, R.drawable.gl_gengdi, groupImge);
        } else if (serviceItem.equals("无人机植保")) {
            GlideUtil.loadImg(mContext, R.drawable.gl_zhib, groupImge);
        }

        mainPricesList = mPartInGroupPurchaseBean.getMainPrices();
        extraPricesList = mPartInGroupPurchaseBean.getExtraPrices();
        addrs = mPartInGroupPurchaseBean.getAddrs();
        districtsList = mPartInGroupPurchaseBean.getDistricts();
        // The base is set before the count field is filled below, so the watcher that fires on
        // setText computes with the right base.
        baseBaoZhengjin = mPartInGroupPurchaseBean.getBuyerDpstBase();

        //服务项目/作物/日期
        groupMsgTv.setText(mPartInGroupPurchaseBean.getServiceItem() + "/" + mPartInGroupPurchaseBean.getCrop() + "/" + mPartInGroupPurchaseBean.getDateFrom());
        targetCount = mPartInGroupPurchaseBean.getTargetQty();
        totalGroupCountTv.setText("团购总亩数：" + targetCount + "亩");
        startPartQty = mPartInGroupPurchaseBean.getStartingQty();
        minPartCount = mPartInGroupPurchaseBean.getStartingQty();
        minGroupCountTv.setText("最低参团：" + minPartCount + "亩");
        serviceItem = mPartInGroupPurchaseBean.getServiceItem();

        partInMu = mPartInGroupPurchaseBean.getJoinQty();
        // Filling the field fires the count watcher synchronously, and the watcher overwrites
        // baozhengjin with count × base. The next line then puts back the server's stored deposit,
        // so the stored deposit is shown and sent until the user changes the count.
        partinGroupCountEdt.setText(partInMu + "");   //参团面积
        baozhengjin = mPartInGroupPurchaseBean.getBuyerDeposit();
        partinFeeTv.setText(baozhengjin + "");//保证金费用

        if (mPartInGroupPurchaseBean.getPrice() != null) {
            double ticketPrice = mPartInGroupPurchaseBean.getPrice().getPrice(); //团购价格
            partInPriceEdt.setText(ticketPrice + ""); //已选的价格
        }

        String villages = "";
        mainPrices = mPartInGroupPurchaseBean.getMainPrices();
        // If the entry has no price, the earlier mainPriceId is kept. On a fresh screen that is
        // null, so submit asks the user to choose a price.
        mainPriceId = mPartInGroupPurchaseBean.getPrice() != null ? mPartInGroupPurchaseBean.getPrice().getId() : mainPriceId;
        hopeDate = mPartInGroupPurchaseBean.getFinishDate();
        hoperPartInDateTv.setText(hopeDate);
        // The village names are joined with a trailing slash, e.g. "A/B/", which is trimmed to
        // "A/B" below. The entry's fields are kept as the address picker gives them, each ending
        // with a comma, so a change that picks none sends them again.
        selectedAddr = "";
        // For example, fields in villages A and B give "A/B/" for display and two comma-ended
        // entries in selectedAddr. An empty address list leaves both strings empty.
        for (int i = 0; i < addrs.size(); i++) {
            PartInGroupPurchaseBean.Addrs addr = addrs.get(i);
            villages = villages + addr.getVillage() + "/";
            if (StringUtils.isEmpty(addr.getSupplement())) {
                selectedAddr += addr.getId() + "-" + addr.getVillage() + "-" + addr.getAid() + ",";
            } else {
                selectedAddr += addr.getId() + "-" + addr.getVillage() + "-" + addr.getAid() + "-" + addr.getSupplement() + ",";
            }

        }
        if (villages.contains("/")) {
            int index = villages.lastIndexOf("/");
            villages = villages.substring(0, index);
        }

        tianDetailAddrTv.setText(villages);
        try {
            mainPrices = mPartInGroupPurchaseBean.getMainPrices();
            extraPrices = mPartInGroupPurchaseBean.getExtraPrices();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
