/*
 * Shows a machine's drying or seedling work record for a chosen time range. It reads the machine
 * id, mode flag, model and factory name from the launching Intent, fills default range times, sets
 * up two line charts and runs a first query. Every query turns a pair of time strings into epoch
 * seconds and hands a parameter map to the presenter; results come back through
 * dryingSearchDataSuc, which this class implements. Which parts of the screen that callback
 * redraws depends on the flags isFirst, isQuery and isIntoSearch, each set just before a query and
 * cleared when a result is applied. A three-state single-run control stamps a start time with
 * seconds, and its refresh button queries from that moment to now.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.StringUtils;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.bean.DryingRecord;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp.DryingRecordPresent;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp.DryingRecordView;
import com.norvovel.android.tuba40.allActivity.taskManage.DryRecordPicActivity;
import com.norvovel.android.tuba40.utils.CollectionUtils;
import com.norvovel.android.tuba40.utils.SpanBuilder;
import com.norvovel.android.tuba40.utils.math.AppBigDecimal;
import com.norvovel.android.tuba40.widget.time.SelectTimeDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the view for DryingRecordPresent: user actions become presenter queries, and the
 * presenter's callbacks below update the layout.
 */
public class DryingRecordActivity extends BaseActivity<DryingRecordPresent> implements DryingRecordView {

    /**
     * Patterns shared by the three formatters below; range strings are kept in and parsed with the
     * minute pattern, single-run times with the second pattern.
     */
    public static final String yyyyMMdd = "yyyy-MM-dd";
    public static final String yyyyMMddHHmm = "yyyy-MM-dd HH:mm";
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";

    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvQuery;
    private TextView mTvOneTimeWork;
    private TextView mTvTempStart;
    private TextView mTvTempRefresh;
    private TextView mTvRefreshRemark;
    private TextView mTvNumber;
    private TextView mTvFlipCount;
    private LineChart mLineChartInto;
    private TextView mTvIntoStartTime;
    private TextView mTvIntoEndTime;
    private TextView factoryName;
    private TextView dryPayHintTips;
    private LineChart mLineChartOut;
    private TextView mTvPhotoHint;
    private ImageView mIvPhoto;
    private ImageView mIvPhoto2;
    private TextView mTvPhotoTime;
    private TextView mTvPhotoTime2;
    private TextView mTvCheckMore;
    private TextView mTvTotalWeight;
    private TextView mTvMoneyInfo;
    private TextView mTvUserStatus;
    private TextView mTvEquipmentModel;
    private ConstraintLayout mClPhotoContainer;

    /**
     * Formatters use the default locale; mDayFormat builds the midnight prefix, mMinuteFormat
     * formats and parses range strings, and mSecondFormat handles the single-run times.
     */
    private SimpleDateFormat mDayFormat = new SimpleDateFormat(yyyyMMdd);
    private SimpleDateFormat mMinuteFormat = new SimpleDateFormat(yyyyMMddHHmm);
    private SimpleDateFormat mSecondFormat = new SimpleDateFormat(yyyyMMddHHmmss);

    /**
     * Main query range as minute-precision strings; also passed on to the pay, pay history and
     * photo screens.
     */
    private String mEndTime;
    private String mStartTime;
    private String mTempStartTime;        //（临时）单次烘干的开始时间
    /**
     * Set when the single run is ended and shown in the run summary text.
     */
    private String mTempEndTime;
    /**
     * Single-run state: 0 idle, 1 running, 2 ended; clickTempStart advances it and initTempWork
     * returns it to 0.
     */
    private int mTempWorkState;
    /**
     * From the YU_YANG extra; it picks the title, hides the pay hint, and shows the getYuyang*
     * figures instead of weight in the number and total texts.
     */
    private boolean mIsYuYang;
    private int mMachId;
    /**
     * Created lazily on first use, so its style is fixed by the record state known at that first
     * opening.
     */
    private SelectTimeDialog mTimeDialog;
    /**
     * Tells the shared time dialog's listener which field to fill; it must be set before each show
     * because the listener reads it only when a time is picked.
     */
    private int mTimeType;
    /**
     * Last record applied to the screen, including the blank one built by refreshUI; null until
     * the first result arrives.
     */
    private DryingRecord mDryingRecord;
    private boolean isFirst;                        //第一次进入查询
    private boolean isQuery;                        //点击“查询”后查询
    private boolean isIntoSearch;                   //入仓湿度图的查询
    /**
     * Separate range for the humidity chart mLineChartInto, queried on its own by searchDataInto.
     */
    private String mIntoStartTime;
    private String mIntoEndTime;
    private String mEquipmentModel;
    private String factoryNameStr;

