/*
 * Lists the logged-in user's messages in a pull-to-refresh list and sends taps on them to detail
 * screens. The title extra picks both the request (the notice list for "通知消息", the demand list
 * otherwise) and whether item taps are routed at all. Pages come back through the presenter into
 * getMessageContentSuccess, which fills mLvData. The adapter's convert then draws each row by its
 * bizType: it parses the row's info into a matching bean and stores the row's tap target in
 * mJumpTypeMap or mJumpType201901Map under the row's position. Item clicks read those maps through
 * the jumpInterface methods, and a long press deletes one message through the presenter. After the
 * first loaded page, one REGET request goes out over the websocket, and the private helpers pull
 * values out of bizAttr, a comma separated list of key=value pairs.
 */
package com.norvovel.android.tuba40.allActivity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.OnRequestDataListener;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.JsonUtil;
import com.jiarui.base.utils.LogUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.views.PullableListView;
import com.jiarui.base.websocket.RxWebSocketUtil;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.ViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.auction.AuctionConfirmationActivity;
import com.norvovel.android.tuba40.allActivity.auction.AuctionDetailsActivity;
import com.norvovel.android.tuba40.allActivity.auction.BidDetailsActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.AgriculturalDetailActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.PayRecordDetailActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.ProductionDetailsActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.WaitPayRecordDetailActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineNewProductDetailsActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineNewProductBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.util.MachineCateUtil;
import com.norvovel.android.tuba40.allActivity.machineForecast.SchedulingManageDetailActivity;
import com.norvovel.android.tuba40.allActivity.machineForecast.bean.MrpOrderDetailDto;
import com.norvovel.android.tuba40.allActivity.message.bean.AuctionBuy;
import com.norvovel.android.tuba40.allActivity.message.bean.AuctionSell;
import com.norvovel.android.tuba40.allActivity.message.bean.CutBid;
import com.norvovel.android.tuba40.allActivity.message.bean.CutContr;
import com.norvovel.android.tuba40.allActivity.message.bean.CutDemand;
import com.norvovel.android.tuba40.allActivity.message.bean.EmergDemandBean;
import com.norvovel.android.tuba40.allActivity.message.bean.JumpType;
import com.norvovel.android.tuba40.allActivity.message.bean.JumpType201901;
import com.norvovel.android.tuba40.allActivity.message.bean.MatBid;
import com.norvovel.android.tuba40.allActivity.message.bean.MatContr;
import com.norvovel.android.tuba40.allActivity.message.bean.MatDemand;
import com.norvovel.android.tuba40.allActivity.message.bean.MessageDetaileBean;
import com.norvovel.android.tuba40.allActivity.message.bean.SimpleCutGroupDto;
import com.norvovel.android.tuba40.allActivity.message.bean.SimpleProjectBean;
import com.norvovel.android.tuba40.allActivity.message.bean.WalletDetail;
import com.norvovel.android.tuba40.allActivity.mine.AccountBillDetailActivity;
import com.norvovel.android.tuba40.allActivity.mine.AddMoreActivity;
import com.norvovel.android.tuba40.allActivity.mine.JobSubsidyApprovalActivity;
import com.norvovel.android.tuba40.allActivity.mine.MyServiceStationActivity;
import com.norvovel.android.tuba40.allActivity.mine.MyServiceStationApplyActivity;
import com.norvovel.android.tuba40.allActivity.signing.AgreementFastDetailsActivity;
import com.norvovel.android.tuba40.allActivity.signing.AgreementGuaranteeDetailsActivity;
import com.norvovel.android.tuba40.allActivity.signing.AgreementGuaranteeStrokeDetailsAcitivity;
import com.norvovel.android.tuba40.allActivity.signing.AgreementVoiceDetailsActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.BidConfirmPurchaseActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.BidConfirmServiceActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.OrderDetailsPurchaseActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.OrderDetailsServiceActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.QuoteDetailsPurchaseActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.QuoteDetailsServiceActivity;
import com.norvovel.android.tuba40.allFragment.auction.AuctionFragment;
import com.norvovel.android.tuba40.allFragment.mine.farmerService.FarmerOperationDetailActivity;
import com.norvovel.android.tuba40.allFragment.mine.serviceBiness.ServiceGroupPurchaseDetailActivity;
import com.norvovel.android.tuba40.allFragment.mine.tubaStation.ApplyforServerStationActivity;
import com.norvovel.android.tuba40.allFragment.mine.tubaStation.TuBaStationDetailActivity;
import com.norvovel.android.tuba40.allFragment.signing.bean.AgrmtListVOBean;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.eventbean.LoginEventBean;
import com.norvovel.android.tuba40.record.PlayTextView;
import com.norvovel.android.tuba40.utils.CallPhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息内容
 */

public class MessageContentActivity extends BaseActivity<MessageContentPresenter> implements OnRequestDataListener, MessageContentView {

    /**
     * Made visible by showEmptyLayout whenever mLvData holds no rows, and hidden again as soon as
     * it holds at least one.
     */
    @BindView(R.id.null_layout)
    LinearLayout nullLayout;
    /**
     * Lets getMessage send its websocket request once per activity instance. getMessage clears it
     * after the first successful page, so later pages and refreshes send nothing.
     */
    private boolean isFirst = true;
    /**
     * The message list. initView attaches the item click listener to it, and initPullableListView
     * gives it the adapter and registers it for the long-press context menu.
     */
    @BindView(R.id.view_pulltorefreshlayout)
    PullableListView view_pulltorefreshlayout;
    /**
     * Built once in initPullableListView over mLvData. Every change this activity makes to mLvData
     * is followed by notifyDataSetChanged on this adapter, so the list redraws and convert refills
     * both maps.
     */
    private CommonAdapter mLvAdapter;
    /**
     * Rows in list order, so an adapter position is also an index into this list. Created in
     * initView before the adapter exists. A refresh replaces its contents, a later page is
     * appended, and a successful delete removes one row.
     */
    private List<MessageDetaileBean.RowsBean> mLvData;
    /**
     * Keyed by adapter position, not message id. convert fills it while a row is being bound, so a
     * click finds a target only for a row that has already been drawn. Binding a row first drops
     * its position's entries in both maps, so a position holds only the targets of its latest row.
     */
    private Map<Integer,JumpType> mJumpTypeMap;
    /**
     * Same position keys as mJumpTypeMap, but for agreement, appeal, booking and new-product rows. Only
     * jumpInterface201901 reads it.
     */
    private Map<Integer, JumpType201901> mJumpType201901Map;
    private String serviceItem;
    /**
     * Set when the context menu opens and read when delete is chosen.
     */
    private int mLongClickPos;
    /** The row whose deletion was sent; removed from the list when the delete succeeds. */
    private MessageDetaileBean.RowsBean mDeletingRow;
    private UserLoginBiz mUserLoginBiz;
    /**
     * Read once in initView from the stored login info. It is sent with delete requests, and
     * convert compares it with agreement member ids to set isCreated and isFarmar for the
     * agreement tap targets.
     */
    private String userId;


    /**
     * This activity is handed to the presenter as its MessageContentView. requestData and
     * onContextItemSelected call into mPresenter, and the view methods implemented further down
     * (loading, error tip, list success, delete success) are the callbacks it uses.
     */
    @Override
    public void initPresenter() {
        mPresenter = new MessageContentPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate and is undone in onDestroy. EventBus refuses to
        // register an object that has no @Subscribe method, so MessageSuccess has to stay for this
        // call to succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the EventBus default instance would keep a reference to the destroyed
        // activity and keep delivering LoginEventBean posts to it.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The later menu selection in onContextItemSelected does not carry the row position, so it
        // is saved here. The cast holds because the menu is registered for the list view in
        // initPullableListView, and list views report an AdapterContextMenuInfo.
        mLongClickPos = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        MenuInflater inflater = new MenuInflater(this);
        // message_menu supplies the delete_message item that onContextItemSelected handles. Any
        // other item in it does nothing.
        inflater.inflate(R.menu.message_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_message:
                // The row object is kept, not only its index, so deleteMessageSuccess can remove
                // that same row by object even if rows move while the request is pending. The
                // server gets the row id as text together with userId.
                mDeletingRow = mLvData.get(mLongClickPos);
                mPresenter.deleteMessage(userId, String.valueOf(mDeletingRow.getId()));
                break;
            default:
                break;
        }
        // Returns true for every item, so the selection counts as handled here and is not passed
        // on to other handlers.
        return true;
    }

