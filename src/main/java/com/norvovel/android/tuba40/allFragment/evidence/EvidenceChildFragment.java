/*
 * Lists a logged-in user's work records in one tab of an evidence screen, merging three sources:
 * locally stored work histories, local histories flagged as exceeding the concurrent-work limit,
 * and online records fetched through EvidencePresenter. requestData fires all three queries. Each
 * result callback refills its own backing list and calls submitData, which rebuilds the adapter
 * list in a fixed order, so the callbacks may arrive in any order. The tab tag passed to
 * newInstance and read in onCreate picks the online workStatus filter and several labels. EventBus
 * events and broadcasts trigger reloads, and a re-upload service reports back through a receiver
 * that exists only between onResume and onPause.
 */
package com.norvovel.android.tuba40.allFragment.evidence;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jiarui.base.bases.BaseFragment;
import com.jiarui.base.bases.OnRequestDataListener;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.views.LoadingDialog;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.luck.picture.lib.permissions.RxPermissions;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.grainDrying.GrainWeighResultActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.MachineDetailsUpdateActivity;
import com.norvovel.android.tuba40.allActivity.machineDirectory.SelectWorkTypesFor4GActivity;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.SceneForensicsNewBean;
import com.norvovel.android.tuba40.allActivity.taskManage.ActualBlockDiagramAutoActivity2;
import com.norvovel.android.tuba40.allActivity.taskManage.AutoShowPartTrackActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.SceneForensicsMessageActivity;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotResultBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotsBean;
import com.norvovel.android.tuba40.allActivity.workrecord.bean.PrintFileBean;
import com.norvovel.android.tuba40.allFragment.machineDirectory.bean.MachineBannerBean;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.db.entity.WorkHistory;
import com.norvovel.android.tuba40.dialog.WriteEviDialog;
import com.norvovel.android.tuba40.eventbean.LoginEventBean;
import com.norvovel.android.tuba40.eventbean.PayByAreaSucEvent;
import com.norvovel.android.tuba40.service.WorkMonitorForegroundService;
import com.norvovel.android.tuba40.service.WorkMonitorReUploadExceedMaxValueService;
import com.norvovel.android.tuba40.utils.WorkTypeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initRefresh receives this fragment as its OnRequestDataListener, and the presenter delivers
 * query results to the EvidenceView callbacks below.
 */
public class EvidenceChildFragment extends BaseFragment<EvidencePresenter> implements EvidenceView, OnRequestDataListener {

    /**
     * Argument key under which newInstance stores the tab tag that onCreate later reads into mTag.
     */
    private static final String EXTRA_TYPE = "tag";

    @BindView(R.id.tv_look)
    TextView tv_look;

    /**
     * Holds the subscription from the latest requirePermission call so onDestroy can dispose it;
     * each new request overwrites the previous reference.
     */
    private Disposable disposable;

