/*
 * Shows one machine's unpaid drying records within a time range, lets the user pick several, and
 * hands the picked ones to a batch payment screen. launch packs the machine id and the start and
 * end strings into the intent; initView reads them back, wires the list and both buttons, then
 * calls searchData, whose result comes back through dryingSearchDataSuc. mUnPayList feeds the
 * adapter, while mCheckedRecordSet holds the selection that bindData, the row click handler,
 * onSelectedRecordSetChange and goPay all share. The totals and button texts change only in
 * onSelectedRecordSetChange, so every change to the selection set must be followed by a call to
 * it.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.SafeClickListener;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.bean.DryingRecord;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp.DryingRecordPresent;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp.DryingRecordView;
import com.norvovel.android.tuba40.allActivity.taskManage.PayByAreaActivity;
import com.norvovel.android.tuba40.bean.UserLoginBiz;
import com.norvovel.android.tuba40.pay.HongGanBatchPayRequestBean;
import com.norvovel.android.tuba40.utils.math.AppBigDecimal;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DryRecordPayActivity extends BaseActivity<DryingRecordPresent> implements DryingRecordView {


    private static final String KEY_MACH_ID = "MACH_ID";

    /**
     * Start and end strings given to launch must match this minute-precision pattern for
     * timeToTimestamp to parse them.
     */
    public static final String yyyyMMddHHmm = "yyyy-MM-dd HH:mm";
    public static final String KEY_START_TIME = "START_TIME";
    public static final String KEY_END_TIME = "END_TIME";
    /**
     * Always shows two decimals, so a weight of 1.2 is shown as "1.20".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat(yyyyMMddHHmm);

    private RecyclerView mRv;
    private Button mBtnPay;
    private Button sumWeiht;

    private int mMachId;
    private String mStartTime;
    private String mEndTime;

    private List<DryingRecord.DryingDayRecord> mUnPayList = new ArrayList<>();

    /**
     * Membership rests on DryingDayRecord's equals and hashCode, and it decides both the checkbox
     * state and what goPay charges.
     */
    private Set<DryingRecord.DryingDayRecord> mCheckedRecordSet = new HashSet<>();

    private BaseRecyclerAdapter<DryingRecord.DryingDayRecord> mAdapter;
    /**
     * Both totals are rebuilt from zero on every selection change, not adjusted step by step.
     */
    private double mTotalSelectedWeight = 0;
    private double mAmount = 0;

    public static void launch(Context context, int machId, String startTime, String endTime) {
        Intent intent = new Intent(context, DryRecordPayActivity.class);
        intent.putExtra(KEY_MACH_ID, machId)
                .putExtra(KEY_START_TIME, startTime)
                .putExtra(KEY_END_TIME, endTime);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new DryingRecordPresent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        setTitle("烘干缴费");
        mRv = findViewById(R.id.rv_drying_record_list);
        mBtnPay = findViewById(R.id.btn_go_pay);
        sumWeiht = findViewById(R.id.sum_weiht);
        // A missing extra leaves the machine id at 0.
        mMachId = getIntent().getIntExtra(KEY_MACH_ID, 0);
        mStartTime = getIntent().getStringExtra(KEY_START_TIME);
        mEndTime = getIntent().getStringExtra(KEY_END_TIME);
        // The weight total stays hidden until at least one record is selected.
        sumWeiht.setVisibility(View.INVISIBLE);

        mBtnPay.setOnClickListener(new SafeClickListener() {
            @Override
            public void safeClick(View v) {
                goPay();
            }
        });
        sumWeiht.setOnClickListener(new SafeClickListener() {
            @Override
            public void safeClick(View v) {
                goPay();
            }
        });

        // The adapter reads mUnPayList directly, so any change to that list needs a notify call
        // before it shows.
        mAdapter = new BaseRecyclerAdapter<DryingRecord.DryingDayRecord>(this, mUnPayList,
                R.layout.drying_day_record_item) {

            @Override
            public void bindData(RecyclerViewHolder holder, int position, DryingRecord.DryingDayRecord item) {
                TextView time = holder.itemView.findViewById(R.id.drying_record_time);
                TextView weight = holder.itemView.findViewById(R.id.drying_record_weight);
                TextView upload = holder.itemView.findViewById(R.id.drying_record_upload);
                CheckBox select = holder.itemView.findViewById(R.id.cb_select);

                time.setText(item.getTimeStr());
                weight.setText(decimalFormat.format(item.getWeight()) + "吨");
                upload.setVisibility(item.isPaid() ? View.GONE : View.VISIBLE);
                // The checked state comes from the set on every bind, so recycled row views never
                // keep a stale tick.
                select.setChecked(mCheckedRecordSet.contains(item));
            }
        };
        // A tap toggles the record in and out of the set, recomputes the totals, then redraws only
        // that row so its checkbox matches.
        mAdapter.setOnItemClickListener((v, position) -> {
            DryingRecord.DryingDayRecord item = mUnPayList.get(position);
            if (mCheckedRecordSet.contains(item)) {
                mCheckedRecordSet.remove(item);
            } else {
                mCheckedRecordSet.add(item);
            }
            onSelectedRecordSetChange();
            mAdapter.notifyItemChanged(position);
        });

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);

        searchData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drying_pay;
    }

    private void onSelectedRecordSetChange() {
        // Reset first, because the loop adds the whole selection again.
        mTotalSelectedWeight = 0;
        mAmount = 0;
        Iterator<DryingRecord.DryingDayRecord> iterator = mCheckedRecordSet.iterator();
        while (iterator.hasNext()) {
            DryingRecord.DryingDayRecord next = iterator.next();
            mTotalSelectedWeight = AppBigDecimal.add(mTotalSelectedWeight, next.getWeight());
            // The amount adds up each record's weight times 5.0, rounded down to scale 2 as goPay
            // charges it. Selecting 1.20 t and 0.35 t gives 1.55 t and 7.75.
            mAmount = AppBigDecimal.add(mAmount, AppBigDecimal.multiplyFloor(next.getWeight(), 5.0, 2));
        }

        // The amount goes into the button's string resource with two decimals, for example 7.75
        // gives "7.75".
        mBtnPay.setText(getString(R.string.btn_go_pay_count, decimalFormat.format(mAmount)));
        // An empty selection disables the pay button.
        mBtnPay.setEnabled(!mCheckedRecordSet.isEmpty());

        if (!mCheckedRecordSet.isEmpty()) {
            // The total weight is joined as a raw double here, not run through decimalFormat, so
            // 1.55 shows as "1.55".
            sumWeiht.setText("累计：" + mTotalSelectedWeight+"吨");

            //将当前布局变为最顶层
            sumWeiht.bringToFront();
            sumWeiht.setEnabled(!mCheckedRecordSet.isEmpty());
            sumWeiht.setVisibility(View.VISIBLE);



        } else {
            // INVISIBLE hides the total but keeps its layout space.
            sumWeiht.setVisibility(View.INVISIBLE);

        }
    }


    @Override
    public void dryingSearchDataSuc(DryingRecord dryingRecord) {
        // The list is cleared and refilled from the response each time, then the whole adapter is
        // refreshed.
        mUnPayList.clear();
        List<DryingRecord.DryingDayRecord> dayList = dryingRecord.getDayList();
        for (DryingRecord.DryingDayRecord record : dayList) {
            // Only unpaid records of at least 0.01 t are kept, so a 0.004 t record is dropped
            // instead of showing as "0.00吨".
            if (!record.isPaid() && record.getWeight() >= 0.01) {//需要显示
                mUnPayList.add(record);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String message) {
        startProgressDialog(message);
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
     * Both ends of the range are sent as Unix seconds, with the machine id as a string.
     */
    private void searchData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("machId", String.valueOf(mMachId));
        paramsMap.put("startTime", String.valueOf(timeToTimestamp(mStartTime)));
        paramsMap.put("endTime", String.valueOf(timeToTimestamp(mEndTime)));
        mPresenter.dryingSearchData(paramsMap);
    }

    private void goPay() {
        // goPay runs from both buttons, so the empty case is stopped here with a toast.
        if (mCheckedRecordSet.isEmpty()) {
            showShortToast("请至少选择一笔待交费的烘干记录");
            return;
        }
        HongGanBatchPayRequestBean batchPayBean = new HongGanBatchPayRequestBean();
        // mid is the id of the user saved at login.
        batchPayBean.mid = UserLoginBiz.getInstance(this).readUserInfo().getId();
        List<HongGanBatchPayRequestBean.OrderPayBean> payBeanList = new ArrayList<>();
        Iterator<DryingRecord.DryingDayRecord> iterator = mCheckedRecordSet.iterator();
        while (iterator.hasNext()) {
            DryingRecord.DryingDayRecord recordBean = iterator.next();
            HongGanBatchPayRequestBean.OrderPayBean payBean = new HongGanBatchPayRequestBean.OrderPayBean();
            // Each order's amount is its own weight times 5.0 rounded down to scale 2, so the orders
            // add up to the total shown on the button.
            payBean.amount = AppBigDecimal.multiplyFloor(recordBean.getWeight(), 5.0, 2);
            // Each order carries the record id as a string and its raw weight next to the computed
            // amount.
            payBean.id = String.valueOf(recordBean.getId());
            payBean.weight = recordBean.getWeight();
            payBeanList.add(payBean);
        }

        batchPayBean.orders = payBeanList;
        // The batch goes to the payment screen, and finish closes this one so going back does not
        // return to the old selection.
        PayByAreaActivity.startHongGanPay(this, batchPayBean);
        finish();
    }


    /**
     * Converts a "yyyy-MM-dd HH:mm" string to Unix seconds; on a ParseException it falls back to
     * the current time, and integer division drops the milliseconds, so 90,500 ms becomes 90.
     */
    private long timeToTimestamp(String time) {
        long millis = System.currentTimeMillis();
        try {
            millis = mTimeFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis / 1000;
    }

}