    /**
     * Runs on the main thread for each LoginEventBean posted while this activity is registered,
     * which is between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(LoginEventBean event) {
        event.getLoginStatus();
    }
    @Override
    public void initView() {
        mUserLoginBiz = UserLoginBiz.getInstance(MyApp.getAppContext());
        // The id is read once here, so it reflects the login that was stored when the screen
        // opened. requestData reads it again for each page.
        userId = UserLoginBiz.getInstance(MyApp.getAppContext()).readUserInfo().getId();
        Bundle bundle = getIntent().getExtras();
        setTitle();
        // With no extras, the title text stays as setTitle left it. requestData sends nothing
        // while that text is blank, and taps are routed only when it equals "通知消息".
        if (bundle != null) {
            tv_title.setText(bundle.getString("title"));
        }
        // The list and both maps must exist before initPullableListView runs, because that method
        // hands mLvData to the adapter and requests the first page straight away. ArrayMap keeps
        // these small per-position maps compact.
        mLvData = new ArrayList<>();
        mJumpTypeMap = new ArrayMap<>();
        mJumpType201901Map = new ArrayMap<>();
        // Passes this activity as the OnRequestDataListener, whose requestData loads each page for
        // pull-to-refresh and load-more.
        initRefresh(this);
        initPullableListView();
        view_pulltorefreshlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemClick", "position: "+position);
                if(mLvData.get(position) != null){
                    // Only the notice screen routes item taps. On the demand screen a tap on the
                    // row itself opens nothing, and the actions there come from the row buttons
                    // that convert sets.
                    if("通知消息".equals(tv_title.getText().toString())){
                        // Rows with info go through both routers because the click does not know
                        // which map holds the row. The bizTypes convert writes into mJumpTypeMap and
                        // those it writes into mJumpType201901Map do not overlap.
                        if(mLvData.get(position).getInfo() != null){
                            jumpInterface(position);
                            jumpInterface201901(position);
                        }else{//服务站审核&农机证件审核
                            jumpInterfaceInfoNull(position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks the case from the row's bizType in mLvData, while the entry convert stored under the
     * same position supplies the business id, the agreement type and the two role flags. Without
     * an entry nothing opens.
     */
    private void jumpInterface201901(int position){
        JumpType201901 jumpType201901 = mJumpType201901Map.get(position);
        if(jumpType201901 != null){
            Log.e("jumpInterface201901", "getBizType: "+mLvData.get(position).getBizType()+"-id: "+jumpType201901.getBusinessId());
            switch (mLvData.get(position).getBizType()) {
                case "CUT_AGRMT_REJECT":
                case "CUT_AGRMT_WAIT_SIGN":
                case "CUT_AGRMT_MODIFIED":
                case "CUT_AGRMT_SIGNED":
                case "CUT_AGRMT_CANCELED":
                case "CUT_AGRMT_FINISHED":
                case "CUT_AGRMT_REFUND_DSPT":
                case "APPEAL_SETTLE_TO_PAYER":
                    // For these messages the entry's businessType is the agreement type. convert
                    // writes AUDIO or QUICK, and GUARANTEE for any other type, so one of the three
                    // detail screens below opens. "status" is sent as the literal text "null".
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("id", jumpType201901.getBusinessId());
                    bundle3.putString("status", "null");
                    bundle3.putBoolean("isCreated",jumpType201901.isCreated());
                    bundle3.putBoolean("isFarmar",jumpType201901.isFarmar());
                    switch (jumpType201901.getBusinessType()) {
                        case "AUDIO":
                            startActivity(AgreementVoiceDetailsActivity.class, bundle3);
                            break;
                        case "QUICK":
                            startActivity(AgreementFastDetailsActivity.class, bundle3);
                            break;
                        case "GUARANTEE":
                            startActivity(AgreementGuaranteeDetailsActivity.class, bundle3);
                            break;
                    }
                    break;
                case "APPEAL_AUDIT":
                    // APPEAL_AUDIT and APPEAL_SETTLE_TO_PAYEE open the same stroke details screen,
                    // keyed "bid" and "isfamer" rather than the "id" and "isFarmar" the agreement
                    // screens get. For PAYEE, convert writes an entry only for BUYER messages, and
                    // that entry has isFarmar set to true.
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("bid", jumpType201901.getBusinessId());
                    bundle4.putBoolean("isfamer",jumpType201901.isFarmar());
                    startActivity(AgreementGuaranteeStrokeDetailsAcitivity.class, bundle4);
                    break;
                case "APPEAL_SETTLE_TO_PAYEE":
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("bid", jumpType201901.getBusinessId());
                    bundle5.putBoolean("isfamer",jumpType201901.isFarmar());
                    startActivity(AgreementGuaranteeStrokeDetailsAcitivity.class, bundle5);
                    break;
                // convert stores a target only for BOOKING rows, and binding a REPLY row drops the
                // entry at its position, so a drawn REPLY row ends in the null branch below.
                case "CUT_PREDICT_ORDER_REPLY":
                    break;
                case "CUT_PREDICT_ORDER_BOOKING":
                    // The entry's id is the order's planId. The atype of 1 here matches the "1"
                    // that convert stores as the businessType for booking rows, though this case
                    // passes the constant and does not read the entry.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("scheduling_id", jumpType201901.getBusinessId());
                    bundle2.putInt("atype", 1);
                    startActivity(SchedulingManageDetailActivity.class, bundle2);
                    break;
                // The entry's id is the product id. The atype of 10 matches the "10" that convert
                // stores as the businessType for new-product rows.
                case "CUT_ADV_MACH_AUDIT":
                    Bundle bundle = new Bundle();
                    bundle.putString("aid", jumpType201901.getBusinessId());
                    bundle.putInt("atype", 10);
                    startActivity(MachineNewProductDetailsActivity.class, bundle);
                    break;
            }
        }else{
            // Reached on every click of an mJumpTypeMap-routed row, since both routers run for rows with
            // info.
            Log.e("jumpInterface201901", "nullnull");
        }
    }

    /**
     * Used only for rows whose info is null. The mJumpTypeMap entry already carries the pass or fail
     * outcome in its name.
     */
    private void jumpInterfaceInfoNull(int position) {
        // Looks up the entry that convert wrote for this position. Only the four audit names below
        // open a screen; any other name, or no entry, does nothing. The entry's businessType holds
        // the message content, which is the station number on a pass and the failure reason on a
        // fail.
        JumpType jumpType = mJumpTypeMap.get(position);
        if(jumpType != null){
            switch (jumpType.getBusinessName()) {
                case "CUT_SERVICE_SITE_AUDIT_UNPASS":
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("siteId", jumpType.getBusinessId());
                    bundle2.putString("failure_reason", jumpType.getBusinessType());
                    startActivity(MyServiceStationApplyActivity.class, bundle2);
                    break;
                case "CUT_SERVICE_SITE_AUDIT_PASS":
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("siteId", jumpType.getBusinessId());
                    bundle3.putString("number", jumpType.getBusinessType());
                    startActivity(MyServiceStationActivity.class, bundle3);
                    break;
                case "CUT_EVI_AUDITOR_AUDIT_PASS":
                    // Opens the approval screen with no extras. The auditor id is passed on only
                    // in the fail case below.
                    startActivity(JobSubsidyApprovalActivity.class);
                    break;
                case "CUT_EVI_AUDITOR_AUDIT_UNPASS":
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("auditorId", jumpType.getBusinessId());
                    bundle4.putBoolean("is_Authentication", false);
                    startActivity(MyServiceStationApplyActivity.class, bundle4);
                    break;
            }
        }
    }