    private TextView tvTotalUnUpweight;

    /**
     * Launch helper; the extra keys here must match the ones initView reads, where a missing
     * MACH_ID falls back to 0.
     */
    public static void start(Context context, int machId, String equipmentModel, String factoryName, boolean isYuYang) {
        Intent intent = new Intent(context, DryingRecordActivity.class);
        intent.putExtra("MACH_ID", machId);
        intent.putExtra("YU_YANG", isYuYang);
        intent.putExtra("EQUIPMENT_MODEL", equipmentModel);
        intent.putExtra("FACTORY_NAME", factoryName);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view, so results and errors come back through
        // dryingSearchDataSuc, showLoading, stopLoading and showErrorTip.
        mPresenter = new DryingRecordPresent(this);
    }

    @Override
    public void initView() {
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvQuery = findViewById(R.id.tv_query);
        mTvOneTimeWork = findViewById(R.id.tv_one_time_work);
        mTvTempStart = findViewById(R.id.tv_temp_start);
        mTvTempRefresh = findViewById(R.id.tv_temp_refresh);
        mTvRefreshRemark = findViewById(R.id.tv_refresh_remark);
        mTvNumber = findViewById(R.id.tv_number);
        mTvFlipCount = findViewById(R.id.tv_flip_count);
        mLineChartInto = findViewById(R.id.lineChartInto);
        mTvIntoStartTime = findViewById(R.id.tv_into_start_time);
        mTvIntoEndTime = findViewById(R.id.tv_into_end_time);
        factoryName = findViewById(R.id.factory_name);
        dryPayHintTips = findViewById(R.id.dry_pay_hint_tips);
        mLineChartOut = findViewById(R.id.lineChartOut);
        mTvPhotoHint = findViewById(R.id.tv_photo_hint);
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvPhoto2 = findViewById(R.id.iv_photo2);
        mTvPhotoTime = findViewById(R.id.tv_photo_time);
        mTvPhotoTime2 = findViewById(R.id.tv_photo_time2);
        mTvCheckMore = findViewById(R.id.tv_check_more);
        mTvTotalWeight = findViewById(R.id.tv_total_weight);
        mTvMoneyInfo = findViewById(R.id.tv_money_info);
        mTvUserStatus = findViewById(R.id.tv_user_status);
        mTvEquipmentModel = findViewById(R.id.tv_equipment_model);
        mClPhotoContainer = findViewById(R.id.cl_photo_container);
        tvTotalUnUpweight = findViewById(R.id.tv_total_unUpweight);

        // A missing MACH_ID yields 0, which is then sent as machId in every query.
        mMachId = getIntent().getIntExtra("MACH_ID", 0);
        mIsYuYang = getIntent().getBooleanExtra("YU_YANG", false);
        mEquipmentModel = getIntent().getStringExtra("EQUIPMENT_MODEL");
        factoryNameStr = getIntent().getStringExtra("FACTORY_NAME");
        // The title label depends on the mode flag, and in mIsYuYang mode the pay hint is hidden.
        setTitle(mIsYuYang ? "育秧" : "烘干", "缴费明细");
        factoryName.setText(factoryNameStr);
        if (mIsYuYang) {
            dryPayHintTips.setVisibility(View.GONE);
        }

        // Both ranges start out equal, running from today at 00:00 to the current minute; the
        // show* setters store the strings the queries read, so they must run before
        // searchDataFirst.
        String startTime = getDefStartTime();
        String endTime = getDefEndTime();
        showStartTime(startTime);
        showEndTime(endTime);
        showIntoStartTime(startTime);
        showIntoEndTime(endTime);
        // The single-run control starts idle with no stamped start time.
        initTempWork();
        initChart(mLineChartInto);
        initChart(mLineChartOut);

        // Runs after both charts are configured, because the first result draws into both of them.
        searchDataFirst();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drying_record;
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_query, R.id.tv_temp_start, R.id.tv_temp_refresh,
            R.id.tv_into_start_time, R.id.tv_into_end_time, R.id.cl_photo_container, R.id.tv_pay,
            R.id.tv_right})
    public void onClick(View view) {
        // Each id is bound through the OnClick annotation; the humidity range uses
        // SelectTimeDialog and queries as soon as a time is picked, while the main range uses the
        // platform pickers and waits for the query button.
        switch (view.getId()) {
            case R.id.tv_start_time:
                startTimePick();
                break;
            case R.id.tv_end_time:
                endTimePick();
                break;
            case R.id.tv_query:
                searchDataQuery();
                break;
            case R.id.tv_temp_start:
                clickTempStart();
                break;
            case R.id.tv_temp_refresh:
                // The refresh button queries the single run, not the main range.
                searchDataOnce();
                break;
            case R.id.tv_into_start_time:
                showTimeDialog(3);
                break;
            case R.id.tv_into_end_time:
                showTimeDialog(4);
                break;
            case R.id.cl_photo_container:
                goPhotoList();
                break;
            case R.id.tv_pay:
                goPay();
                break;
            case R.id.tv_right:
                goPayHistory();
                break;
        }
    }

    /**
     * Chains a date picker into a 24-hour time picker, both opened at the current moment; the main
     * start time is replaced only after both are set, so cancelling either one leaves it
     * unchanged.
     */
    private void startTimePick() {
        Calendar calendar = Calendar.getInstance();             // 创建一个Calendar对象，并将它设置为当前的时间。

        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,      // 创建一个DatePickerDialog，并设置监听器
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                                TimePickerDialog.THEME_HOLO_DARK,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        // The Calendar was created when the picker opened, so its
                                        // seconds remain. mMinuteFormat then drops them, keeping
                                        // minutes only.
                                        calendar.set(year, month, dayOfMonth, hourOfDay, minute);
                                        Date time = calendar.getTime();
                                        // For example, hour 14 and minute 5 give a string ending
                                        // in "14:05", which is the form timeToTimestamp later
                                        // parses.
                                        String timeStr = mMinuteFormat.format(time);
                                        showStartTime(timeStr);
                                    }
                                },
                                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                                true);
                        timePickerDialog.show();
                    }

                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
    /**
     * Same chain as startTimePick, ending in showEndTime.
     */
    private void endTimePick() {
        Calendar calendar = Calendar.getInstance();             // 创建一个Calendar对象，并将它设置为当前的时间。

        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,      // 创建一个DatePickerDialog，并设置监听器
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                                TimePickerDialog.THEME_HOLO_DARK,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        // The month is zero-based as DatePicker reports it, which
                                        // matches what Calendar.set expects.
                                        calendar.set(year, month, dayOfMonth, hourOfDay, minute);
                                        Date time = calendar.getTime();
                                        String timeStr = mMinuteFormat.format(time);
                                        showEndTime(timeStr);
                                    }

                                },
                                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                                true);
                        timePickerDialog.show();
                    }

                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void goPay() {
        // The pay screen receives the main range as minute strings, not as timestamps.
        DryRecordPayActivity.launch(this, mMachId, mStartTime, mEndTime);
    }

    private void goPayHistory() {
        DryRecordPayHistoryActivity.launch(this, mMachId, mStartTime, mEndTime, mIsYuYang);
    }

    //作业照片列表
    private void goPhotoList() {
        // Checks the photos of the last applied record; the photo screen itself is given the main
        // range as epoch seconds.
        if (mDryingRecord == null || CollectionUtils.isEmpty(mDryingRecord.getPhotos())) {
            showShortToast("没有查询到作业照片");
            return;
        }

        DryRecordPicActivity.launch(this, String.valueOf(mMachId),
                timeToTimestamp(mStartTime), timeToTimestamp(mEndTime));
    }

    //页面刚展示时的默认查询
    private void searchDataFirst() {
        // The flag tells dryingSearchDataSuc to fill the number, the count and both charts.
        isFirst = true;
        searchData(mStartTime, mEndTime);
    }

    //点击“查询”后查询
    private void searchDataQuery() {
        // The flag makes the result refresh the number, the count and the temperature chart, but
        // not the humidity chart.
        isQuery = true;
        searchData(mStartTime, mEndTime);
    }
    //入仓湿度图的查询
    private void searchDataInto() {
        // Only the humidity chart is redrawn from this result, using the separate range.
        isIntoSearch = true;
        searchData(mIntoStartTime, mIntoEndTime);
    }
    //（临时）单次烘干时的查询
    private void searchDataOnce() {
        // Reuses isQuery, so the result updates the number, the count and the temperature chart
        // the way a normal query does.
        isQuery = true;

        // The end is moved to the current minute and written back to both ranges, so later queries
        // and the pay screens use it too.
        String endTime = getDefEndTime();
        showEndTime(endTime);
        showIntoEndTime(endTime);

        Map<String, String> param = new HashMap<>();
        param.put("machId", String.valueOf(mMachId));
        // The run's start, to the second; before any run the range start.
        param.put("startTime", (mTempStartTime == null ? timeToTimestamp(mStartTime) : timeToTimestampSS(mTempStartTime)) + "");
        param.put("endTime", timeToTimestamp(endTime)+"");
        mPresenter.dryingSearchData(param);
    }

    //联网查询事件
    private void searchData(String startTime, String endTime) {
        // Times are sent as decimal strings of epoch seconds; a start at local 00:00 and an end
        // one hour later differ by 3600 in the map.
        Map<String, String> param = new HashMap<>();
        param.put("machId", String.valueOf(mMachId));
        param.put("startTime", timeToTimestamp(startTime)+"");
        param.put("endTime", timeToTimestamp(endTime)+"");
        mPresenter.dryingSearchData(param);
    }

    //更新界面 dryingSearchData
    @Override
    public void dryingSearchDataSuc(DryingRecord dryingRecord) {
        // Stored before anything is drawn, so goPhotoList and showTimeDialog see the latest
        // record.
        mDryingRecord = dryingRecord;
        // The unuploaded weight is multiplied by 5.00 with scale 2; for 1.2 tons the banner reads
        // 1.20 tons and fee 6.0, because the weight goes through %.2f while the fee double is
        // simply concatenated.
        double unUploadedFee = AppBigDecimal.multiplyFloor(dryingRecord.getUnUploadedWeight(), 5.00, 2);

        tvTotalUnUpweight.setText("累计待缴费"
                + String.format("%.2f", dryingRecord.getUnUploadedWeight())
                + "吨，费用￥" + unUploadedFee);


        // The first result fills the number, the flip count and both charts; clearing the flag
        // keeps later results from doing all of this again.
        if (isFirst) {
            isFirst = false;
            // In mIsYuYang mode the number shows the getYuyangMu and getYuyangDish figures on two
            // lines, with getYuyangCircle in a smaller span; otherwise it shows the weight
            // enlarged.
            SpannableStringBuilder number = mIsYuYang ?
                    new SpanBuilder()
                            .setForegroundColor(this, R.color.tab_color_true)
                            .append(dryingRecord.getYuyangMu()).setProportion(1.5f).append("亩\n")
                            .append(dryingRecord.getYuyangDish()).setProportion(1.5f).append("盘")
                            .append("(" + dryingRecord.getYuyangCircle() + "圈)").setProportion(0.5f)
                            .create() :

                    new SpanBuilder()
                            .setForegroundColor(this, R.color.tab_color_true)
                            .append(dryingRecord.getWeight()).setProportion(3.0f).append("吨")
                            .create();
            mTvNumber.setText(number);
            mTvFlipCount.setText(String.valueOf(dryingRecord.getCount()));
            showChart(mLineChartInto, dryingRecord.getShiduList());
            showChart(mLineChartOut, dryingRecord.getWenduList());
        }
        // Same number and count as the first result, but only the temperature chart, because the
        // humidity chart keeps its own range.
        if (isQuery) {
            isQuery = false;
            SpannableStringBuilder number = mIsYuYang ?
                    new SpanBuilder()
                            .setForegroundColor(this, R.color.tab_color_true)
                            .append(dryingRecord.getYuyangMu()).setProportion(1.5f).append("亩\n")
                            .append(dryingRecord.getYuyangDish()).setProportion(1.5f).append("盘")
                            .append("(" + dryingRecord.getYuyangCircle() + "圈)").setProportion(0.5f)
                            .create() :

                    new SpanBuilder()
                            .setForegroundColor(this, R.color.tab_color_true)
                            .append(dryingRecord.getWeight()).setProportion(3.0f).append("吨")
                            .create();
            mTvNumber.setText(number);
            mTvFlipCount.setText(String.valueOf(dryingRecord.getCount()));
            showChart(mLineChartOut, dryingRecord.getWenduList());
        }
        // Set only by searchDataInto, so only the humidity chart changes here.
        if (isIntoSearch) {
            isIntoSearch = false;
            showChart(mLineChartInto, dryingRecord.getShiduList());
        }
        // These two run for every result whatever flag is set, including the blank record from
        // refreshUI.
        showTotalInfo(dryingRecord);
        showPhoto(dryingRecord.getPhotos());
    }

    /**
     * The presenter's loading and error callbacks go straight to BaseActivity's progress dialog
     * and toast.
     */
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

    //默认开始时间：当天0点0分
    private String getDefStartTime() {
        // Appends " 00:00" to today's date, which mMinuteFormat parses back to local midnight.
        return mDayFormat.format(new Date()) + " 00:00";
    }

    //当天0点0分0秒
    private String getDayStartTime() {
        // Second-precision counterpart of getDefStartTime, in the form mSecondFormat parses.
        return mDayFormat.format(new Date()) + " 00:00:00";
    }

    //默认结束时间：当前时间
    private String getDefEndTime() {
        // Truncated to the minute, so a query end drops the current seconds.
        return mMinuteFormat.format(new Date());
    }

    //当前时间
    private String getCurrentTime() {
        // Keeps seconds so the single-run start can be sent to the second through
        // timeToTimestampSS.
        return mSecondFormat.format(new Date());
    }

    //时间字符串转时间戳(秒单位)
    private long timeToTimestamp(String date) {
        // Falls back to the current time if parsing fails, so a bad string still yields a
        // timestamp instead of an exception; the stack trace is only printed.
        long millis = System.currentTimeMillis();
        try {
            Date parsedDate = mMinuteFormat.parse(date);
            millis = parsedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division drops the milliseconds, so 90500 ms becomes 90 s.
        return millis / 1000;
    }
    //时间字符串转时间戳(秒单位)，精确到秒
    private long timeToTimestampSS(String date) {
        // Same fallback, but this expects the mSecondFormat pattern produced by getCurrentTime.
        long millis = System.currentTimeMillis();
        try {
            Date parsedDate = mSecondFormat.parse(date);
            millis = parsedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis / 1000;
    }

    /**
     * Only types 3 and 4 reach this from onClick; the listener dispatches on mTimeType at pick
     * time, and both humidity-range cases query right away.
     */
    private void showTimeDialog(int timeType) {
        mTimeType = timeType;
        // Created once: the one-argument form is used while no record is known or isUserUnPay is
        // true, the two-argument form otherwise, and that choice lasts for the activity's life.
        if (mTimeDialog == null) {

            if (mDryingRecord == null || mDryingRecord.isUserUnPay()) {
                mTimeDialog = new SelectTimeDialog(this);
            } else {
                mTimeDialog = new SelectTimeDialog(this, true);
            }
            mTimeDialog.setOnGetTimeListener(time -> {
                switch (mTimeType) {
                    case 1:
                        showStartTime(time);
                        break;
                    case 2:
                        showEndTime(time);
                        break;
                    case 3:
                        showIntoStartTime(time);
                        searchDataInto();
                        break;
                    case 4:
                        showIntoEndTime(time);
                        searchDataInto();
                        break;
                    default:
                        break;
                }
            });
        }
        mTimeDialog.show();
    }

    private void showStartTime(String startTime) {
        // The setters keep field and label in step; queries read the field, so the times shown are
        // the times sent.
        mStartTime = startTime;
        mTvStartTime.setText(startTime);
    }

    private void showEndTime(String endTime) {
        mEndTime = endTime;
        mTvEndTime.setText(endTime);
    }

    private void showIntoStartTime(String startTime) {
        mIntoStartTime = startTime;
        mTvIntoStartTime.setText(startTime);
    }

    private void showIntoEndTime(String endTime) {
        mIntoEndTime = endTime;
        mTvIntoEndTime.setText(endTime);
    }

    /**
     * Sets a static look: no zoom, no tap or drag highlight, no legend or description, and only
     * the left axis, which starts at 0 with 3 labels.
     */
    private void initChart(LineChart lineChart) {
        lineChart.setNoDataText("没有数据");
        lineChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.color_FC7422));
        lineChart.setScaleEnabled(false);
        lineChart.setHighlightPerTapEnabled(false);
        lineChart.getDescription().setEnabled(false);       // 不显示描述
        lineChart.setDrawBorders(false);                    // 是否绘制折线图的边框
        lineChart.getLegend().setEnabled(false);            // 不显示图例
        lineChart.setHighlightPerDragEnabled(false);        // 拖动时不高亮
        //获取X坐标轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value == 0f ? String.valueOf(0f) : "";
            }
        });
        xAxis.setDrawGridLines(false);      //不显示x轴网格线
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);      // X轴的显示位置
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_FC7422));
        xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.color_FC7422));
        // X labels are off, so the axis line alone marks the bottom edge.
        xAxis.setDrawLabels(false);

        YAxis yAxis = lineChart.getAxisLeft(); //获取左侧的Y轴，默认显示
        yAxis.setEnabled(true);
        // Y starts at 0, so the charts keep a zero baseline whatever the minimum of the data.
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(true);
        yAxis.setAxisLineWidth(1);
        yAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.color_FC7422));
        yAxis.setDrawLabels(true);
        yAxis.setTextSize(12f);
        yAxis.setTextColor(ContextCompat.getColor(this, R.color.color_FC7422));
        yAxis.setLabelCount(3);
        //对右侧的Y轴不显示
        lineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Clears old values first, then plots every tenth reading; a null or empty list leaves the
     * chart without values.
     */
    private void showChart(LineChart lineChart, List<DryingRecord.Humidity> humidityList) {
        if (!lineChart.isEmpty()) {
            lineChart.clearValues();
        }
        if (StringUtils.isListNotEmpty(humidityList)) {
            List<Entry> entries = new ArrayList<>();
            // 每隔10个数据取一个点
            for (int i = 0; i < humidityList.size(); i += 10) {
                // The list index becomes the x value, so 25 readings give points at x 0, 10 and
                // 20, with y taken from getData_value.
                entries.add(new Entry(i, (float) humidityList.get(i).getData_value()));
            }

            // 每一个LineDataSet代表一条线
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setColor(ContextCompat.getColor(this, R.color.color_FC7422));      //设置折线的颜色
            lineDataSet.setLineWidth(1f);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleRadius(1.5f);
            lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.color_FC7422));     //设置圆点的颜色
            lineDataSet.setCircleHoleColor(ContextCompat.getColor(this, R.color.color_FC7422)); //设置中间小圆点的颜色
            // Draws a smoothed curve between the sampled points, with small filled dots at each
            // point.
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // 最后，将折线set放在一个承载线LineData中
            LineData lineData = new LineData(lineDataSet);
            // Values are not written beside each point.
            lineData.setDrawValues(false);

            lineChart.setData(lineData);
            // Redraws so the new data appears at once.
            lineChart.invalidate();
        }
    }

    /**
     * Returns the single run to idle; clearing mTempStartTime makes searchDataOnce fall back to
     * the main range start.
     */
    private void initTempWork() {
        mTempWorkState = 0;
        mTempStartTime = null;
        mTvOneTimeWork.setText("单次烘干");
        mTvTempStart.setText("开始");
        mTvTempStart.setBackgroundResource(R.drawable.common_bg_theme_circle);
        mTvTempRefresh.setVisibility(View.VISIBLE);
        mTvRefreshRemark.setVisibility(View.GONE);
    }
    private void clickTempStart() {
        // The start button cycles through 0, 1, 2 and back to 0: start stamps mTempStartTime and
        // blanks the figures through refreshUI, end stamps mTempEndTime and shows both times, and
        // reset returns to idle.
        switch (mTempWorkState) {
            case 0:
                mTempWorkState = 1;
                mTempStartTime = getCurrentTime();
                mTvOneTimeWork.setText(String.format("开始时间：%s", mTempStartTime));
                mTvTempStart.setText("结束");
                mTvTempStart.setBackgroundResource(R.drawable.common_bg_theme_circle);
                // Blanks the previous figures so the new run does not begin showing old numbers.
                refreshUI();

                break;
            case 1:
                mTempWorkState = 2;
                mTempEndTime = getCurrentTime();
                mTvOneTimeWork.setText(String.format("开始时间：%s \n结束时间：%s", mTempStartTime, mTempEndTime));
                mTvTempStart.setText("重置");
                mTvTempStart.setBackgroundResource(R.drawable.common_bg_gray_circle);
                mTvTempRefresh.setVisibility(View.VISIBLE);
                mTvRefreshRemark.setVisibility(View.VISIBLE);
                break;
            case 2:
                initTempWork();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the user status, equipment model, yearly totals and pending amounts; it runs for every
     * applied result.
     */
    private void showTotalInfo(DryingRecord dryingRecord) {
        DecimalFormat dec = new DecimalFormat("0.00");
        //用户状态
        SpannableStringBuilder userStatus = new SpanBuilder()
                .append("用户状态：")
                .append(dryingRecord.isUserUnPay() ? "欠费" : "正常")
                .setForegroundColor(this, dryingRecord.isUserUnPay() ? R.color.red : R.color.green)
                .setProportion(1.5f)
                .create();
        mTvUserStatus.setText(userStatus);
        //设备型号
        mTvEquipmentModel.setText(TextUtils.isEmpty(mEquipmentModel) ? getString(R.string.equipment_model, "暂无") : getString(R.string.equipment_model, mEquipmentModel));
        //总重量
        SpannableStringBuilder totalWeight = mIsYuYang ?
                new SpanBuilder()
                        .append("本年度共有效育秧 ")
                        .append(dryingRecord.getYuyangMuTotal()).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f).append(" 亩,")
                        .append(dryingRecord.getYuyangDishTotal()).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f).append(" 盘")
                        .create() :
                new SpanBuilder()
                        .append("本年度共有效烘干 ")
                        .append(dryingRecord.getWeightSumForYear()).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f).append(" 吨")
                        .create();
        mTvTotalWeight.setText(totalWeight);
        //未上传重量、待缴费金额
        double unPaidAmount = Double.parseDouble(dryingRecord.getUnPaidAmount());
        if (unPaidAmount == 0) {
            unPaidAmount = AppBigDecimal.multiplyFloor(dryingRecord.getUnUploadedWeight(), 5.00, 2);
        }

        // Weight goes through the "0.00" DecimalFormat, while the amount uses String.valueOf and
        // can show a single decimal such as 12.0.
        SpannableStringBuilder moneyInfo = new SpanBuilder()
                .append("待上传 ")
                .append(dec.format(dryingRecord.getUnUploadedWeight())).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                .append(" 吨，待缴费 ")
                .append(String.valueOf(unPaidAmount)).setForegroundColor(this, R.color.tab_color_true).setProportion(1.5f)
                .append(" 元")
                .create();
        mTvMoneyInfo.setText(moneyInfo);
    }

    /**
     * Shows at most two thumbnails with their times; the hint counts the full list, and the
     * container is hidden when the list is empty or null.
     */
    private void showPhoto(List<DryingRecord.PhotoItem> photos) {
        if (CollectionUtils.isEmpty(photos)) {
            mClPhotoContainer.setVisibility(View.GONE);
            mTvPhotoHint.setText("作业照片(0)");
        } else {
            if (photos.size() == 1) {
                mClPhotoContainer.setVisibility(View.VISIBLE);
                mIvPhoto2.setVisibility(View.GONE);
                mTvPhotoTime2.setVisibility(View.GONE);
                mTvPhotoHint.setText("作业照片(1)");
                GlideUtil.loadImg(this, photos.get(0).getFileurl(), mIvPhoto);
                mTvPhotoTime.setText(photos.get(0).getTimeStr());
            } else {
                mClPhotoContainer.setVisibility(View.VISIBLE);
                mIvPhoto2.setVisibility(View.VISIBLE);
                mTvPhotoTime2.setVisibility(View.VISIBLE);
                // A fixed locale keeps the count's formatting independent of the device locale.
                String hint = String.format(Locale.CHINESE, "作业照片(%d)", photos.size());
                mTvPhotoHint.setText(hint);
                GlideUtil.loadImg(this, photos.get(0).getFileurl(), mIvPhoto);
                GlideUtil.loadImg(this, photos.get(1).getFileurl(), mIvPhoto2);
                mTvPhotoTime.setText(photos.get(0).getTimeStr());
                mTvPhotoTime2.setText(photos.get(1).getTimeStr());
            }
        }
    }

    /**
     * 单次烘干开始时，界面显示的是上一次查询的结果，需要用空数据手动刷新
     */
    private void refreshUI() {

        // The blank record sets count 0, weight "0.00", unpaid "0" and empty chart lists; other
        // fields keep DryingRecord's defaults.
        DryingRecord record = new DryingRecord();
        record.setCount(0);
        record.setWeight("0.00");
        record.setUnPaidAmount("0");
        record.setShiduList(new ArrayList<>());
        record.setWenduList(new ArrayList<>());
        // Goes through the normal result path, so showTotalInfo and showPhoto also run on the
        // blank record.
        dryingSearchDataSuc(record);
    }

}
