/*
 * Shows the result of a GPS precision self-test. It takes a copy of the recorded locations and, on
 * a pool thread, computes for each point the rounded largest and mean distance to every other
 * point. It then averages those per-point figures into an overall max and mean. The worker logs
 * its progress to a file and passes results to the main-thread handler through shared fields
 * (beans, maxDis, meanDis, isPass), followed by two messages: the list refresh first and the
 * verdict second. The handler fills the list, shows the verdict and stores the figures in
 * preferences, and alive stops both sides after onDestroy.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.SpUtil3;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.utils.ToastUitl;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.ViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.MeasurePrecisionBean;
import com.norvovel.android.tuba40.ble.BleUtils;
import com.norvovel.android.tuba40.utils.MeasureGpsUtil;
import com.norvovel.android.tuba40.utils.ScheduledPoolUtils;
import com.yalantis.ucrop.util.FileUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.Locale;
import java.util.function.ToDoubleFunction;

public class MeasurePrecisionResultActivity extends BaseActivity<MeasurePrecisionPresenter> implements MeasurePrecisionView {
    //精度自测结果
    @BindView(R.id.tv_result)
    TextView resultView;
    /**
     * Replaced in initView by a copy of the measuring utility's list, which the worker then only
     * reads.
     */
    ArrayList<Location> locations = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is changed in place on the main thread and never
     * reassigned.
     */
    ArrayList<MeasurePrecisionBean> measurePrecisionBeans = new ArrayList<>();//条目数据
    /**
     * Filled on the worker thread with one bean per location, in index order, and read by the
     * handler only after MESSAGE_FLASH_ADAPTER.
     */
    ArrayList<MeasurePrecisionBean> beans = new ArrayList<>();//存放每一个点
    private DecimalFormat normalDf;//保留两位小数
    private int invalidCount;
    private boolean alive = true;
    @BindView(R.id.act_mean_gps_result)
    TextView act_mean_gps_result;//平均误差
    @BindView(R.id.act_gps_max_result)
    TextView act_gps_max_result;//最大误差

    /**
     * Same unit as Location.distanceTo (metres). A pass needs the overall max below MAX_VALUE and
     * the overall mean below MEAN_VALUE, and both comparisons are strict.
     */
    private final float MEAN_VALUE = 5, MAX_VALUE = 10;//满足条件
    private boolean isPass;
    private final int MESSAGE_FLASH_ADAPTER = 0x1112, MESSAGE_PASS = 0x1113, MESSAGE_INVALID = 0x1114;

    @BindView(R.id.act_measure_lv)
    ListView measureLv;

    private CommonAdapter<MeasurePrecisionBean> mRecordAdapter;
    /**
     * maxDis and meanDis are written by the worker before MESSAGE_PASS and read by the handler.
     * lastMax and lastMean hold the figures stored by an earlier run.
     */
    private float maxDis = 0, meanDis = 0, lastMax = 0, lastMean = 0;
    /**
     * The handler stores 2 for a pass and 1 for a fail, so 0 matches neither verdict.
     */
    private int lastType = 0;//上一次的精度结果

    @Override
    public void initView() {
        setTitle("精度测量报告");
        if (normalDf == null) {
            normalDf = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));//小数点固定为"."，文本才能解析回数字
            normalDf.setRoundingMode(RoundingMode.HALF_UP);//保留2位小数，四舍五入
        }
        // ArrayList.clone is shallow: the list is new, but its Location objects are shared.
        locations = (ArrayList<Location>) MeasureGpsUtil.getInstance().getLocations().clone();
        // The calculation runs only with exactly MEASURE_COUNT points; otherwise only a toast
        // appears and the screen keeps its defaults.
        if (locations != null && locations.size() == MeasurePrecisionActivity.MEASURE_COUNT) {
            // The adapter is created before the worker starts, so it exists when
            // MESSAGE_FLASH_ADAPTER arrives.
            initListView();
            lastType = SpUtil3.init(getApplication()).readInt("measure_gps_value");
            lastMax = SpUtil3.init(getApplication()).readFloat("measure_gps_value_max");
            lastMean = SpUtil3.init(getApplication()).readFloat("measure_gps_value_mean");
            // The log file is deleted before the worker starts writing to it.
            FileUtils.deleteFile(BleUtils.path + fileName);
            startProgressDialog("正在计算中，请稍等...");
            ScheduledPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Logs every raw fix before any distance is computed.
                    for (int h = 0; h < locations.size(); h++) {
                        String locationStr = "lat :" + locations.get(h).getLatitude() + "   lon:" + locations.get(h).getLongitude() + "   time:" + locations.get(h).getTime();
                        BleUtils.writer(BleUtils.date("yyyy-MM-dd HH:mm:ss    ") + locationStr, BleUtils.path, fileName);
                    }
                    //计算每个点到其他点的距离
                    for (int i = 0; i < locations.size(); i++) {
                        // Stops the work once onDestroy has cleared alive; the message sent here is
                        // ignored by the handler for the same reason.
                        if (!alive) {
                            handler.sendEmptyMessage(MESSAGE_PASS);
                            return;
                        }
                        Location l = locations.get(i);
                        MeasurePrecisionBean b = new MeasurePrecisionBean();
                        b.setIndex(i);
                        b.setLocation(l);
                        ArrayList<Float> distances = new ArrayList<>();//加入数组
                        b.setList(distances);
                        // Every other point is measured and the point itself is skipped; for
                        // example, with 3 locations each bean gets 2 distances.
                        for (int j = 0; j < locations.size(); j++) {
                            if (i != j) {
                                float distance = l.distanceTo(locations.get(j));
                                // Each distance is rounded to two decimals through text, for
                                // example 3.456 becomes "3.46" and then 3.46.
                                double dis = StringUtils.strToDouble(normalDf.format(distance));
                                distances.add((float) dis);
                            }
                        }
                        // Reached only when there is a single location.
                        if (distances.size() == 0) {
                            b.setMaxDistance(0);
                            b.setMeanDistance(0);
                        } else {
                            float max = 0;//最大值
                            float sum = 0;//平均
                            // Both branches give the largest distance and the arithmetic mean,
                            // each rounded to two places. For example, distances 2 and 4 give max
                            // 4.00 and mean 3.00. The pre-N loop stores them on its last
                            // iteration.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 24sdk的函数式写法
                                DoubleSummaryStatistics doubleSummaryStatistics = distances.stream()
                                        .mapToDouble(new ToDoubleFunction<Float>() {//获取list集合中的最大值和平均值
                                            @Override
                                            public double applyAsDouble(Float value) {//每个属性值
                                                return Double.valueOf(value);
                                            }
                                        }).summaryStatistics();
                                double max1 = StringUtils.strToDouble(normalDf.format(doubleSummaryStatistics.getMax())); //最大值
                                double sum1 = StringUtils.strToDouble(normalDf.format(doubleSummaryStatistics.getAverage())); //平均值
                                b.setMaxDistance((float) max1);
                                b.setMeanDistance((float) sum1);
                            } else {
                                for (int j = 0; j < distances.size(); j++) {
                                    if (distances.get(j) > max) {
                                        max = distances.get(j);
                                    }
                                    sum += distances.get(j);
                                    if (j >= distances.size() - 1) {
                                        sum = sum / distances.size();
                                        double max1 = StringUtils.strToDouble(normalDf.format(max)); //最大值
                                        double sum1 = StringUtils.strToDouble(normalDf.format(sum)); //平均值
                                        b.setMeanDistance((float) sum1);
                                        b.setMaxDistance((float) max1);
                                    }
                                }
                            }
                        }
                        String printValue = BleUtils.date("yyyy-MM-dd HH:mm:ss    ") + b;
                        BleUtils.writer("" + printValue, BleUtils.path, fileName);
                        beans.add(b);
                    }
                    // Sent before the overall figures are computed, so the rows and the closed
                    // progress dialog appear while the verdict is still pending.
                    handler.sendEmptyMessage(MESSAGE_FLASH_ADAPTER);
                    /**计算最大和平均值*/
                    MeasurePrecisionBean overall = new MeasurePrecisionBean();
                    // The overall max is the average of the per-point maxima, not the largest
                    // single distance. For example, maxima 4 and 6 with means 2 and 3 give an
                    // overall max of 5 and an overall mean of 2.5.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        DoubleSummaryStatistics twoSummaryStatistics = beans.stream()
                                .mapToDouble(new ToDoubleFunction<MeasurePrecisionBean>() {
                                    @Override
                                    public double applyAsDouble(MeasurePrecisionBean bean) {
                                        return bean.getMeanDistance();
                                    }
                                }).summaryStatistics();
                        //最大值的平均
                        DoubleSummaryStatistics oneSummaryStatistics = beans.stream()
                                .mapToDouble(new ToDoubleFunction<MeasurePrecisionBean>() {
                                    @Override
                                    public double applyAsDouble(MeasurePrecisionBean bean) {
                                        return bean.getMaxDistance();
                                    }
                                }).summaryStatistics();

                        double max1 = oneSummaryStatistics.getAverage(); //最大值的平均值
                        double sum1 = twoSummaryStatistics.getAverage(); //平均值的平均值

                        overall.setMaxDistance((float) max1);
                        overall.setMeanDistance((float) sum1);
                    } else {
                        float max = 0;//最大值
                        float sum = 0;//平均
                        for (int i = 0; i < beans.size(); i++) {
                            max += beans.get(i).getMaxDistance();
                            sum += beans.get(i).getMeanDistance();
                            if (i >= beans.size() - 1) {
                                sum = sum / beans.size();
                                max = max / beans.size();
                                overall.setMeanDistance(sum);
                                overall.setMaxDistance(max);
                            }
                        }
                    }
                    String overallPrintValue = BleUtils.date("yyyy-MM-dd HH:mm:ss  ---------  ") + overall;
                    BleUtils.writer("" + overallPrintValue, BleUtils.path, fileName);
                    // These are rounded for display and storage, but the test below uses the
                    // unrounded overall values, so 9.996 is shown as 10.0 and still passes.
                    maxDis = Float.parseFloat(normalDf.format(overall.getMaxDistance()));
                    meanDis = Float.parseFloat(normalDf.format(overall.getMeanDistance()));
                    //判定是否合格
                    if (overall.getMaxDistance() < MAX_VALUE && overall.getMeanDistance() < MEAN_VALUE) {
                        // isPass starts false and is only ever set to true here.
                        isPass = true;
                    }
                    // Sent after maxDis, meanDis and isPass are written, so the handler reads
                    // their final values.
                    handler.sendEmptyMessage(MESSAGE_PASS);
                }
            });
        } else {
            ToastUitl.showShort(this, "测量错误");
        }

    }

    ///精度自测结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroy, alive is false and late messages from the worker are dropped.
            if (!alive)
                return;
            switch (msg.what) {

                case MESSAGE_FLASH_ADAPTER:
                    stopProgressDialog();
                    measurePrecisionBeans.clear();
                    for (MeasurePrecisionBean bean : beans)
                        measurePrecisionBeans.add(bean);
                    mRecordAdapter.notifyDataSetChanged();
                    break;
                case MESSAGE_PASS:
                    // Float concatenation drops trailing zeros, so 3.5 shows as "3.5", not "3.50".
                    act_gps_max_result.setText(maxDis + "");
                    act_mean_gps_result.setText(meanDis + "");
                    String result = isPass ? "合格" : "不合格";
                    int value = isPass ? 2 : 1;
                    // && binds before ||, so the figures are saved when lastType is 0, or when
                    // both new figures are strictly lower than the saved ones. For example, with
                    // saved 6 and 3, a new 5.5 and 3.2 are not saved. The verdict is saved with
                    // them, so a better-scoring fail replaces an earlier pass.
                    if (lastType == 0 || maxDis < lastMax && meanDis < lastMean) {//首次测量或精度更优时保存
                        SpUtil3.init(getApplicationContext()).commit("measure_gps_value", value);
                        SpUtil3.init(getApplicationContext()).commit("measure_gps_value_max", maxDis);
                        SpUtil3.init(getApplicationContext()).commit("measure_gps_value_mean", meanDis);
                    }
                    if (result.equals("合格")) {
                        // The flag is only set to true on a pass; a fail never clears it here.
                        getApplication().getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE).edit().putBoolean("CANGOOK", true).commit();
                    }
                    resultView.setText(result);
                    break;
                case MESSAGE_INVALID://无效点
                    ToastUitl.showShort(getApplication(), "无效数据,请重新自测");
                    break;
            }
        }
    };

    private void initListView() {
        // Each row shows one bean from measurePrecisionBeans, which the handler refills.
        mRecordAdapter = new CommonAdapter<MeasurePrecisionBean>(MeasurePrecisionResultActivity.this, measurePrecisionBeans, R.layout.act_measure_gps_item) {
            @Override
            public void convert(ViewHolder holder, MeasurePrecisionBean item) {
                Log.e("MeasurePrecisionResult", item.toString());
                //测量序号
                holder.setText(R.id.act_measure_gps_time, (item.getIndex() + 1) + "");
                holder.setText(R.id.act_max_gps, item.getMaxDistance() + "");
                holder.setText(R.id.act_mean_gps, item.getMeanDistance() + "");
            }
        };
        measureLv.setAdapter(mRecordAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // alive is cleared before pending messages are removed, so anything the worker posts later
        // is ignored.
        this.alive = false;
        stopProgressDialog();
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Left empty, so no MeasurePrecisionPresenter is created here.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_measure_precision_result;
    }

    /**
     * Joined with BleUtils.path both for the deletion in initView and for every write by the
     * worker. It is set at construction, before initView runs.
     */
    private String fileName = "rizhi2.txt";

    @Override
    public void showLoading(String title) {


    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