    /**
     * 标准跳转
     * @param position
     */
    private void jumpInterface(int position) {
        // Each name handled here is the businessName that convert's second switch or its audit
        // switch wrote. For the role-dependent names, businessType is "1" when convert read
        // bizerType SELLER and "2" otherwise. A name that has no case here opens nothing.
        Log.e("jumpInterface", ": "+position);

        JumpType jumpType = mJumpTypeMap.get(position);
        if(jumpType != null) {
            switch (jumpType.getBusinessName()) {
                case "CUT_BID_PUB": {//作业-投标结果
                    Bundle bundle = new Bundle();
                    bundle.putString("bid_inviting_id", jumpType.getBusinessId());
                    startActivity(OrderDetailsServiceActivity.class, bundle);
                    } break;
                case "CUT_BID_AGREE": {//作业-中标结果
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("quote_id", jumpType.getBusinessId());
                    startActivity(QuoteDetailsServiceActivity.class, bundle1);
                    } break;
                case "CUT_CONTR_PAY_DSPT"://作业-合同付款结果
                    // Example: bizAttr "CutBid=55,bizerType=SELLER" gives id "55" and type "1", so
                    // the quote details screen opens with quote_id 55. With bizerType BUYER, or
                    // with no bizerType at all, the type is "2" and the bid confirm screen gets
                    // bid_id 55.
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsServiceActivity.class, bundle3);
                    } else {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmServiceActivity.class, bundle3);
                    }
                    break;
                case "CUT_CONTR_REFUND_DSPT"://作业-合同退款结果
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsServiceActivity.class, bundle3);
                    } else {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmServiceActivity.class, bundle3);
                    }
                    break;
                case "CUT_BID_CANCEL": //作业-合同取消结果
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsServiceActivity.class, bundle3);
                    } else {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmServiceActivity.class, bundle3);
                    }
                    break;
                case "CUT_CONTR_EFFECT": //作业-合同履约结果
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsServiceActivity.class, bundle3);
                    } else {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmServiceActivity.class, bundle3);
                    }
                    break;
                case "MAT_BID_PUB": {//购买-投标结果
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("bid_inviting_id", jumpType.getBusinessId());
                    startActivity(OrderDetailsPurchaseActivity.class, bundle2);
                    } break;
                case "MAT_BID_AGREE": {//购买-中标结果
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("quote_id",  jumpType.getBusinessId());
                    startActivity(QuoteDetailsPurchaseActivity.class, bundle3);
                    } break;
                case "MAT_CONTR_PAY_DSPT"://购买-合同付款结果
                    // Works the same way as the service cases above but on the purchase screens:
                    // "1" (a SELLER) opens quote details with quote_id, and any other value opens
                    // bid confirm with bid_id.
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsPurchaseActivity.class, bundle1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmPurchaseActivity.class, bundle);
                    }
                    break;
                case "MAT_CONTR_REFUND_DSPT"://购买-合同退款结果
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsPurchaseActivity.class, bundle1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmPurchaseActivity.class, bundle);
                    }
                    break;
                case "MAT_CONTR_SIGN": //购买-合同签署结果
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsPurchaseActivity.class, bundle1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmPurchaseActivity.class, bundle);
                    }
                    break;
                case "MAT_CONTR_CANCEL": //购买-合同 取消结果
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsPurchaseActivity.class, bundle1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmPurchaseActivity.class, bundle);
                    }
                    break;
                case "MAT_CONTR_EFFECT": //购买-合同履约
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("quote_id", jumpType.getBusinessId());
                        startActivity(QuoteDetailsPurchaseActivity.class, bundle1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bid_id", jumpType.getBusinessId());
                        startActivity(BidConfirmPurchaseActivity.class, bundle);
                    }
                    break;
                case "AUC_BUY_PUB": { //拍卖-求购
                    Bundle bundle4 = new Bundle();
                    // The id here is the aucSell value from bizAttr and goes to the auction
                    // details as sellId. The other auction cases pass the aucBuyId value as buyId.
                    bundle4.putString("sellId", jumpType.getBusinessId());
                    startActivity(AuctionDetailsActivity.class, bundle4);
                    } break;
                case "AUC_BUY_CANCEL": { //拍卖-求购取消
                    Bundle bundle5 = new Bundle();
                    // convert stores "1" for SELLER and "2" for anyone else, so a seller sees the
                    // confirmation screen and others see the bid details.
                    if("1".equals(jumpType.getBusinessType())){
                        bundle5.putString("buyId", jumpType.getBusinessId());
                        startActivity(AuctionConfirmationActivity.class, bundle5);
                    }else{
                        bundle5.putString("buyId", jumpType.getBusinessId());
                        startActivity(BidDetailsActivity.class, bundle5);
                    }
                    } break;
                case "AUC_BUY_AGREE": { //拍卖-同意请求
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("buyId", jumpType.getBusinessId());
                    startActivity(BidDetailsActivity.class, bundle6);
                    } break;
                case "AUC_BUY_DONE": { //拍卖-求购交易
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("buyId", jumpType.getBusinessId());
                    startActivity(BidDetailsActivity.class, bundle7);
                    } break;
                case "AUC_CONTR_REFUND_DSPT": { //拍卖-退款请求结果
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("buyId", jumpType.getBusinessId());
                    startActivity(AuctionConfirmationActivity.class, bundle8);
                    } break;
                case "STATION_AUDIT": //服务站审核结果
                    // convert stored getTuBaStatusAndid's "status,stationId" text. Example:
                    // bizAttr "status=PASS,stationId=7" gives "PASS,7", which opens the station
                    // details for id 7. Any other status, such as UNPASS, opens the application
                    // screen with that station id as tubaId.
                    String id = jumpType.getBusinessId();
                    if (id.contains(",")) {
                        String status = id.split(",")[0];
                        final String siteId = id.split(",")[1];
                        if(status.equals("PASS")){
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("id",siteId);
                            bundle1.putString("type","1");
                            startActivity(TuBaStationDetailActivity.class,bundle1);
                        } else {
                            Bundle stationBundle = new Bundle();
                            stationBundle.putString("status","UNPASS");
                            stationBundle.putString("tubaId", siteId);
                            startActivity(ApplyforServerStationActivity.class,stationBundle);
                        }
                    }
                    break;
                case "STATION_CHANGE_AUDIT": //服务站变更审核
                    String id1 = jumpType.getBusinessId();
                    if (id1.contains(",")) {
                        // Every status opens the same station details screen, using the id that
                        // follows the comma.
                        String status = id1.split(",")[0];
                        final String siteId = id1.split(",")[1];
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id",siteId);
                        bundle2.putString("type","1");
                        startActivity(TuBaStationDetailActivity.class,bundle2);
                    }
                    break;
                case "CUT_SERVICER_AUDIT"://服务商审核结果
                    // An Intent is started directly here so that overridePendingTransition can
                    // follow it at once. Android applies that animation only when it is called
                    // right after startActivity or finish.
                    startActivity(new Intent(mContext, AddMoreActivity.class));
                    overridePendingTransition(R.anim.activity_open, 0);
                    break;
                case "MAT_DEALER_AUDIT"://农资经销商审核结果
                    startActivity(new Intent(mContext, AddMoreActivity.class));
                    overridePendingTransition(R.anim.activity_open, 0);
                    break;
                case "CUT_GROUP_REFUND_DSPT_SELLER"://服务商类邀请拼团结果(服务商/退款通知)
                    // convert writes the four seller group names only for bizerType SELLER, and
                    // each time with "1", so this check passes for every such entry it writes.
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("groupId",jumpType.getBusinessId());
                        //跳转团购详情
                        startActivity(ServiceGroupPurchaseDetailActivity.class,bundle1);
                    }
                    break;
                case "CUT_GROUP_JOINED_SUCC"://服务商类邀请拼团结果（服务商/拼成成功通知）
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("groupId",jumpType.getBusinessId());
                        startActivity(ServiceGroupPurchaseDetailActivity.class,bundle2);
                    }
                    break;
                case "CUT_GROUP_EXPIRE"://服务商类邀请拼团结果（服务商/拼团失败通知）
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("groupId",jumpType.getBusinessId());
                        //跳转团购详情
                        startActivity(ServiceGroupPurchaseDetailActivity.class,bundle3);
                    }
                    break;
                case "CUT_GROUP_SUCC_TO_SELLER":// 服务商类邀请拼团结果（服务商/拼团中成功通知）
                    if ("1".equals(jumpType.getBusinessType())) {
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("groupId",jumpType.getBusinessId());
                        //跳转团购详情
                        startActivity(ServiceGroupPurchaseDetailActivity.class,bundle4);
                    }
                    break;
                case "CUT_GROUP_SUCC_TO_BUYER"://拼团结果(农场主/拼团中成功通知)
                    // Buyer group entries carry "2". The farmer details screen gets the first
                    // pair's value from bizAttr as groupId, and userType "farmer".
                    if ("2".equals(jumpType.getBusinessType())) {
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("groupId",jumpType.getBusinessId());
                        bundle5.putString("userType","farmer");
                        //跳转团购详情
                        startActivity(FarmerOperationDetailActivity.class,bundle5);
                    }
                    break;
                case "CUT_GROUP_REFUND_DSPT_BUYER"://拼团结果(农场主/退款通知)
                    if ("2".equals(jumpType.getBusinessType())) {
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("groupId",jumpType.getBusinessId());
                        bundle6.putString("userType","farmer");
                        startActivity(FarmerOperationDetailActivity.class,bundle6);
                    }
                    break;
                case "CUT_GROUP_APPLY_PAY":  //待付款详情
                    // The id is the cutGrid value from bizAttr. recordId is sent empty, and
                    // isFromMsg tells the screen it was opened from a message.
                    if ("2".equals(jumpType.getBusinessType())) {
                        Bundle bundle7 = new Bundle();
                        bundle7.putBoolean("isFromMsg",true);
                        bundle7.putString("userType","farmer");
                        bundle7.putString("id",jumpType.getBusinessId());
                        bundle7.putString("recordId","");
                        Log.e("ee","申请付款请求业务id======"+jumpType.getBusinessId());
                        startActivity(WaitPayRecordDetailActivity.class,bundle7);
                    }
                    break;
                case "CUT_GROUP_PAID":  //农场主 申请付款被服务商同意并付款
                    // convert writes CUT_GROUP_PAID and CUT_GROUP_PAY_REJECT entries only for
                    // bizerType SELLER, but still with "2", so this check passes for them and the
                    // record screen opens with userType "service".
                    if ("2".equals(jumpType.getBusinessType())) {
                        Bundle bundle8 = new Bundle();
                        bundle8.putBoolean("isFromMsg",true);
                        bundle8.putString("userType","service");
                        bundle8.putString("id",jumpType.getBusinessId());
                        Log.e("ee","同意请求并付款id======"+jumpType.getBusinessId());
                        startActivity(PayRecordDetailActivity.class,bundle8);
                    }
                    break;
                case "CUT_GROUP_PAY_REJECT":  //农场主 申请付款被服务商拒绝
                    if ("2".equals(jumpType.getBusinessType())) {
                        Bundle bundle9 = new Bundle();
                        bundle9.putBoolean("isFromMsg",true);
                        bundle9.putString("userType","service");
                        bundle9.putString("id",jumpType.getBusinessId());
                        Log.e("ee","驳回付款请求id======"+jumpType.getBusinessId());
                        startActivity(PayRecordDetailActivity.class,bundle9);
                    }
                    break;
                case "WALLET_INCOME":  //收款
                    // getWalletId gives the value of the single key=value pair in bizAttr. Income
                    // and expense both open the same bill screen.
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("id",jumpType.getBusinessId());
                    startActivity(AccountBillDetailActivity.class,bundle8);
                    break;
                case "WALLET_EXPEND":  //支出
                    Bundle bundle9 = new Bundle();
                    bundle9.putString("id",jumpType.getBusinessId());
                    startActivity(AccountBillDetailActivity.class,bundle9);
                    break;
                case "CUT_SERVICE_SITE_AUDIT_PASS": //服务站审核通过
                    // These two names come from CUT_SERVICE_SITE_AUDIT rows. When such a row has
                    // info, the tap arrives here instead of at jumpInterfaceInfoNull, with the
                    // same extras: the content as "number" on a pass and as "failure_reason" on a
                    // fail.
                    Bundle bundle10 = new Bundle();
                    bundle10.putString("siteId", jumpType.getBusinessId());
                    bundle10.putString("number", jumpType.getBusinessType());
                    startActivity(MyServiceStationActivity.class, bundle10);
                    break;
                case "CUT_SERVICE_SITE_AUDIT_UNPASS": //服务站审核不通过
                    Bundle bundle11 = new Bundle();
                    bundle11.putString("siteId", jumpType.getBusinessId());
                    bundle11.putString("failure_reason", jumpType.getBusinessType());
                    startActivity(MyServiceStationApplyActivity.class, bundle11);
                    break;
            }
        }
    }

    /**
     * Sends at most one REGET request per activity, after the first successful page. The message
     * is JSON shaped like {"id":"M"+mid,"upMsgType":"REGET","info":{"mid":mid}}, and the socket it
     * goes to is picked by that same "M"+mid id.
     */
    private void getMessage() {
        if(isFirst){
            String mid = UserLoginBiz.getInstance(this).readUserInfo().getId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id","M"+mid);
            jsonObject.put("upMsgType","REGET");
            Map<String,Object> map = new HashMap<>();
            map.put("mid",mid);
            JSONObject jsonObjecta = new JSONObject(map);
            jsonObject.put("info",jsonObjecta);
            LogUtil.eSuper("重新获取消息"+jsonObject.toString());
            RxWebSocketUtil.getInstance().send("wss://push-server.example/msg/websocket?id=M"+mid,jsonObject.toString());
        }
        // Cleared outside the if, so every later call returns without sending.
        isFirst = false;
    }

    /**
     * 显示空布局
     */
    public void showEmptyLayout() {
        // For a list size, "<= 0" means empty. This is called after every load, error and delete,
        // so the placeholder always matches the row count.
        if (mLvData.size() <= 0) {
            nullLayout.setVisibility(View.VISIBLE);
        } else {
            nullLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 消息 list view
     */
    private void initPullableListView() {
        // Each row is drawn by its bizType. Besides filling views, convert records the row's click
        // targets in mJumpTypeMap and mJumpType201901Map under its position.
        mLvAdapter = new CommonAdapter<MessageDetaileBean.RowsBean>(this, mLvData, R.layout.item_message_content) {
            // Runs for each row as it is drawn, with the holder of a view that may be reused. The
            // first switch sets the title, the second records the tap target, then the shared
            // fields are filled and an if-else chain picks the section for the bizType and fills
            // it from the parsed info.
            @Override
            public void convert(ViewHolder holder, final MessageDetaileBean.RowsBean bean) {
                String bizType = bean.getBizType();
                // The holder's position is the key that onItemClick later looks up in both maps.
                final int position = holder.getPosition();
                mJumpTypeMap.remove(position);
                mJumpType201901Map.remove(position);
                String messageId = String.valueOf(bean.getId());
                String bizAttr = bean.getBizAttr();
                // Filled only for APPEAL_SETTLE_TO_PAYER and APPEAL_AUDIT in the second switch,
                // and read when their mJumpType201901Map entries are written further down. For
                // every other type it stays "".
                String bizId = "";
                // Reset on every bind because the audit types below hide this area, and the view
                // may next be used for a type that shows it.
                holder.setVisible(R.id.item_message_content_ll, true);

                switch (bizType) {
                    case "CUT_SERVICE_SITE_AUDIT": //服务站审核
                        holder.setVisible(R.id.item_message_content_ll, false);
                        String status;
                        // Example: bizAttr "siteId=3,status=PASS" gives status "PASS" and siteId
                        // "3". getStatus needs a comma, so a lone pair such as "status=PASS"
                        // yields "" and the row is treated as a failure.
                        status = getStatus(bizAttr);
                        Log.e("convert", "bizAttr: " + bizAttr);
                        if ("PASS".equals(status)) {
                            // The content field holds the station number on a pass and the failure
                            // reason otherwise. It becomes the entry's businessType, which the tap
                            // handlers pass on as "number" or "failure_reason".
                            holder.setText(R.id.item_message_title_tv, bean.getTitle() + "\n您的服务站编号为:" + bean.getContent());
                            mJumpTypeMap.put(position, new JumpType(messageId, bizAttrAnalysis("siteId", bizAttr),"CUT_SERVICE_SITE_AUDIT_PASS",bean.getContent()));
                        } else {
                            holder.setText(R.id.item_message_title_tv, bean.getTitle() + "\n失败原因:" + bean.getContent());
                            mJumpTypeMap.put(position, new JumpType(messageId, bizAttrAnalysis("siteId", bizAttr),"CUT_SERVICE_SITE_AUDIT_UNPASS",bean.getContent()));
                        }
                        break;
                    case "CUT_EVI_AUDITOR_AUDIT"://农机证件审核
                        // Certificate audit rows show only the title. The entry keeps the auditor
                        // id, which only the fail screen uses.
                        holder.setVisible(R.id.item_message_content_ll, false);
                        holder.setText(R.id.item_message_title_tv, bean.getTitle());
                        status = getStatus(bizAttr);
                        Log.e("convert", "bizAttr: " + bizAttr);
                        if ("PASS".equals(status)) {
                            mJumpTypeMap.put(position, new JumpType(messageId, bizAttrAnalysis("auditorId", bizAttr),"CUT_EVI_AUDITOR_AUDIT_PASS",bean.getContent()));
                        } else {
                            mJumpTypeMap.put(position, new JumpType(messageId, bizAttrAnalysis("auditorId", bizAttr),"CUT_EVI_AUDITOR_AUDIT_UNPASS",bean.getContent()));
                        }
                        break;
                    default:
                        holder.setText(R.id.item_message_title_tv, bean.getTitle()); //消息标题
                        break;
                }
                // Second switch: click targets for the remaining types. A type not listed here or
                // above leaves the position without an mJumpTypeMap entry.
                switch (bizType) {
                    case "CUT_BID_PUB"://作业-投标结果
                        // bizAttrAnalysis matches keys by substring, ignoring case, and takes the
                        // first hit, so "cutDemand" also matches a pair named "cutDemandId". The
                        // "0" type is not read by this name's tap case.
                        mJumpTypeMap.put(position, new JumpType(messageId, bizAttrAnalysis("cutDemand", bizAttr),"CUT_BID_PUB","0"));
                        break;
                    case "CUT_BID_AGREE"://作业-中标结果
                        mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_BID_AGREE","0"));
                        break;
                    case "CUT_CONTR_PAY_DSPT"://作业-合同付款结果
                        // userType returns "" when bizerType is missing or bizAttr has no comma.
                        // That case falls into the "2" branch together with BUYER.
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_CONTR_PAY_DSPT","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_CONTR_PAY_DSPT","2"));
                        }
                        break;
                    case "CUT_CONTR_REFUND_DSPT"://作业-合同退款结果
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_CONTR_REFUND_DSPT","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_CONTR_REFUND_DSPT","2"));
                        }
                        break;
                    case "CUT_BID_CANCEL": //作业-合同取消结果
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_BID_CANCEL","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_BID_CANCEL","2"));
                        }
                        break;
                    case "CUT_CONTR_EFFECT": //作业-合同履约结果
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_CONTR_EFFECT","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("CutBid", bizAttr),"CUT_CONTR_EFFECT","2"));
                        }
                        break;
                    case "MAT_BID_PUB"://购买-投标结果
                        mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("matDemand", bizAttr),"MAT_BID_PUB","0"));
                        break;
                    case "MAT_BID_AGREE"://购买-中标结果
                        mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_BID_AGREE","0"));
                        break;
                    case "MAT_CONTR_PAY_DSPT"://购买-合同付款结果
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_PAY_DSPT","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_PAY_DSPT","2"));
                        }
                        break;
                    case "MAT_CONTR_REFUND_DSPT"://购买-合同退款结果
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_REFUND_DSPT","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_REFUND_DSPT","2"));
                        }
                        break;
                    case "MAT_CONTR_SIGN": //购买-合同签署结果
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_SIGN","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_SIGN","2"));
                        }
                        break;
                    case "MAT_CONTR_CANCEL": //购买-合同 取消结果
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_CANCEL","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_CANCEL","2"));
                        }
                        break;
                    case "MAT_CONTR_EFFECT": //购买-合同履约
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_EFFECT","1"));
                        } else {
                            mJumpTypeMap.put(position,new JumpType(messageId, bizAttrAnalysis("MatBid", bizAttr),"MAT_CONTR_EFFECT","2"));
                        }
                        break;
                    case "AUC_BUY_PUB": //拍卖-求购
                        // The aucSell value becomes sellId in jumpInterface. The other four
                        // auction types store the aucBuyId value.
                        mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("aucSell", bizAttr),"AUC_BUY_PUB","0"));
                        break;
                    case "AUC_BUY_CANCEL": //拍卖-求购取消
                        if("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("aucBuyId", bizAttr),"AUC_BUY_CANCEL","1"));
                        }else{
                            mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("aucBuyId", bizAttr),"AUC_BUY_CANCEL","2"));
                        }
                        break;
                    case "AUC_BUY_AGREE": //拍卖-同意请求
                        mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("aucBuyId", bizAttr),"AUC_BUY_AGREE","0"));
                        break;
                    case "AUC_BUY_DONE": //拍卖-求购交易
                        mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("aucBuyId", bizAttr),"AUC_BUY_DONE","0"));
                        break;
                    case "AUC_CONTR_REFUND_DSPT": //拍卖-退款请求结果
                        mJumpTypeMap.put(position,  new JumpType(messageId, bizAttrAnalysis("aucBuyId", bizAttr),"AUC_CONTR_REFUND_DSPT","0"));
                        break;
                    case "CUT_SERVICER_AUDIT"://服务商审核结果
                        // No business id is stored: both audit names open the same add screen
                        // without extras.
                        mJumpTypeMap.put(position,  new JumpType(messageId, "","CUT_SERVICER_AUDIT","0"));
                        break;
                    case "MAT_DEALER_AUDIT"://农资经销商审核结果
                        mJumpTypeMap.put(position,  new JumpType(messageId, "","MAT_DEALER_AUDIT","0"));
                        break;
                    case "CUT_GROUP_REFUND_DSPT_SELLER"://服务商类邀请拼团结果(服务商/退款通知)
                        if ("SELLER".equals(userType(bizAttr))){
                            // bizAttrFirstValue ignores the key and takes the first key=value pair,
                            // so the group id must be the first pair in bizAttr.
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrFirstValue("SimpleCutGroupDto", bizAttr),"CUT_GROUP_REFUND_DSPT_SELLER","1"));
                            Log.e("ee","业务id================"+bizAttrFirstValue("SimpleCutGroupDto", bizAttr));
                        }
                        break;
                    case "CUT_GROUP_JOINED_SUCC"://服务商类邀请拼团结果（服务商/拼成成功通知）
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrFirstValue("SimpleCutGroupDto", bizAttr),"CUT_GROUP_JOINED_SUCC","1"));
                            Log.e("ee","业务id================"+bizAttrFirstValue("SimpleCutGroupDto", bizAttr));
                        }
                        break;
                    case "CUT_GROUP_EXPIRE"://服务商类邀请拼团结果（服务商/拼团失败通知）
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrFirstValue("SimpleCutGroupDto", bizAttr),"CUT_GROUP_EXPIRE","1"));
                            Log.e("ee","业务id================"+bizAttrFirstValue("SimpleCutGroupDto", bizAttr));
                        }
                        break;
                    case "CUT_GROUP_SUCC_TO_SELLER":// 服务商类邀请拼团结果（服务商/拼团中成功通知）
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrFirstValue("SimpleCutGroupDto", bizAttr),"CUT_GROUP_SUCC_TO_SELLER","1"));
                            Log.e("ee","业务id================"+bizAttrFirstValue("SimpleCutGroupDto", bizAttr));
                        }
                        break;
                    case "CUT_GROUP_SUCC_TO_BUYER"://拼团结果(农场主/拼团中成功通知)
                        if ("BUYER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrFirstValue("SimpleProjectBean", bizAttr),"CUT_GROUP_SUCC_TO_BUYER","2"));
                            Log.e("ee","业务id================"+bizAttrFirstValue("SimpleCutGroupDto", bizAttr));
                        }
                        break;
                    case "CUT_GROUP_REFUND_DSPT_BUYER"://拼团结果(农场主/退款通知)
                        if ("BUYER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrFirstValue("SimpleProjectBean", bizAttr),"CUT_GROUP_REFUND_DSPT_BUYER","2"));
                        }
                        break;
                    case "CUT_GROUP_APPLY_PAY": //农场主申请付款
                        if ("BUYER".equals(userType(bizAttr))){
                            // bizAttrCutGridValue looks only for a pair containing "cutGrid", with
                            // case, and ignores its key argument. For example,
                            // "cutGridId=9,bizerType=BUYER" gives "9".
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrCutGridValue("SimpleProjectBean", bizAttr),"CUT_GROUP_APPLY_PAY","2"));
                        }
                        break;
                    case "CUT_GROUP_PAID": //农场主 申请付款被服务商同意并付款
                        // Paid and rejected messages get entries only when bizerType is SELLER,
                        // yet they carry "2" like the buyer types, which is the value their tap
                        // cases check.
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrCutGridValue("SimpleProjectBean", bizAttr),"CUT_GROUP_PAID","2"));
                        }
                        break;
                    case "CUT_GROUP_PAY_REJECT"://农场主 申请付款被服务商拒绝
                        if ("SELLER".equals(userType(bizAttr))){
                            mJumpTypeMap.put(position,  new JumpType(messageId,bizAttrCutGridValue("SimpleProjectBean", bizAttr),"CUT_GROUP_PAY_REJECT","2"));
                        }
                        break;
                    case "WALLET_INCOME"://收款
                        // Example: "id=12" gives "12". A bizAttr with two pairs splits into three
                        // parts on "=" and gives "".
                        mJumpTypeMap.put(position,  new JumpType(messageId, getWalletId(bizAttr),"WALLET_INCOME","0"));
                        break;
                    case "WALLET_EXPEND"://支出
                        mJumpTypeMap.put(position,  new JumpType(messageId, getWalletId(bizAttr),"WALLET_EXPEND","0"));
                        break;
                    case "STATION_AUDIT": //服务站审核
                        // Stored as "status,stationId", which the tap handler splits again on the
                        // comma.
                        mJumpTypeMap.put(position,  new JumpType(messageId, getTuBaStatusAndid(bizAttr),"STATION_AUDIT","0"));
                        break;
                    case "STATION_CHANGE_AUDIT": //服务站变更审核
                        mJumpTypeMap.put(position,  new JumpType(messageId, getTuBaStatusAndid(bizAttr),"STATION_CHANGE_AUDIT","0"));
                        break;
                    case "APPEAL_SETTLE_TO_PAYER":
                    case "APPEAL_AUDIT":{
                        // Only the id is read here. The entry itself is written in the appeal
                        // branch below, once the agreement in info has been parsed.
                        bizId = bizAttrAnalysis("bizId", bizAttr);
                        break;
                    }
                }
                String time = bean.getCreateTime();
                // Cuts a longer stamp to its first 16 characters, so "yyyy-MM-dd HH:mm:ss" becomes
                // "yyyy-MM-dd HH:mm". Empty or shorter values are shown as they are.
                if (!StringUtils.isEmpty(time) && time.length() > 16) {
                    time = time.substring(0, 16);
                }
                holder.setText(R.id.item_message_time_tv, time);
                ImageView head = holder.getView(R.id.item_message_head_img);
                String headUrl = bean.getSender().getHeadUrl();
                // default_avatar is passed as the fallback image for the sender's head picture.
                GlideUtil.loadImg(mContext, headUrl, head, R.mipmap.default_avatar);
                holder.setText(R.id.item_message_username_tv, bean.getSender().getNickname());
                // NOTICE messages hide the action button and every other category shows it. The
                // branches below attach a button listener only while the button is visible.
                if("NOTICE".equals(bean.getCategory())){
                    holder.setVisible(R.id.item_message_content_btn,false);
                }else{
                    holder.setVisible(R.id.item_message_content_btn,true);
                    // Cleared on every bind, so a reused row never shows or opens the previous
                    // row's action.
                    holder.setText(R.id.item_message_content_btn, "");
                    holder.setOnClickListener(R.id.item_message_content_btn, null);
                }

                // Each section branch below sets every one of the eleven section layouts, because
                // the row view may last have shown another type's section. The four audit branches
                // hide the whole content area instead.
                if ("CUT_DEMAND_PUB".equals(bizType)) {//作业需求
                    holder.setVisible(R.id.production_bids_layout,true);
                    holder.setVisible(R.id.tender_layout,true);
                    holder.setVisible(R.id.agricultural_purchase_layout,false);
                    holder.setVisible(R.id.product_bidders_layout,false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout,false);
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    CutDemand cutDemand = null;
                    String info;
                    // getInfo is written back to a JSON string and parsed into the bean for this
                    // type. An empty string leaves the bean null, and then none of this section's
                    // text views are set for the row.
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        cutDemand = JsonUtil.getObject(info, CutDemand.class);
                    }
                    if (cutDemand != null) {
                        holder.setText(R.id.production_bids_item_name, cutDemand.getCrop());
                        holder.setText(R.id.production_bids_item_type, cutDemand.getServiceItem());
                        holder.setText(R.id.production_bids_item_num, cutDemand.getQuantity() + cutDemand.getQtyUnit());
                        holder.setText(R.id.act_my_appeal_item_time_start, cutDemand.getPlanDateFrom());
                        holder.setText(R.id.act_my_appeal_item_time_end, cutDemand.getPlanDateTo());
                        // Only the demand's first address is shown.
                        holder.setText(R.id.act_my_appeal_item_addr, cutDemand.getAddrs().get(0).getAddr());

                        // The phone listener is set on every bind, so a reused view dials this
                        // row's sender. Without a number, tapping shows a toast saying there is
                        // none to call.
                        final String tell = bean.getSender().getMobile();
                        if (!StringUtils.isEmpty(tell)) {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CallPhoneUtil.call(mContext, tell);
                                }
                            });
                        } else {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showShortToast("暂无电话可拨打");
                                }
                            });
                        }
                        final String demandId = cutDemand.getId();
                        serviceItem = cutDemand.getServiceItem();
                        holder.setText(R.id.item_message_content_btn, "我要接单");
                        // Because the listener was cleared above, NOTICE rows keep a hidden button
                        // with no listener; only a visible button gets one.
                        if(holder.isVisibility(R.id.item_message_content_btn)){
                            holder.setOnClickListener(R.id.item_message_content_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("demandId",demandId);
                                    startActivity(ProductionDetailsActivity.class,bundle);
                                }
                            });
                        }
                    }
                } else if ("MAT_DEMAND_PUB".equals(bizType)) {// 农资需求
                    holder.setVisible(R.id.production_bids_layout,false);
                    holder.setVisible(R.id.agricultural_purchase_layout,true);
                    holder.setVisible(R.id.tender_layout,true);
                    holder.setVisible(R.id.product_bidders_layout,false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout,false);
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    MatDemand matDemand = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        matDemand = JsonUtil.getObject(info, MatDemand.class);
                    }

                    if (!StringUtils.isEmpty(info)) {
                        matDemand = JsonUtil.getObject(info, MatDemand.class);
                    }
                    if (matDemand != null) {
                        // FERTILIZER shows 化肥, and any other category is labelled 农药.
                        if ("FERTILIZER".equals(matDemand.getCategory())) {
                            holder.setText(R.id.agricultural_purchase_item_name, "化肥");
                        } else {
                            holder.setText(R.id.agricultural_purchase_item_name, "农药");
                        }
                        holder.setText(R.id.agricultural_purchase_item_type, matDemand.getName());
                        holder.setText(R.id.agricultural_purchase_item_num, matDemand.getQuantity() + matDemand.getQtyUnit());
                        // REACH_PAY shows 货到付清, and any other pay mode shows 分期付款.
                        if ("REACH_PAY".equals(matDemand.getPayMode())) {
                            holder.setText(R.id.agricultural_purchase_item_pay_type, "货到付清");
                        } else {
                            holder.setText(R.id.agricultural_purchase_item_pay_type, "分期付款");
                        }
                        // An empty crop shows 无 instead of a blank field.
                        holder.setText(R.id.applicable_crops_values, StringUtils.isEmpty(matDemand.getCrop()) ? "无" : matDemand.getCrop());
                        holder.setText(R.id.agricultural_purchase_item_start_time, matDemand.getDeliverDateFrom());
                        holder.setText(R.id.agricultural_purchase_item_end_time, matDemand.getDeliverDateTo());
                        holder.setText(R.id.agricultural_purchase_item_address, matDemand.getAddr());

                        final String tell = bean.getSender().getMobile();
                        if (!StringUtils.isEmpty(tell)) {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CallPhoneUtil.call(mContext, tell);
                                }
                            });
                        } else {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showShortToast("暂无电话可拨打");
                                }
                            });
                        }
                        final String demandId = matDemand.getId();
                        final String nongCategory = matDemand.getCategory();
                        final String nongName = matDemand.getName();
                        holder.setText(R.id.item_message_content_btn, "我要投标");
                        if(holder.isVisibility(R.id.item_message_content_btn)){
                            holder.setOnClickListener(R.id.item_message_content_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("demandId",demandId);
                                    bundle2.putString("content",nongCategory);
                                    bundle2.putString("name",nongName);
                                    startActivity(AgriculturalDetailActivity.class,bundle2);
                                }
                            });

                        }
                    }
                }
                else if ("CUT_BID_PUB".equals(bizType)//作业-投标结果
                        || "CUT_BID_AGREE".equals(bizType)//作业-中标结果
                        || "CUT_CONTR_PAY_DSPT".equals(bizType)//作业-合同付款结果
                        || "CUT_CONTR_REFUND_DSPT".equals(bizType)//作业-合同退款结果
                        || "CUT_BID_CANCEL".equals(bizType)  //作业-合同取消结果
                        || "CUT_CONTR_EFFECT".equals(bizType)) { //作业-合同履约结果
                    holder.setVisible(R.id.production_bids_layout, true);
                    holder.setVisible(R.id.tender_layout,true);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout,false);
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    CutBid cutBid = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        cutBid = JsonUtil.getObject(info, CutBid.class);
                    }
                    if (cutBid != null) {
                        // Contract fields are written first and demand fields after them, so when
                        // a bid has both, the demand values are the ones shown.
                        CutContr contr = cutBid.getContr();                         // 作业合同
                        CutDemand demand = cutBid.getDemand();
                        if (contr != null) {
                            holder.setText(R.id.production_bids_item_name, contr.getCrop());
                            holder.setText(R.id.production_bids_item_type, contr.getServiceItem());
                            holder.setText(R.id.production_bids_item_num, contr.getQuantity() + contr.getQtyUnit());
                            holder.setText(R.id.act_my_appeal_item_time_start, contr.getPlanDateFrom());
                            holder.setText(R.id.act_my_appeal_item_time_end, contr.getPlanDateTo());
                        }
                        if (demand != null){ //作业需求
                            holder.setText(R.id.production_bids_item_name, demand.getCrop());
                            holder.setText(R.id.production_bids_item_type, demand.getServiceItem());
                            holder.setText(R.id.production_bids_item_num, demand.getQuantity() + demand.getQtyUnit());
                            holder.setText(R.id.act_my_appeal_item_time_start, demand.getPlanDateFrom());
                            holder.setText(R.id.act_my_appeal_item_time_end, demand.getPlanDateTo());
                        }
                        // The address comes from the first entry in the bid's own address list,
                        // whether or not a contract or demand is present.
                        holder.setText(R.id.act_my_appeal_item_addr, cutBid.getAddrs().get(0).getAddr());
                        final String tell = bean.getSender().getMobile();
                        if (!StringUtils.isEmpty(tell)) {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CallPhoneUtil.call(mContext, tell);
                                }
                            });
                        } else {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showShortToast("暂无电话可拨打");
                                }
                            });
                        }
                        if(holder.isVisibility(R.id.item_message_content_btn)){
                            holder.setOnClickListener(R.id.item_message_content_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    }
                }else if ("MAT_BID_PUB".equals(bizType)//购买-投标结果
                        || "MAT_BID_AGREE".equals(bizType)//购买-中标结果
                        || "MAT_CONTR_PAY_DSPT".equals(bizType)//购买-合同付款结果
                        || "MAT_CONTR_REFUND_DSPT".equals(bizType)//购买-合同退款结果
                        || "MAT_CONTR_SIGN".equals(bizType) //购买-合同签署结果
                        || "MAT_CONTR_CANCEL".equals(bizType)  //购买-合同取消结果
                        || "MAT_CONTR_EFFECT".equals(bizType)) { //购买-合同履约结果
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, true);
                    holder.setVisible(R.id.tender_layout,true);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout,false);
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    MatBid matBid = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        matBid = JsonUtil.getObject(info, MatBid.class);
                    }
                    if (matBid != null) {
                        MatContr matContr = matBid.getContr();                         // 购买合同
                        MatDemand matDemand = matBid.getMatDemand();
                        // Here demand fields come first and contract fields after, so when both
                        // exist the contract values win, and the contract quantity comes from
                        // getTotalQty.
                        if(matDemand != null){
                            if ("FERTILIZER".equals(matDemand.getCategory())) {
                                holder.setText(R.id.agricultural_purchase_item_name, "化肥");
                            } else {
                                holder.setText(R.id.agricultural_purchase_item_name, "农药");
                            }
                            holder.setText(R.id.agricultural_purchase_item_type, matDemand.getName());
                            holder.setText(R.id.agricultural_purchase_item_num, matDemand.getQuantity() + matDemand.getQtyUnit());
                            if ("REACH_PAY".equals(matDemand.getPayMode())) {
                                holder.setText(R.id.agricultural_purchase_item_pay_type, "货到付清");
                            } else {
                                holder.setText(R.id.agricultural_purchase_item_pay_type, "分期付款");
                            }
                            holder.setText(R.id.applicable_crops_values, StringUtils.isEmpty(matDemand.getCrop()) ? "无" : matDemand.getCrop());
                            holder.setText(R.id.agricultural_purchase_item_start_time, matDemand.getDeliverDateFrom());
                            holder.setText(R.id.agricultural_purchase_item_end_time, matDemand.getDeliverDateTo());
                            holder.setText(R.id.agricultural_purchase_item_address, matDemand.getAddr());
                        }
                        if(matContr != null){
                            if ("FERTILIZER".equals(matContr.getCategory())) {
                                holder.setText(R.id.agricultural_purchase_item_name, "化肥");
                            } else {
                                holder.setText(R.id.agricultural_purchase_item_name, "农药");
                            }
                            holder.setText(R.id.agricultural_purchase_item_type, matContr.getName());
                            holder.setText(R.id.agricultural_purchase_item_num, matContr.getTotalQty() + matContr.getQtyUnit());
                            if ("REACH_PAY".equals(matContr.getPayMode())) {
                                holder.setText(R.id.agricultural_purchase_item_pay_type, "货到付清");
                            } else {
                                holder.setText(R.id.agricultural_purchase_item_pay_type, "分期付款");
                            }
                            holder.setText(R.id.applicable_crops_values, StringUtils.isEmpty(matContr.getCrop()) ? "无" : matContr.getCrop());
                            holder.setText(R.id.agricultural_purchase_item_start_time, matContr.getDeliverDateFrom());
                            holder.setText(R.id.agricultural_purchase_item_end_time, matContr.getDeliverDateTo());
                            holder.setText(R.id.agricultural_purchase_item_address, matContr.getAddr());
                        }
                        final String tell = bean.getSender().getMobile();
                        if (!StringUtils.isEmpty(tell)) {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CallPhoneUtil.call(mContext, tell);
                                }
                            });
                        } else {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showShortToast("暂无电话可拨打");
                                }
                            });
                        }
                        if(holder.isVisibility(R.id.item_message_content_btn)){
                            holder.setOnClickListener(R.id.item_message_content_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    }
                }
                else if ("CUT_SERVICER_AUDIT".equals(bizType)) { //服务商审核结果
                    // These audit rows show only the title line. Their tap targets were stored by
                    // the second switch.
                    holder.setVisible(R.id.item_message_content_ll, false);
                }else  if ("MAT_DEALER_AUDIT".equals(bizType)) { //农资经销商审核结果
                    holder.setVisible(R.id.item_message_content_ll, false);
                } else  if ("STATION_AUDIT".equals(bizType)) { //服务站审核
                    holder.setVisible(R.id.item_message_content_ll, false);
                } else  if ("STATION_CHANGE_AUDIT".equals(bizType)) { //服务站变更审核
                    holder.setVisible(R.id.item_message_content_ll, false);
                }   else if ("AUC_BUY_PUB".equals(bizType)
                        || "AUC_BUY_CANCEL".equals(bizType)
                        || "AUC_BUY_AGREE".equals(bizType)
                        || "AUC_BUY_DONE".equals(bizType)
                        || "AUC_CONTR_REFUND_DSPT".equals(bizType)){ //拍卖
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, true);
                    holder.setVisible(R.id.tender_layout,true);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout, false);
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    AuctionBuy auctionBuy = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        auctionBuy = JsonUtil.getObject(info, AuctionBuy.class);
                    }
                    if (auctionBuy != null) {
                        AuctionSell aucSell = auctionBuy.getAucSell();
                        if(aucSell != null){
                            // Loads the first picture when the list has any; with none, no load
                            // starts here.
                            if (aucSell.getNears() != null && aucSell.getNears().size() > 0){
                                GlideUtil.loadImg(mContext,aucSell.getNears().get(0).getUrl(),
                                        (ImageView) holder.getView(R.id.my_auction_lv_item_pic),R.mipmap.default_avatar);
                            }
                            // Two flags give four labels after the product name: ASSURE or not
                            // picks 担保卖 or 不担保卖, and STORE or not picks 已收在家 or 现收现卖.
                            if ("ASSURE".equals(aucSell.getAuctionType())){
                                if ("STORE".equals(aucSell.getStorgeType())){
                                    holder.setText(R.id.my_auction_lv_item_type, aucSell.getName()+"/担保卖/已收在家");
                                }else {
                                    holder.setText(R.id.my_auction_lv_item_type, aucSell.getName()+"/担保卖/现收现卖");
                                }
                            }else {
                                if ("STORE".equals(aucSell.getStorgeType())){
                                    holder.setText(R.id.my_auction_lv_item_type, aucSell.getName()+"/不担保卖/已收在家");
                                }else {
                                    holder.setText(R.id.my_auction_lv_item_type, aucSell.getName()+"/不担保卖/现收现卖");
                                }
                            }

                            // Example: price 120 with unit "元/斤" gives "起拍价:120元/斤", length 10.
                            // The range 4 to 10−3=7 covers just "120" and is passed to sizedText
                            // with 16dp in pixels.
                            String startingPrice = "起拍价:"+aucSell.getStartingPrice()+aucSell.getPriceUnit();
                            holder.setText(R.id.my_auction_lv_item_starting_price, AuctionFragment.sizedText(startingPrice,4, startingPrice.length()-aucSell.getPriceUnit().length(), StringUtils.Dp2Px(mContext,16)));
                            holder.setText(R.id.my_auction_lv_item_quality,aucSell.getQuantity() + aucSell.getQtyUnit());
                            holder.setText(R.id.my_auction_lv_item_address,aucSell.getAddr());
                            final String tell = bean.getSender().getMobile();
                            if( !StringUtils.isEmpty(tell)){
                                holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                   CallPhoneUtil.call(mContext,tell);
                                    }
                                });
                            }
                            else {
                                holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showShortToast("暂无电话可拨打");
                                    }
                                });
                            }
                            if(holder.isVisibility(R.id.item_message_content_btn)){
                                holder.setOnClickListener(R.id.item_message_content_btn, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        }
                    }
                }
                else if("CUT_EMERG_DEMAND_PUB".equals(bizType)){ //突发性需求
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.emergency_layout,true);
                    holder.setVisible(R.id.tender_layout,true);
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.trans_layout, false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    EmergDemandBean emergDemand = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        emergDemand = JsonUtil.getObject(info, EmergDemandBean.class);
                    }
                    if (emergDemand != null) {
                        // Builds "serviceItem(quantity unit)/crop/workload unit". For example, 植保,
                        // 50 亩, 水稻, 3 台 gives "植保(50亩)/水稻/3台".
                        holder.setText(R.id.emergency_title,emergDemand.getServiceItem()
                                + "(" + emergDemand.getQuantity()+emergDemand.getQtyUnit() + ")/" +
                                emergDemand.getCrop() +"/" + emergDemand.getWorkload()+emergDemand.getLoadUnit());
                        holder.setText(R.id.emergency_remuneration_content,emergDemand.getPrice());
                        holder.setText(R.id.emergency_remuneration_company,emergDemand.getPriceUnit());
                        holder.setText(R.id.emergency_data_content,emergDemand.getPlanDateFrom() + "~" + emergDemand.getPlanDateTo());
                        StringBuilder stringBuilder = new StringBuilder();
                        List<EmergDemandBean.EmergDemandAddr> addrs = emergDemand.getAddrs();
                        if (addrs != null && addrs.size() > 0) {
                            // Puts one address per line as addr(quantity unit). Two addresses give
                            // "A(10亩)\nB(5亩)", and an empty or null list leaves the text empty.
                            for(int i = 0; i < addrs.size(); ++i) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append("\n");
                                }
                                EmergDemandBean.EmergDemandAddr addr = addrs.get(i);
                                stringBuilder.append(addr.getAddr()).append("(").append(addr.getQuantity()).append(addr.getQtyUnit()).append(")");
                            }
                        }
                        holder.setText(R.id.emergency_addr_content,stringBuilder.toString());
                        holder.setText(R.id.emergency_describe_content,emergDemand.getExpln());
                        // Without media the play control is hidden. With media, the URL is handed
                        // to the control through the callback whenever the control asks for it.
                        if(emergDemand.getMedia() == null){
                            holder.setVisible(R.id.emergency_describe_record_play,false);
                        }else{
                            holder.setVisible(R.id.emergency_describe_record_play,true);
                            //语音描述
                            PlayTextView playTextView = holder.getView(R.id.emergency_describe_record_play);
                            final String url = emergDemand.getMedia().getUrl();
                            LogUtil.eSuper(url);
                            playTextView.setOnGetNetworkAudioUrl(new PlayTextView.OnGetNetworkAudioUrl() {
                                @Override
                                public String onGetUrl() {
                                    LogUtil.eSuper(url);
                                    return url;
                                }
                            });
                        }
                        final String tell = bean.getSender().getMobile();
                        if( !StringUtils.isEmpty(tell)){
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CallPhoneUtil.call(mContext,tell);
                                }
                            });
                        }
                        else {
                            holder.setOnClickListener(R.id.item_message_phone_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showShortToast("暂无电话可拨打");
                                }
                            });
                        }
                    }
                }
                else if("CUT_GROUP_EXPIRE".equals(bizType)//服务商发起的拼团（主角：卖方）
                        || "CUT_GROUP_REFUND_DSPT_SELLER".equals(bizType)
                        || "CUT_GROUP_SUCC_TO_SELLER".equals(bizType)
                        || "CUT_GROUP_JOINED_SUCC".equals(bizType)){
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    // Group sections also hide the tender layout, unlike the bid and auction
                    // sections.
                    holder.setVisible(R.id.tender_layout,false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout,false);
                    holder.setVisible(R.id.group_project_layout,true);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    SimpleCutGroupDto group = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        group = JsonUtil.getObject(info, SimpleCutGroupDto.class);
                    }
                    if(group != null){
                        String url = group.getPicUrl();
                        ImageView group_purchase_head = holder.getView(R.id.group_purchase_img);
                        if(!StringUtils.isEmpty(url)){
                            GlideUtil.loadImg(mContext,url,group_purchase_head);
                        }else{
                            GlideUtil.loadImg(mContext,R.mipmap.group_purchase_default,group_purchase_head);
                        }
                        // Example: 植保, 水稻, target 500 亩 gives "植保/水稻/500亩".
                        holder.setText(R.id.group_info_tv,group.getServiceItem() + "/" + group.getCrop() + "/" + group.getTargetQty() + group.getQtyUnit());
                        TextView group_price_tv = holder.getView(R.id.group_price_tv);
                        TextView partin_count_tv = holder.getView(R.id.partin_count_tv);
                        TextView becomegroup_addr_tv = holder.getView(R.id.becomegroup_addr_tv);
                        TextView create_date_tv = holder.getView(R.id.create_date_tv);
                        // This condition lists the same four types as the branch itself, so it
                        // holds for every row here: the count line is hidden and the group price
                        // is shown.
                        if("CUT_GROUP_REFUND_DSPT_SELLER".equals(bizType)
                               || "CUT_GROUP_SUCC_TO_SELLER".equals(bizType)
                                || "CUT_GROUP_EXPIRE".equals(bizType)
                                || "CUT_GROUP_JOINED_SUCC".equals(bizType)){
                            partin_count_tv.setVisibility(View.GONE);
                            group_price_tv.setText("团购价:"+group.getLowPrice()+group.getPriceUnit());
                        }
                        // Seller groups show the district text and the group's creation time.
                        becomegroup_addr_tv.setText(group.getDistrictStr());
                        create_date_tv.setText(group.getCreateTime());
                    }
                }
                else if("CUT_GROUP_REFUND_DSPT_BUYER".equals(bizType)//拼团结果(农场主/退款通知)
                        ||"CUT_GROUP_SUCC_TO_BUYER".equals(bizType)//拼团结果(农场主/拼团中成功通知)
                        ||"CUT_GROUP_APPLY_PAY".equals(bizType)  //农场主申请付款
                        ||"CUT_GROUP_PAID".equals(bizType)       //农场主 申请付款被服务商同意并付款
                        ||"CUT_GROUP_PAY_REJECT".equals(bizType)){ //农场主 申请付款被服务商拒绝
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.tender_layout,false);
                    holder.setVisible(R.id.trans_layout, false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.group_project_layout,true);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    SimpleProjectBean project = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        project = JsonUtil.getObject(info, SimpleProjectBean.class);
                    }
                    if(project != null){
                        String url = project.getPicUrl();
                        ImageView group_purchase_head = holder.getView(R.id.group_purchase_img);
                        if(!StringUtils.isEmpty(url)){
                            GlideUtil.loadImg(mContext,url,group_purchase_head);
                        }else{
                            GlideUtil.loadImg(mContext,R.mipmap.group_purchase_default,group_purchase_head);
                        }
                        // Uses the same "serviceItem/crop/target" format as the seller groups, but
                        // filled from the buyer's project.
                        holder.setText(R.id.group_info_tv,project.getServiceItem() + "/" + project.getCrop() + "/" + project.getTargetQty() + project.getQtyUnit());
                        TextView group_price_tv = holder.getView(R.id.group_price_tv);
                        TextView partin_count_tv = holder.getView(R.id.partin_count_tv);
                        TextView becomegroup_addr_tv = holder.getView(R.id.becomegroup_addr_tv);
                        TextView create_date_tv = holder.getView(R.id.create_date_tv);
                        // For PAID, the first line shows the joined acreage and the second shows
                        // the price. REJECT swaps the two lines, and the remaining three buyer
                        // types match PAID.
                        if("CUT_GROUP_PAID".equals(bizType)){
                            partin_count_tv.setVisibility(View.VISIBLE);
                            group_price_tv.setText("参团亩数:"+project.getJoinQty()+project.getQtyUnit());
                            partin_count_tv.setText("团购价:"+project.getPrice()+project.getPriceUnit());
                        }else if("CUT_GROUP_PAY_REJECT".equals(bizType)){
                            partin_count_tv.setVisibility(View.VISIBLE);
                            group_price_tv.setText("团购价:"+project.getPrice()+project.getPriceUnit());
                            partin_count_tv.setText("参团亩数:"+project.getJoinQty()+project.getQtyUnit());
                        }else if("CUT_GROUP_REFUND_DSPT_BUYER".equals(bizType)
                                || "CUT_GROUP_APPLY_PAY".equals(bizType)
                                || "CUT_GROUP_SUCC_TO_BUYER".equals(bizType)){
                            partin_count_tv.setVisibility(View.VISIBLE);
                            group_price_tv.setText("参团亩数:"+project.getJoinQty()+project.getQtyUnit());
                            partin_count_tv.setText("团购价:"+project.getPrice()+project.getPriceUnit());
                        }
                        // Buyer projects show their own address, not a district.
                        becomegroup_addr_tv.setText(project.getAddr());
                        create_date_tv.setText(project.getCreateTime());
                    }
                } else  if("WALLET_INCOME".equals(bizType)
                        ||"WALLET_EXPEND".equals(bizType)){//收款||支出
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.tender_layout,false);
                    holder.setVisible(R.id.trans_layout, true);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    TextView trans_prompty_tv = holder.getView(R.id.trans_prompty_tv);
                    TextView amount_tv = holder.getView(R.id.amount_tv);
                    TextView trans_name_tv = holder.getView(R.id.trans_name_tv);
                    TextView transdate_tv = holder.getView(R.id.transdate_tv);
                    WalletDetail walletDetail = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        walletDetail = JsonUtil.getObject(info, WalletDetail.class);
                    }
                    if(walletDetail != null){
                        String transType = walletDetail.getTransType();
                        // IN and OUT each set the label text. Any other value leaves the label as
                        // the reused view last had it.
                        if(transType.equals("IN")){
                            trans_prompty_tv.setText("收款金额");
                        }else if(transType.equals("OUT")){
                            trans_prompty_tv.setText("支出金额");
                        }
                        // The amount is shown after a "￥" prefix, as the bean returns it.
                        amount_tv.setText("￥"+walletDetail.getAmount());
                        trans_name_tv.setText(walletDetail.getExpln());
                        transdate_tv.setText(walletDetail.getCreateTime());
                    }
                }else if("CUT_ADV_MACH_AUDIT".equals(bizType)){ // 上新产品
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.tender_layout,false);
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout, false);
                    holder.setVisible(R.id.new_product_layout,true);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    MachineNewProductBean.RowsBean product = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        product = JsonUtil.getObject(info, MachineNewProductBean.RowsBean.class);
                    }
                    if(product != null){
                        // The entry holds the product id and "10". jumpInterface201901 opens the
                        // product details with atype 10.
                        mJumpType201901Map.put(position,new JumpType201901(product.getId()+"","10",false,false));
                        ImageView image = holder.getView(R.id.item_new_product_img_iv);
                        GlideUtil.loadImg(mContext,product.getThumbUrl(),image);
                        // The category title from MachineCateUtil, then brand and model, joined
                        // with "/".
                        holder.setText(R.id.item_new_product_title_tv, MachineCateUtil.getMachineTitle(product.getCategory())+"/"+product.getBrand()+"/"+product.getModel());
                        holder.setText(R.id.item_new_product_price_tv,product.getPrice()+"");
                        holder.setText(R.id.item_new_product_manufacturer_tv,"生产厂家: "+product.getCompany());
                        holder.setText(R.id.item_new_product_time_tv,product.getCreateTime());
                    }
                }
                else if("CUT_PREDICT_ORDER_REPLY".equals(bizType)//农机预订单
                        ||"CUT_PREDICT_ORDER_BOOKING".equals(bizType)){
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.tender_layout,true);
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout, false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,true);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    MrpOrderDetailDto order = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        order = JsonUtil.getObject(info, MrpOrderDetailDto.class);
                    }
                    if(order != null){
                        if("CUT_PREDICT_ORDER_BOOKING".equals(bizType)){
                            // Only booking rows get a tap target, keyed by the order's planId;
                            // reply rows get none.
                            mJumpType201901Map.put(position,new JumpType201901(order.getPlanId()+"","1",false,false));
                        }
                        // A price of zero or below shows 面议. A positive price p shows "价格：" + p +
                        // "元/亩".
                        if(order.getPrice() <= 0.0){
                            holder.setText(R.id.scheduling_price_tv,"价格：面议");
                        }else{
                            holder.setText(R.id.scheduling_price_tv,"价格："+order.getPrice()+"元/亩");
                        }
                        holder.setText(R.id.scheduling_arce_tv, ""+order.getAcre());
                        String dates = "";
                        if(StringUtils.isListNotEmpty(order.getDates())){
                            // Joins the dates with commas, leaving none after the last, so three
                            // dates give "d1,d2,d3". An empty list leaves "日期：" alone.
                            for(int i=0;i<order.getDates().size();i++){
                                dates += order.getDates().get(i).getDate();
                                if(i!= order.getDates().size()-1){
                                    dates+=",";
                                }
                            }
                        }
                        holder.setText(R.id.scheduling_time_tv,"日期：" + dates);
                        String lands = "";
                        // Each land line is province, city, area, town and village, followed by
                        // acreage and unit, styled by getHtmlText. The lines are joined with "\n",
                        // with none after the last.
                        for (int i = 0; i < order.getLands().size(); i++) {
                            String currentDate = order.getLands().get(i).getProvince() + order.getLands().get(i).getCity()
                                    + order.getLands().get(i).getArea() + order.getLands().get(i).getTown() + order.getLands().get(i).getVillage();
                            String currentNum = order.getLands().get(i).getAcre() + order.getLands().get(i).getUnit();
                            if(i == order.getLands().size()-1){
                                lands += StringUtils.getHtmlText("#454545", "#999999",
                                        "14", "14", currentDate, currentNum);
                            }else{
                                lands += StringUtils.getHtmlText("#454545", "#999999",
                                        "14", "14", currentDate, currentNum)+"\n";
                            }
                        }
                        holder.setText(R.id.scheduling_address_name,lands);
                    }
                }
                else if("CUT_AGRMT_REJECT".equals(bizType)//农机电子合同签署流程消息通知
                        || "CUT_AGRMT_WAIT_SIGN".equals(bizType)
                        || "CUT_AGRMT_MODIFIED".equals(bizType)
                        || "CUT_AGRMT_SIGNED".equals(bizType)
                        || "CUT_AGRMT_CANCELED".equals(bizType)
                        || "CUT_AGRMT_FINISHED".equals(bizType)
                        || "CUT_AGRMT_REFUND_DSPT".equals(bizType)){
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.tender_layout,false);
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout, false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,true);
                    holder.setVisible(R.id.appeal_layout,false);
                    AgrmtListVOBean.RowsBean agreement = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    if (!StringUtils.isEmpty(info)) {
                        agreement = JsonUtil.getObject(info, AgrmtListVOBean.RowsBean.class);
                    }
                    if(agreement != null) {
                        Log.e("onItemClick+mid", ": " + userId);
                        Log.e("onItemClick+cid", ": " + agreement.getCmid());
                        // isCreated is true when userId equals cmid as text, and isFarmar is true
                        // when it equals the bmember id. Both go into the entry and on to the
                        // agreement screen.
                        boolean isCreated = userId.equals("" + agreement.getCmid());
                        boolean isFarmar = userId.equals((agreement.getBmember().getId()+""));
                        // AUDIO and QUICK keep their own labels and entry types. Any other type is
                        // shown and stored as GUARANTEE, so the tap handler finds one of its three
                        // screens.
                        if("AUDIO".equals(agreement.getType())){ //语音
                            holder.setText(R.id.item_signing_type_tv,"语音+签字约定");
                            mJumpType201901Map.put(position,new JumpType201901(agreement.getId()+"","AUDIO",isCreated,isFarmar));
                        }else if("QUICK".equals(agreement.getType())){ //快捷
                            holder.setText(R.id.item_signing_type_tv,"书面+签字约定");
                            mJumpType201901Map.put(position,new JumpType201901(agreement.getId()+"","QUICK",isCreated,isFarmar));
                        }else{
                            holder.setText(R.id.item_signing_type_tv,"担保金+书面+签字约定");
                            mJumpType201901Map.put(position,new JumpType201901(agreement.getId()+"","GUARANTEE",isCreated,isFarmar));
                        }
                        // A non-empty category is placed inside the title; otherwise the general
                        // title is used.
                        if(StringUtils.isNotEmpty(agreement.getCategory())){
                            holder.setText(R.id.item_signing_title_tv,"《农机"+agreement.getCategory()+"服务协议关键条款》");
                        }else{
                            holder.setText(R.id.item_signing_title_tv,"《农机服务协议关键条款》");
                        }

                        String time1 = agreement.getCreateTime();
                        // Trimmed to the first 16 characters, the same way as the message time
                        // above.
                        holder.setText(R.id.item_signing_date_tv,time1.length() > 16 ? time1.substring(0, 16) :  time1);
                        holder.setText(R.id.item_signing_farmer_tv,"农场主: "+agreement.getBmember().getName());
                        holder.setText(R.id.item_signing_machine_tv,"农机手: "+agreement.getSmember().getName());
                    }
                }else if("APPEAL_AUDIT".equals(bizType)
                        ||"APPEAL_SETTLE_TO_PAYER".equals(bizType)){
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.tender_layout,false);
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout, false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,true);
                    holder.setVisible(R.id.appeal_layout,false);
                    AgrmtListVOBean.RowsBean agreement = null;
                    String info;
                    info = JsonUtil.toJSONString(bean.getInfo());
                    // The info is parsed only when bizAttr's bizType pair is CUT_AGREEMENT.
                    // Example: "bizId=21,bizType=CUT_AGREEMENT" parses the agreement and stores an
                    // entry with id "21". Any other bizType leaves the row with no entry, so a tap
                    // opens nothing.
                    if (bizAttrAnalysis("bizType", bizAttr).equals("CUT_AGREEMENT")&&!StringUtils.isEmpty(info)) {
                        agreement = JsonUtil.getObject(info, AgrmtListVOBean.RowsBean.class);
                    }
                    if(agreement != null){
                        boolean isCreated = userId.equals(agreement.getCmid()+"");
                        boolean isFarmar = userId.equals((agreement.getBmember().getId()+""));
                        if("AUDIO".equals(agreement.getType())){ //语音
                            holder.setText(R.id.item_signing_type_tv,"语音+签字约定");
                            // Unlike the agreement branch above, the entry's id here is bizId from
                            // bizAttr, not the agreement's own id.
                            mJumpType201901Map.put(position,new JumpType201901(bizId+"","AUDIO",isCreated,isFarmar));
                        }else if("QUICK".equals(agreement.getType())){ //快捷
                            holder.setText(R.id.item_signing_type_tv,"书面+签字约定");
                            mJumpType201901Map.put(position,new JumpType201901(bizId+"","QUICK",isCreated,isFarmar));
                        }else{
                            holder.setText(R.id.item_signing_type_tv,"担保金+书面+签字约定");
                            mJumpType201901Map.put(position,new JumpType201901(bizId+"","GUARANTEE",isCreated,isFarmar));
                        }
                        if(StringUtils.isNotEmpty(agreement.getCategory())){
                            holder.setText(R.id.item_signing_title_tv,"《农机"+agreement.getCategory()+"服务协议关键条款》");
                        }else{
                            holder.setText(R.id.item_signing_title_tv,"《农机服务协议关键条款》");
                        }

                        // Trimmed to 16 characters like the other times in the list.
                        String time1 = agreement.getCreateTime();
                        holder.setText(R.id.item_signing_date_tv,time1.length() > 16 ? time1.substring(0, 16) :  time1);
                        holder.setText(R.id.item_signing_farmer_tv,"农场主: "+agreement.getBmember().getName());
                        holder.setText(R.id.item_signing_machine_tv,"农机手: "+agreement.getSmember().getName());
                        if("AUDIO".equals(agreement.getType())){ //语音
                            holder.setText(R.id.item_signing_type_tv,"语音+签字约定");
                        }else if("QUICK".equals(agreement.getType())){ //快捷
                            holder.setText(R.id.item_signing_type_tv,"书面+签字约定");
                        }else{
                            holder.setText(R.id.item_signing_type_tv,"担保金+书面+签字约定");
                        }
                    }
                }else if ("APPEAL_SETTLE_TO_PAYEE".equals(bizType)){
                    holder.setVisible(R.id.group_project_layout,false);
                    holder.setVisible(R.id.tender_layout,false);
                    holder.setVisible(R.id.production_bids_layout, false);
                    holder.setVisible(R.id.agricultural_purchase_layout, false);
                    holder.setVisible(R.id.product_bidders_layout, false);
                    holder.setVisible(R.id.emergency_layout,false);
                    holder.setVisible(R.id.trans_layout, false);
                    holder.setVisible(R.id.new_product_layout,false);
                    holder.setVisible(R.id.scheduling_layout,false);
                    holder.setVisible(R.id.signing_layout,false);
                    holder.setVisible(R.id.appeal_layout,false);
                    // Payee rows show no section. Only a BUYER gets a tap target, holding the
                    // bizId value and isFarmar true.
                    if(userType(bizAttr).equals("BUYER")){
                        String id = bizAttrAnalysis("bizId", bizAttr);
                        mJumpType201901Map.put(position,new JumpType201901(id,"",false,true));
                    }
                }
            }
        };
        // Once the adapter is set, registering the list makes a long press open
        // onCreateContextMenu, and requestData asks for the first page at once.
        view_pulltorefreshlayout.setAdapter(mLvAdapter);
        registerForContextMenu(view_pulltorefreshlayout);
        requestData();
    }

    @Override
    public void requestData() {
        // A blank title sends no request. "通知消息" loads the notice list and any other title loads
        // the demand list, both with the paging values from the base activity.
        if (!StringUtils.isEmpty(tv_title.getText().toString().trim())) {
            // The user id is read again for each request, not taken from the userId field.
            String id = UserLoginBiz.getInstance(mContext.getApplicationContext()).readUserInfo().getId();
            if ("通知消息".equals(tv_title.getText().toString().trim())) {
                mPresenter.getlistNotice(id, getPagesize(), getPage());
            } else {
                mPresenter.getlistDemand(id, getPagesize(), getPage());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message_content;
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
        // Hands the current row count to the base class's failure handling, then shows the
        // placeholder if no rows are loaded.
        failureAfter(mLvAdapter.getCount());
        showEmptyLayout();
    }

    @Override
    public void getMessageContentSuccess(MessageDetaileBean mMessageDetaileBean) {
        // A refresh replaces the rows so that page one does not stack on old data; any other page
        // is appended.
        if (isRefresh()) {
            mLvData.clear();
        }
        mLvData.addAll(mMessageDetaileBean.getRows());
        mLvAdapter.notifyDataSetChanged();
        // The base paging gets the new total row count after the append.
        successAfter(mLvAdapter.getCount());
        showEmptyLayout();
        // Only the first call actually sends the websocket request.
        getMessage();
    }

    @Override
    public void deleteMessageSuccess() {
        showShortToast("删除成功");
        // Removes the row whose id was sent for deletion, wherever it now is.
        mLvData.remove(mDeletingRow);
        mLvAdapter.notifyDataSetChanged();
        // Shows the placeholder when the deleted row was the last one.
        showEmptyLayout();
    }


    // bizAttr is a comma separated list of key=value pairs; returns the value of the first pair whose text contains the key
    private String bizAttrAnalysis(String key, String bizAttr){
        // Needs a comma in bizAttr, so a lone pair like "cutDemand=4" gives "". Matching ignores
        // case and works by substring, the first match wins, and a pair whose value itself holds
        // "=" is skipped. Example: key "CutBid" on "cutBidId=5,bizerType=SELLER" gives "5".
        String idStr = "";
        if(!StringUtils.isEmpty(bizAttr) && !StringUtils.isEmpty(key) && bizAttr.contains(",")){
            String[] split = bizAttr.split(",");
            for(int i = 0; i < split.length ; i++){
                String string = split[i];
                if(string.toLowerCase().contains(key.toLowerCase()) && string.contains("=") && string.split("=").length == 2){
                    idStr = string.split("=")[1];
                    break;
                }
            }
        }
        return idStr;
    }
    // returns the value of the first key=value pair, whatever its key
    private String bizAttrFirstValue(String key, String bizAttr){
        // The key is only checked for being non-empty. Returns the first pair that splits into
        // exactly two parts on "=", or "" when bizAttr has no comma.
        String idStr = "";
        if(!StringUtils.isEmpty(bizAttr) && !StringUtils.isEmpty(key) && bizAttr.contains(",")){
            String[] split = bizAttr.split(",");
            for(int i = 0; i < split.length ; i++){
                String string = split[i];
                if(string.contains("=") && string.split("=").length == 2){
                    idStr = string.split("=")[1];
                    break;
                }
            }
        }
        return idStr;
    }

    private String getStatus(String bizAttr){
        String status = "";
        // Needs a comma like the other helpers. "status" is matched with case, and the text after
        // the first "=" is returned, so "siteId=3,status=PASS" gives "PASS".
        if (bizAttr.contains(",")) {
            String[] split = bizAttr.split(",");
            if(split != null && split.length >0){
                for(int i = 0; i < split.length; i++){
                    if(split[i].contains("status") && split[i].contains("=")){
                        status = split[i].split("=")[1];
                        break;
                    }
                }
            } else {
                // Reached only when bizAttr is made of commas alone; "," splits into an empty
                // array and is returned unchanged.
                status = bizAttr;
            }
        }
        return status;
    }
    // returns "status,stationId"
    private String getTuBaStatusAndid(String bizAttr){
        String status = "";
        String stationId = "";
        if (bizAttr.contains(",")) {
            String[] split = bizAttr.split(",");
            // Exactly two pairs are required. With more or fewer, both parts stay empty and the
            // result is ",".
            if(split != null && split.length == 2){
                for(int i = 0; i < split.length; i++){
                    if(split[i].contains("status") && split[i].contains("=")){
                        status = split[i].split("=")[1];
                    }
                    if(split[i].contains("stationId") && split[i].contains("=")){
                        stationId = split[i].split("=")[1];
                    }
                }
            }
        }
        return status+","+stationId;
    }
    /**
     * Keeps the value of the last element containing "cutGrid", since the loop does not stop at a
     * match.
     */
    private String getCutGrId(String[] split){
        String cutGridId = "";
        for(int i = 0; i < split.length; i++){
            String string = split[i];
            if(string.contains("cutGrid")){
                cutGridId = string.split("=")[1];
            }
        }
        return cutGridId;
    }
    // returns the value of the cutGrid pair
    private String bizAttrCutGridValue(String key, String bizAttr){
        // Returns "" when bizAttr has no comma, when no pair contains cutGrid, or when the
        // matching pair does not split into exactly two parts.
        String idStr = "";
        if(!StringUtils.isEmpty(bizAttr) && !StringUtils.isEmpty(key) && bizAttr.contains(",")){
            String[] split = bizAttr.split(",");
            for(int i = 0; i < split.length ; i++){
                String string = split[i];
                if(string.contains("cutGrid") && string.split("=").length == 2){
                    idStr = string.split("=")[1];
                    break;
                }
            }
        }
        return idStr;
    }
    private String getWalletId(String bizAttr){
        // The whole bizAttr must be one key=value pair; anything else gives "".
        if(bizAttr.contains("=") && bizAttr.split("=").length == 2){
            return bizAttr.split("=")[1];
        }else{
            return "";
        }
    }
    private String userType(String bizAttr) {
        // Uses the same rule as bizAttrAnalysis with the key fixed to bizerType.
        // "CutBid=55,bizerType=SELLER" gives "SELLER", while a bizAttr without a comma gives "",
        // which callers treat as neither SELLER nor BUYER.
        String idStr = "";
        String key = "bizerType";
        if(!StringUtils.isEmpty(bizAttr) && !StringUtils.isEmpty(key) && bizAttr.contains(",")) {
            String[] split = bizAttr.split(",");
            for (int i = 0; i < split.length; i++) {
                String string = split[i];
                if (string.toLowerCase().contains(key.toLowerCase()) && string.contains("=") && string.split("=").length == 2) {
                    idStr = string.split("=")[1];
                    break;
                }
            }
        }
        return idStr;
    }

}