    /**
     * Only the tag is stored. A tag equal to "未完成" selects the unfinished tab, and any other
     * value, null included, selects the finished tab, because every check calls equals on the
     * literal.
     */
    public static EvidenceChildFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        EvidenceChildFragment fragment = new EvidenceChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EvidencePresenter(this);
    }


    /**
     * Null until onCreate reads the arguments; a null tag behaves like the finished tab in every
     * check.
     */
    private String mTag;
    /**
     * The user whose id is sent as mid and as the local query key; it stays null until a login is
     * detected.
     */
    private LoginBean mLoginBean;
    // 离线作业
    private final List<PlotsBean.RowsBean> localWorkHistory = new ArrayList<>();
    // 作业数超限离线作业
    private final List<PlotsBean.RowsBean> localExceedMaxValueWorkHistory = new ArrayList<>();
    // 在线作业
    private final List<PlotsBean.RowsBean> onlineWorkHistory = new ArrayList<>();
    /**
     * Two forced decimals and no forced leading zero. For example, 0.5 formats as ".50" and
     * 3.14159 as "3.14". The decimal point stays "." in every locale, so the text parses back.
     */
    private final DecimalFormat normalDf = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Reads the user only when logged in, so a logged-out start leaves mLoginBean null and
     * requestData returns early. It then rebuilds the adapter through initRv and issues the first
     * load.
     */
    @Override
    protected void initView() {
        if(UserLoginBiz.getInstance(mContext).detectUserLoginStatus()){
            mLoginBean =  UserLoginBiz.getInstance(mContext).readUserInfo();
        }
        initRefresh(this);
        // The page size read back through getPagesize in queryOnLineWorkHistory becomes the
        // request's rows field.
        setPageSize(Integer.MAX_VALUE);
        // The unfinished tab labels the column as a prompt to continue, and other tabs label it as
        // details.
        if("未完成".equals(mTag)){
            tv_look.setText("是否\n继续");
        }else {
            tv_look.setText("详情");
        }
        initRv();
        requestData();
    }

    /**
     * Does nothing when logged out. Otherwise it loads the user lazily, then starts the two local
     * queries and the online query; their results arrive independently and each ends in
     * submitData.
     */
    @Override
    public void requestData() {
        if(!UserLoginBiz.getInstance(mContext).detectUserLoginStatus()){
            return;
        }
        // The user is read here when initView ran before login, so the three queries below never
        // get a null mLoginBean.
        if (mLoginBean == null) {
            if (!UserLoginBiz.getInstance(mContext).detectUserLoginStatus()) {
                return;
            }
            mLoginBean = UserLoginBiz.getInstance(mContext).readUserInfo();
        }
        queryLocalWorkHistory();
        queryLocalWorkHistoryExceedMaxValue();
        queryOnLineWorkHistory();

    }

    private void queryLocalWorkHistory(){
        mPresenter.queryLocalWorkHistory(mLoginBean.getId());
    }

    private void queryLocalWorkHistoryExceedMaxValue(){
        mPresenter.queryLocalWorkHistoryExceedMaxValue(mLoginBean.getId());
    }

    /**
     * Builds a JSON body for the presenter's listMeasureLand call; the reply comes back through
     * listMeasureLand below, which replaces onlineWorkHistory.
     */
    private void queryOnLineWorkHistory(){
        RequestBean requestBean = new RequestBean();
        RequestBean.RequestBeanData requestBeanData = new RequestBean.RequestBeanData();
        requestBean.params = requestBeanData;
        // getPage and getPagesize return strings, so they are parsed into the int fields that Gson
        // writes as numbers.
        requestBean.page = Integer.parseInt(getPage());
        requestBean.rows = Integer.parseInt(getPagesize());
        requestBeanData.mid = mLoginBean.getId();
        // The unfinished tab asks the server for workStatus "2", and any other tag asks for "1".
        if("未完成".equals(mTag)){
            requestBeanData.workStatus = "2";
        }else {
            requestBeanData.workStatus = "1";
        }

        // Gson serializes the public fields, giving a body shaped like
        // {"params":{"workStatus":"2","mid":"..."},"rows":...,"page":...}.
        String json = new Gson().toJson(requestBean);
        mPresenter.listMeasureLand(RequestBody.create(MediaType.parse("application/json"), json));
    }

    /**
     * Request shape for the online list: filters nested under params, with paging in rows and
     * page.
     */
    public static class RequestBean{

        public RequestBeanData params;
        public int rows;
        public int page;

        public static class RequestBeanData {

            public String workStatus;
            public String mid;

        }
    }

    private List<PlotsBean.RowsBean> mList;
    private BaseRecyclerAdapter<PlotsBean.RowsBean> mAdapter;
    private RecyclerViewHolder holder;

    /**
     * Creates a new backing list and adapter on each call. onResume calls initView, which calls
     * this again, so rows are always rebuilt from the three source lists by submitData.
     */
    private void initRv() {
        mList = new ArrayList<>();
        // Binds one row. Local rows are recognized by a positive localWorkHistoryId, and plant 0
        // combined with certain work types picks special labels, units and buttons.
        mAdapter = new BaseRecyclerAdapter<PlotsBean.RowsBean>(getActivity(), mList, R.layout.frg_get_evidence_record_item) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, PlotsBean.RowsBean item) {
                TextView tvTitle = holder.itemView.findViewById(R.id.evidence_record_item_name1);
                TextView tvAddress = holder.itemView.findViewById(R.id.evidence_record_item_name2);
                Button btnResend = holder.itemView.findViewById(R.id.re_send);
                Button btnComplete4G = holder.itemView.findViewById(R.id.bt_complete_for_4g);
                // Both buttons start hidden because views are recycled, and a holder may still
                // show buttons from a previous row; the branches below re-enable only what this
                // row needs.
                btnResend.setVisibility(View.GONE);
                btnComplete4G.setVisibility(View.GONE);
                btnComplete4G.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SelectWorkTypesFor4GActivity.class);
                        intent.putExtra("work_id", item.getWorkId());
                        // Removes the item only from onlineWorkHistory. The displayed mList keeps
                        // it until the next submitData rebuild.
                        onlineWorkHistory.remove(item);
                        startActivity(intent);
                    }
                });

                tvAddress.setVisibility(View.VISIBLE);
                TextView startData = holder.itemView.findViewById(R.id.evidence_record_item_startdata);
                TextView endData = holder.itemView.findViewById(R.id.evidence_record_item_enddata);
                TextView acreData = holder.itemView.findViewById(R.id.evidence_record_item_acredata);
                TextView tv_wait_upload = holder.itemView.findViewById(R.id.tv_wait_upload);
                // The area unit is 亩 by default, and 盘 only for plant 0 with the YUYANG work type.
                // For example, acre 12.5 with YUYANG shows "12.5盘".
                String unit = "亩";
                if (item.getPlotPlants() == 0 && item.getWorkType() == WorkTypeEnum.YUYANG.getValue()){
                    unit = "盘";
                }
                // Local rows show 待完善. Local rows flagged with exceedMaxValue 1 show 作业数超限
                // instead, hide the address and expose the re-send button.
                if (item.getLocalWorkHistoryId() > 0){
                    tv_wait_upload.setText("待完善");
                    if (item.getExceedMaxValue() == 1){
                        tv_wait_upload.setText("作业数超限");
                        tvAddress.setVisibility(View.GONE);
                        btnResend.setVisibility(View.VISIBLE);
                        btnComplete4G.setVisibility(View.GONE);
                    }
                    holder.setVisible(R.id.tv_wait_upload, true);
                }else {
                    // Online rows show 授信待结 when serviceTeamFlag is "Y" and 待交费 otherwise, and the
                    // label is visible only when isWaitUpload is true.
                    tv_wait_upload.setText("Y".equals(item.getServiceTeamFlag()) ? "授信待结" : "待交费");
                    holder.setVisible(R.id.tv_wait_upload, item.isWaitUpload());
                }

                // Plant 0 with work type 0 overrides the choices above. The status label and
                // re-send button are hidden, and only the 4G completion button shows.
                if (item.getPlotPlants()==0 && item.getWorkType() == 0){
                    tv_wait_upload.setVisibility(View.GONE);
                    btnResend.setVisibility(View.GONE);
                    btnComplete4G.setVisibility(View.VISIBLE);
                }

                acreData.setText(String.format("%s%s", item.getAcre(), unit));

                // Missing start or end timestamps show 暂无 instead of a date.
                String startText = item.getWorkStart() != null ? StringUtils.stampToDateM(item.getWorkStart() + "") : "暂无";

                String endText = item.getWorkEnd() != null ? StringUtils.stampToDateM(item.getWorkEnd() + "") : "暂无";

                startData.setText(startText);
                endData.setText(endText);
                if ("未完成".equals(mTag)) {
                    holder.getView(R.id.evidence_record_item_name3).setVisibility(View.VISIBLE);
                    holder.getView(R.id.evidence_record_item_4).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.evidence_record_item_4).setVisibility(View.VISIBLE);
                    holder.getView(R.id.evidence_record_item_name3).setVisibility(View.GONE);

                }

                holder.getView(R.id.evidence_record_item_4).setVisibility(View.GONE);
                holder.getView(R.id.evidence_record_item_name3).setVisibility(View.GONE);

                String id = item.getId();
                // Combines the plant name with the work name in parentheses, then strips two fixed
                // phrases. For example, "X(全程机械化Y)" becomes "X(Y)".
                String category = Plant.getName(item.getPlotPlants()) + "(" + WorkTypeUtil.getWorkNameByPlantAndWorkType(item.getPlotPlants(), item.getWorkType()) + ")";
                if (!StringUtils.isEmpty(category)) {
                    category = category.replace("全程机械化", "").replace("高效机收基地建设", "");
                    if (StringUtils.isEmpty(id)) {
                        tvTitle.setText(category);
                    } else {
                        // A row with an id that also has plant 0 and work type 0 gets the fixed 4G
                        // title; other rows show the category. Local rows always carry an id,
                        // because the mappers below set it from the WorkHistory id.
                        if (item.getPlotPlants() == 0 && item.getWorkType() == 0){
                            tvTitle.setText("4G作业待完善");
                        }else {
                            tvTitle.setText(category);
                        }

                    }
                }



                String address = "";
                // Plant-0 drying and YUYANG rows show no address. Other rows show the town when it
                // is non-empty, and otherwise the village.
                if (item.getPlotPlants()==0 && (item.getWorkType() == WorkTypeEnum.DRYING.getValue() ||
                        item.getWorkType() == WorkTypeEnum.YUYANG.getValue())){
                    address = "";
                }else {
                    String town = item.getTown();
                    if (StringUtils.isEmpty(town)) {
                        address = item.getVillage();
                    } else if (StringUtils.isEmpty(town)) {
                        address = item.getAddr();
                    } else if (!StringUtils.isEmpty(town)) {
                        address = town;
                    }
                }

                tvAddress.setText(address);

                // Opens the confirmation dialog that can lead to continuing the track for this
                // row.
                holder.getView(R.id.evidence_record_item_name3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createDialog(item);
                    }
                });
                holder.getView(R.id.evidence_record_item_4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drying rows with plant 0 open the grain weighing result, and all others
                        // open the forensics detail, both keyed by workId.
                        if (item.getPlotPlants()==0 && item.getWorkType() == WorkTypeEnum.DRYING.getValue()){
                            GrainWeighResultActivity.start(getContext(), item.getWorkId());
                        }else {
                            SceneForensicsMessageActivity.start(getContext(), item.getWorkId());
                        }
                    }
                });
                holder.getView(R.id.re_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 重新上传作业数超限的离线作业
                        // Lets the re-upload receiver registered in onResume show its dialogs only
                        // after a tap here. onResume clears the flag again.
                        resendClick = true;
                        // The re-upload service, and the loading dialog that its result closes,
                        // start only when the foreground work monitor is not running and a user is
                        // logged in.
                        if (!WorkMonitorForegroundService.isWorking()){
                            if(UserLoginBiz.getInstance(view.getContext()).detectUserLoginStatus()){
                                LoadingDialog.showDialogForLoading(getActivity());
                                Intent serviceIntent = new Intent(view.getContext(), WorkMonitorReUploadExceedMaxValueService.class);
                                // The id extra is the local WorkHistory id as a string, because
                                // the mappers set id from workHistory.getId().
                                serviceIntent.putExtra("id", item.getId());
                                view.getContext().startService(serviceIntent);
                            }
                        }
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same drying rule as the detail button applies. Other rows open the detail by
                // local history id when they are local, and by workId when they are online.
                if (mList.get(position).getPlotPlants()==0 && mList.get(position).getWorkType() == WorkTypeEnum.DRYING.getValue()){
                    GrainWeighResultActivity.start(getContext(), mList.get(position).getWorkId());
                }else {
                    // 本地作业未完善详情,详情不同
                    PlotsBean.RowsBean rowsBean = mList.get(position);
                    if (rowsBean.getLocalWorkHistoryId() > 0){
                        SceneForensicsMessageActivity.startFromWorkHistoryList(getContext(), rowsBean.getLocalWorkHistoryId());
                    }else {
                        SceneForensicsMessageActivity.start(getContext(), rowsBean.getWorkId());
                    }
                }
            }

        });

    }

    @Override
    public void showLoading(String message) {
        startProgressDialog(message);
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    /**
     * Passes the current item count to failureAfter so the refresh state ends without clearing the
     * rows already shown, then shows the message.
     */
    @Override
    public void showErrorTip(String msg) {
        failureAfter(mAdapter.getItemCount());
        showShortToast(msg);
    }

    /**
     * Replaces the rows with the plain local histories only, and reports the local list size as
     * the total.
     */
    private void setLocalData(){
        mList.clear();
        if (!localWorkHistory.isEmpty()){
            mList.addAll(localWorkHistory);
        }
        mAdapter.notifyDataSetChanged();
        successAfterNew(mAdapter.getItemCount(), localWorkHistory.size());
    }

    /**
     * Rebuilds the displayed rows in a fixed order: over-limit local rows first, then other local
     * rows, then online rows. Any of the three callbacks can call it, and a source that has not
     * answered yet simply contributes its current contents.
     */
    private void submitData(){
        mList.clear();
        mList.addAll(localExceedMaxValueWorkHistory);
        mList.addAll(localWorkHistory);
        mList.addAll(onlineWorkHistory);
        mAdapter.notifyDataSetChanged();
        successAfterNew(mAdapter.getItemCount(), mList.size());
    }

    /**
     * Appends on paging and clears first on refresh. Missing or empty rows leave the list
     * unchanged apart from that clear, and the server total is reported.
     */
    private void setData(PlotsBean record) {
        if (isRefresh()) {
            mList.clear();
        }
        if (StringUtils.isListNotEmpty(record.getRows())) {
            mList.addAll(record.getRows());
        }
        mAdapter.notifyDataSetChanged();
        successAfterNew(mAdapter.getItemCount(), record.getTotal());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_evi_child;
    }

    /**
     * Optional receiver of the online total; it stays null unless setOnEvidenceTotalListener is
     * called, and every call is null-checked.
     */
    private OnEvidenceTotalListener onEvidenceTotalListener;

    /** 作业数目回调
     */
    public interface OnEvidenceTotalListener {
        /**
         * @param finish 是否为已完成列表
         * @param total 作业总数
         */
        void onEvidenceTotal(boolean finish, int total, boolean isLocal);
    }

    /**
     * Reads the tab tag before any view work and registers for EventBus events and the
     * work-info-updated broadcast. Both registrations are undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTag = getArguments().getString(EXTRA_TYPE);
            isLocalWorkHistory = "未完成".equals(mTag);
        }
        // 注册广播接收
        EventBus.getDefault().register(this);
        // This receiver lives from onCreate to onDestroy, so it also reacts while the fragment is
        // paused.
        IntentFilter myFilter = new IntentFilter("com.norvovel.android.tuba40.allActivity.update_work_inof_succ");
        if (getContext() != null) {
            getContext().registerReceiver(myReceiver, myFilter);
        }

    }

    /**
     * On the update broadcast it shows a progress dialog and reloads only the online list; the
     * local lists keep their contents.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            android.util.Log.d("MYTAG", "onReceive: 收到广播，更新在线作业");
            showLoading("正在...");
            queryOnLineWorkHistory();
        }
    };

    /**
     * Defaults to false and is reset in each onResume, so a re-upload result that arrives after
     * returning to the screen shows no dialog unless re-send was tapped again.
     */
    boolean resendClick = false;
    @Override
    public void onResume() {
        super.onResume();
        resendClick = false;
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WorkMonitorReUploadExceedMaxValueService.ACTION_SUCCESS);
        intentFilter.addAction(WorkMonitorReUploadExceedMaxValueService.ACTION_FAIL);
        // Replaced on every resume; onPause unregisters the instance that was registered last.
        broadcastReceiver = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                if (WorkMonitorReUploadExceedMaxValueService.ACTION_SUCCESS.equals(intent.getAction())){
                    android.util.Log.d("TAG", "上传成功弹窗");

                    // Without a re-send tap in this resumed session, the success broadcast is only
                    // logged and no dialog is shown.
                    if (resendClick){
                        LoadingDialog.cancelDialogForLoading();
                        MessageDialog.show("温馨提示", "上传成功", "确认")
                                .setMessageTextInfo(new TextInfo().setFontColor(Color.BLACK))
                                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        // Confirming success reloads all three sources, so the row
                                        // leaves the over-limit group if the local data changed.
                                        requestData();
                                        return false;
                                    }
                                });
                    }
                }else if (WorkMonitorReUploadExceedMaxValueService.ACTION_FAIL.equals(intent.getAction())){
                    android.util.Log.d("TAG", "上传失败弹窗");
                    if (resendClick){
                        LoadingDialog.cancelDialogForLoading();
                        // The failure dialog offers to raise the concurrent-work limit; its
                        // confirm button opens the machine details update screen.
                        MessageDialog.show("温馨提示", "同时作业数超出最大限制，请增加开通同时作业数", "去开通", "取消")
                                .setMessageTextInfo(new TextInfo().setFontColor(Color.BLACK))
                                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                                    @Override
                                    public boolean onClick(MessageDialog baseDialog, View v) {
                                        // 去开通
                                        startActivity(MachineDetailsUpdateActivity.class);
                                        return false;
                                    }
                                });
                    }
                }
            }
        };

        // getContext is used without a null check because a resumed fragment is attached; this
        // registration is paired with the unregister in onPause.
        getContext().registerReceiver(broadcastReceiver, intentFilter);
        //请求刷新数据
        initView();
        Log.d("MYTAG", "刷新数据");
        requestData();
    }

    BroadcastReceiver broadcastReceiver;

    /**
     * Unregisters the receiver from onResume, so re-upload results are not received while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 用户登录状态变化
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventBean eventBean) {
        // Only statuses 1 and 2 re-read the stored user and restart the refresh; other statuses
        // are ignored.
        byte status = eventBean.getLoginStatus();
        if (status == 1 || status == 2) {
            mLoginBean = UserLoginBiz.getInstance(mContext).readUserInfo();
            startRefresh();
        }

    }

    /**
     * 地块更新,重新获取地块列表
     *
     * @param plotResultBean 地块结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlotResultBean plotResultBean) {
        // Any plot update event triggers a full refresh of this tab.
        startRefresh();
    }

    // 按亩支付成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayByAreaSucEvent(PayByAreaSucEvent payByAreaSucEvent) {
        // A successful pay-by-area event refreshes the tab so row payment labels update.
        startRefresh();
    }

    /**
     * 证据记录
     *
     * @param record
     */
    @Override
    public void listMeasureLand(PlotsBean record) {

        // Reports the server total with finish false for the unfinished tab and true otherwise.
        // This call always passes isLocal as false.
        if ("未完成".equals(mTag)){
            if (onEvidenceTotalListener != null){
                onEvidenceTotalListener.onEvidenceTotal(false, record.getTotal(), false);
            }
        }else {
            if (onEvidenceTotalListener != null){
                onEvidenceTotalListener.onEvidenceTotal(true, record.getTotal(), false);
            }
        }

        // An empty or missing rows list clears the previous online records.
        onlineWorkHistory.clear();
        if (StringUtils.isListNotEmpty(record.getRows())){
            onlineWorkHistory.addAll(record.getRows());
        }

        // Rebuilds the display so the fresh online rows appear after any local rows already
        // loaded.
        submitData();
    }

    @Override
    public void printFileSuc(PrintFileBean printFileBeen) {

    }

    @Override
    public void queryOrderEvidencesSuc(SceneForensicsNewBean sceneForensicsNewBean) {

        // Uses the eviId of the first row only, so an empty rows list throws
        // IndexOutOfBoundsException at get(0).
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("id",sceneForensicsNewBean.getRows().get(0).getEviId()+"");

        mPresenter.eviDetail(requestBody);

    }

    @Override
    public void eviDetailSuc(SceneForensicsNewBean.RowsBean rowsBean) {

    }

    @Override
    public void getMachineDirectoryBannerSuc(List<MachineBannerBean> machineBannerBeanList) {

    }

    /**** 离线作业  ****/
    private boolean isLocalWorkHistory = false;
    @Override
    public void onQueryLocalWorkHistorySuccess(List<WorkHistory> list) {
        // Maps each WorkHistory to a row, using the same fields as the over-limit mapper. A null
        // list simply clears the local rows.
        localWorkHistory.clear();
        if(list != null){
            for (WorkHistory workHistory : list){
                PlotsBean.RowsBean rowsBean = new PlotsBean.RowsBean();
                rowsBean.setMid(workHistory.userId);
                rowsBean.setId(workHistory.getId() + "");
                rowsBean.setWorkType(workHistory.workType);
                rowsBean.setPlotPlants(workHistory.plantType);
                rowsBean.setWorkStart(workHistory.workStartTime);
                rowsBean.setWorkEnd(workHistory.workEndTime);
                rowsBean.setAcre(workHistory.area);
                // Rounds the area to two decimals through normalDf and parses it back. For
                // example, 3.14159 gives "3.14" and then 3.14, and 0.5 gives ".50" and then 0.5.
                rowsBean.setAcre(Double.parseDouble(normalDf.format(workHistory.area)));
                // A positive value here marks the row as local in bindData and in the item click.
                rowsBean.setLocalWorkHistoryId(workHistory.getId());
                rowsBean.setWorkStatus(workHistory.status);
                rowsBean.setExceedMaxValue(workHistory.exceedMaxValue);
                localWorkHistory.add(rowsBean);
            }
        }
        submitData();
    }

    // 作业数超限离线作业
    @Override
    public void queryLocalWorkHistoryExceedMaxValue(List<WorkHistory> list) {
        // Same mapping as the plain local list, but the result is stored separately so submitData
        // can place these rows first.
        localExceedMaxValueWorkHistory.clear();
        if(list != null){
            for (WorkHistory workHistory : list){
                PlotsBean.RowsBean rowsBean = new PlotsBean.RowsBean();
                rowsBean.setMid(workHistory.userId);
                rowsBean.setId(workHistory.getId() + "");

                rowsBean.setWorkType(workHistory.workType);
                rowsBean.setPlotPlants(workHistory.plantType);
                rowsBean.setWorkStart(workHistory.workStartTime);
                rowsBean.setWorkEnd(workHistory.workEndTime);
                rowsBean.setAcre(workHistory.area);
                rowsBean.setAcre(Double.parseDouble(normalDf.format(workHistory.area)));
                rowsBean.setLocalWorkHistoryId(workHistory.getId());
                rowsBean.setWorkStatus(workHistory.status);
                rowsBean.setExceedMaxValue(workHistory.exceedMaxValue);
                localExceedMaxValueWorkHistory.add(rowsBean);
            }
        }
        submitData();
    }
    /**** 离线作业  ****/

    /**** 补贴审核 ****/

    private void createDialog(PlotsBean.RowsBean rowsBean) {

        // The dialog only continues on confirm; cancel does nothing and leaves the list as it is.
        WriteEviDialog writeEviDialog = new WriteEviDialog(mContext, "请确认是否继续该地块的取证，因一旦点错了列表，开始走的轨迹和后面的轨迹不在一起，就无法合并成图形，补贴审核也将通不过");
        writeEviDialog.setTitle("温馨提示");
        writeEviDialog.setEviInfo(rowsBean);
        writeEviDialog.setBtnText("返回", "确定");
        writeEviDialog.setOnClickCancelListener(new WriteEviDialog.OnClickCancelListener() {
            @Override
            public void onClick() {

            }
        });
        writeEviDialog.setOnClickConfirmListener(new WriteEviDialog.OnClickConfirmListener() {
            @Override
            public void onClick() {
                // Permissions are requested only after the user confirms.
                requirePermission(rowsBean);
            }
        });
        writeEviDialog.show();
    }

    private void requirePermission(PlotsBean.RowsBean rowsBean) {
        // Requests the five permissions in one call, and the single Boolean delivered to accept
        // decides between opening the track screen and showing a toast.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        disposable = rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // A row without a workId opens the drawing screen, and a row with one
                            // opens the partial-track screen. Both receive the same id, oid,
                            // workId, plant, work type and status.
                            if (StringUtils.isEmpty(rowsBean.getWorkId())) {
                                Bundle bundle = ActualBlockDiagramAutoActivity2.getBundle(rowsBean.getId(), rowsBean.getOid(), rowsBean.getWorkId(), rowsBean.getPlotPlants(), rowsBean.getWorkType(), rowsBean.getWorkStatus());
                                startActivity(ActualBlockDiagramAutoActivity2.class, bundle);
                            } else {
                                Bundle bundle = AutoShowPartTrackActivity.getBundle(rowsBean.getId(), rowsBean.getOid(), rowsBean.getWorkId(), rowsBean.getPlotPlants(), rowsBean.getWorkType(), rowsBean.getWorkStatus());
                                startActivity(AutoShowPartTrackActivity.class, bundle);
                            }

                        } else {
                            // 用户拒绝了某些权限
                            showShortToast("请先许可权限");
                        }
                    }
                });
    }

    /**** 补贴审核 ****/

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate and disposes any pending permission
        // subscription.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (getContext() != null) {
            // Guarded by the same null context check as the registration in onCreate.
            getContext().unregisterReceiver(myReceiver);
        }
    }


    /**
     * Returns this so the listener can be chained onto newInstance.
     */
    public EvidenceChildFragment setOnEvidenceTotalListener(OnEvidenceTotalListener onEvidenceTotalListener) {
        this.onEvidenceTotalListener = onEvidenceTotalListener;
        return this;
    }



}
