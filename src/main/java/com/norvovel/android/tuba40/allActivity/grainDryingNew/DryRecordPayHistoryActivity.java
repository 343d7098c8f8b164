/*
 * Lists one machine's paid records within a time range, then lets the user download a printable
 * file and send it to a WeChat chat. launch packs the machine id, both time strings and a flag
 * into the intent; initView reads them, builds the list and calls searchData, whose result comes
 * back in dryingSearchDataSuc. The print button asks the presenter for a file address, and
 * requestPrintDataSuccess passes a non-empty one to downloadFile. downloadFile saves into
 * files/pdf and on success calls wxShare(String), which stores the path in mShareFile before
 * wxShare(IWXAPI) builds and sends the share request, so the two share methods must run in that
 * order.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.SafeClickListener;
import com.jiarui.base.utils.FileUtil;
import com.jiarui.base.utils.StringUtils;
import com.jiarui.base.widgets.BaseRecyclerAdapter;
import com.jiarui.base.widgets.RecyclerViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.bean.DryingRecord;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp.DryingRecordPresent;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.mvp.DryingRecordView;
import com.norvovel.android.tuba40.appContext.MyApp;
import com.norvovel.android.tuba40.wxapi.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class DryRecordPayHistoryActivity extends BaseActivity<DryingRecordPresent> implements DryingRecordView{


    private static final String KEY_MACH_ID = "MACH_ID";
    /**
     * This flag only chooses the title.
     */
    private static final String KEY_YUYANG = "key_yu_yang";
    private boolean mIsYuyang;
    public static final String yyyyMMddHHmm = "yyyy-MM-dd HH:mm";
    public static final String KEY_START_TIME = "START_TIME";
    public static final String KEY_END_TIME = "END_TIME";
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat(yyyyMMddHHmm);
    /**
     * Date only, for the pay time on each row.
     */
    private final SimpleDateFormat mPayTimeFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    private String mEndTime;
    private String mStartTime;
    private int mMachId;

    private RecyclerView mRv;
    private Button mBtnPrint;

    /**
     * Holds only paid records, and the adapter reads it directly.
     */
    private List<DryingRecord.DryingDayRecord> mPayList = new ArrayList<>();
    private BaseRecyclerAdapter<DryingRecord.DryingDayRecord> mAdapter;

    public static void launch(Context context, int machId, String startTime, String endTime, boolean isYuyang){
        Intent intent = new Intent(context, DryRecordPayHistoryActivity.class);
        intent.putExtra(KEY_MACH_ID, machId)
                .putExtra(KEY_START_TIME, startTime)
                .putExtra(KEY_YUYANG, isYuyang)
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

        // Without an intent the flag stays false.
        if (getIntent() != null) {
            mIsYuyang = getIntent().getBooleanExtra(KEY_YUYANG, false);
        }
        setTitle(mIsYuyang ? "育秧缴费明细" : "烘干缴费明细");

        mRv = findViewById(R.id.rv_drying_record_list);
        mBtnPrint = findViewById(R.id.btn_print);
        mMachId = getIntent().getIntExtra(KEY_MACH_ID, 0);
        mStartTime = getIntent().getStringExtra(KEY_START_TIME);
        mEndTime = getIntent().getStringExtra(KEY_END_TIME);

        mAdapter = new BaseRecyclerAdapter<DryingRecord.DryingDayRecord>(this, mPayList,
                R.layout.drying_day_record_pay_history_item) {

            @Override
            public void bindData(RecyclerViewHolder holder, int position, DryingRecord.DryingDayRecord item) {
                TextView time = holder.itemView.findViewById(R.id.drying_record_time);
                TextView weight = holder.itemView.findViewById(R.id.drying_record_weight);
                TextView pAmount = holder.itemView.findViewById(R.id.drying_record_amount);
                TextView upload = holder.itemView.findViewById(R.id.drying_record_status);

                // payTime is in seconds and is scaled to milliseconds; the long literal keeps the
                // product in long arithmetic, so 90 becomes 90000 ms.
                time.setText(mPayTimeFormatter.format(new Date(item.getPayTime() * 1000L)));
                weight.setText(decimalFormat.format((item.getWeight())) + "吨");
                // pAmount is shown as given, with no decimal formatting.
                pAmount.setText(item.getpAmount() + "元");
                // The status label is hidden once a record is confirmed.
                upload.setVisibility(item.isConfirm() ? View.GONE : View.VISIBLE);
            }
        };
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mBtnPrint.setOnClickListener(new SafeClickListener() {
            @Override
            public void safeClick(View v) {
                // The print request sends only the machine id; the reply arrives in
                // requestPrintDataSuccess.
                mPresenter.requestPrint(String.valueOf(mMachId));
            }
        });
        searchData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drying_pay_history;
    }

    @Override
    public void dryingSearchDataSuc(DryingRecord dryingRecord) {
        mPayList.clear();
        List<DryingRecord.DryingDayRecord> dayList = dryingRecord.getDayList();
        for (DryingRecord.DryingDayRecord record : dayList) {
            // Unlike the unpaid screen, no weight threshold applies here: every paid record is
            // listed.
            if (record.isPaid()) {//需要显示
                mPayList.add(record);
            }
        }
        mAdapter.notifyDataSetChanged();
        // This method only ever makes the print button visible, never hides it, and does so once
        // there is something to print.
        if (!mPayList.isEmpty()){
            mBtnPrint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestPrintDataSuccess(String url) {
        // An empty address only shows a toast; nothing is downloaded.
        if (StringUtils.isEmpty(url)){
            showShortToast("文件下载地址为空");
        }else {
            downloadFile(url);
        }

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

    private void searchData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("machId", String.valueOf(mMachId));
        paramsMap.put("startTime", String.valueOf(timeToTimestamp(mStartTime)));
        paramsMap.put("endTime", String.valueOf(timeToTimestamp(mEndTime)));
        mPresenter.dryingSearchData(paramsMap);
    }


    /**
     * Same conversion as on the unpaid screen: a string that cannot be parsed turns into the
     * current time, truncated to whole seconds.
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

    /**
     * Set by each download and read by its error callback to find the partial file.
     */
    private String mFilePath;

    private void downloadFile(String url) {
        mFilePath = getFilePath();
        String fileName = getFileName(url);
        showLoading("下载中...");
        // FileCallBack writes the body to mFilePath/fileName and then calls back with that file or
        // with the error.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(mFilePath, fileName) {
            @Override
            public void onError(Call call, Exception e) {
                stopLoading();
                // A failed download removes whatever part of the file was written, so no broken
                // file stays behind.
                deleteDirAndFile(new File(mFilePath, fileName));
                showShortToast("下载失败");
            }

            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onResponse(File response){
                stopLoading();
                // The finished file's absolute path starts the share.
                wxShare(response.getAbsolutePath());
            }
        });
    }

    /**
     * Carries the downloaded path from wxShare(String) to wxShare(IWXAPI).
     */
    private String mShareFile;

    private void wxShare(String path) {
        mShareFile = path;
        // IWXAPI是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // Sharing only goes ahead when the WeChat client is installed; otherwise the user gets a
        // toast.
        if (api.isWXAppInstalled()) {
            wxShare(api);
        } else {
            showShortToast("请先安装微信客户端");
        }
    }

    private void wxShare(IWXAPI api) {
        // MyApp.WexinTag is set to "Share" before the request is sent.
        MyApp.WexinTag = "Share";
        // The file path is first turned into a share URI string by FileUtil and then set on the
        // file object.
        String shareFileUri = FileUtil.getShareFileUri(mContext, new File(mShareFile));
        WXFileObject shareFile = new WXFileObject();
        shareFile.setFilePath(shareFileUri);

        WXMediaMessage msg = new WXMediaMessage(shareFile);
        // The title follows the getFileName rule, so a path ending in "report.pdf" gives
        // "report.pdf".
        msg.title = getFileName(mShareFile);//标题
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shar_icon);
        msg.thumbData = Utils.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WXSceneSession sends the file into a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The transaction id is built from the "FileShare" label so the request can be told apart.
        req.transaction = Utils.buildTransaction("FileShare");
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * Takes the last segment after "/": "a/b/report.pdf" gives "report.pdf", and "a/b/" gives "b"
     * because split drops trailing empty strings. Without a "/", or with an empty value, the name
     * is the current time in milliseconds.
     */
    private String getFileName(String url) {
        String name = null;
        if (StringUtils.isNotEmpty(url) && (url.contains("/"))) {
            name = url.split("/")[url.split("/").length - 1];
        } else {
            name = String.valueOf(System.currentTimeMillis());
        }
        return name;
    }

    private String getFilePath() {
        // Files go into a "pdf" folder under the app's private files directory, which is created
        // when it is missing.
        String filePath = getFilesDir().getAbsolutePath() + File.separator + "pdf";
        File filedir = new File(filePath);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        return filePath;
    }

    /**
     * Deletes depth first: children go before their directory because File.delete cannot remove a
     * directory that still has entries, and a path that does not exist is skipped.
     */
    private void deleteDirAndFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDirAndFile(f);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }
}
