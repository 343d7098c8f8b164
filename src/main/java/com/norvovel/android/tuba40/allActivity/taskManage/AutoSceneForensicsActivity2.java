/*
 * Shows one block-diagram record for a bid in a one-row list and sends the user on from there.
 * Both start methods put the bid id and a work start time into the intent and set the static
 * isLocal flag that initView reads. initView then builds the list, asks the presenter to query by
 * bid and start time, and starts a background retry of backed-up uploads. The presenter answers
 * through queryListSucc, showErrorTip or noMoreData. An empty result first retries with workStart
 * set to zero, and only an empty result at zero opens ActualBlockDiagramAutoActivity and finishes
 * this screen.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.bases.OnRequestDataListener;
import com.jiarui.base.glide.GlideUtil;
import com.jiarui.base.utils.DensityUtil;
import com.jiarui.base.utils.TUtil;
import com.jiarui.base.widgets.CommonAdapter;
import com.jiarui.base.widgets.ViewHolder;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.machineForecast.bean.AutoForensicsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.SceneForensicsBean;
import com.norvovel.android.tuba40.utils.DataBackup;
import com.norvovel.android.tuba40.utils.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AutoSceneForensicsActivity2 extends BaseActivity<AutoSceneForensicsPresenter> implements AutoSceneForensicsView, OnRequestDataListener {

    /**
     * Intent extra keys written by the start methods and read back in initView; the bid-only
     * launch writes only BID_ID and WORK_START.
     */
    public static final String BID_ID = "bid_id";
    public static final String ADDR_ID = "addr_id";
    public static final String AREA = "area";
    public static final String FILE_PATH = "path";
    //工作开始时间
    public static final String WORK_START = "workStart";


    private String bidId;
    private String addrId;
    private int area;
    private String filePath;
    TextView act_scene_forensics_address;
    ListView act_scene_forensics_lv;

    private Handler mHandler = new Handler();
    private CommonAdapter<ActualBlockDiagramAutoBean> mLvAdapter;
    private List<ActualBlockDiagramAutoBean> mLvData;

    private LinearLayout.LayoutParams mImgParams;

    /**
     * Local launch: it stores every extra and writes an empty string in place of a null addrId, so
     * initView reads a non-null address id. It sets isLocal before startActivity so that the new
     * screen's initView sees true.
     */
    public static void start(Context context, String bidId, String addrId,
                             String fileOutputPath, int area, long workTime) {
        Intent intent = new Intent(context, AutoSceneForensicsActivity2.class);
        Bundle bundle = new Bundle();

        bundle.putString(BID_ID, bidId);
        bundle.putString(ADDR_ID, addrId == null ? "" : addrId);
        bundle.putInt(AREA, area);
        bundle.putString(FILE_PATH, fileOutputPath);
        bundle.putLong(WORK_START, workTime);
        isLocal = true;

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This is static, so it is shared by every instance of the screen. The local launch sets it and
     * the bid-only launch clears it; initView reads the address, area and path extras only while it
     * is true.
     */
    private static boolean isLocal = true;

    /**
     * Bid-only launch: it passes a work start of 0, so the first query already uses zero, and an
     * empty result makes noMoreData go straight to startAutoForensics. Clearing isLocal makes
     * initView leave addrId, area and filePath unset.
     */
    public static void start(Context context, String bidId) {
        Intent intent = new Intent(context, AutoSceneForensicsActivity2.class);
        Bundle bundle = new Bundle();

        bundle.putString(BID_ID, bidId);
        bundle.putLong(WORK_START, 0);

        isLocal = false;

        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.auto_act_scene_forensics;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AutoSceneForensicsPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        setTitle();
        tv_title.setText("现场取证");
        // initRefresh registers this screen as the request listener, and pull-to-refresh is then
        // switched off; the list is loaded by the requestData call below.
        initRefresh(this);
        mRefreshLayout.setEnableRefresh(false);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no bid id to query, so the screen reports a data error and
        // closes with its exit animation before any list or presenter work starts.
        if (bundle == null) {
            showShortToast("数据错误");
            finish();
            fininshActivityAnim();
            return;
        }

        bidId = bundle.getString(BID_ID);
        workStart = bundle.getLong(WORK_START, 0);

        if (isLocal) {
            addrId = bundle.getString(ADDR_ID);
            area = bundle.getInt(AREA, 0);
            filePath = bundle.getString(FILE_PATH);
        }

        // The adapter must exist before requestData, because the presenter callbacks fill mLvData
        // and call notifyDataSetChanged and getCount on the adapter.
        initListView();

        requestData();

        // Retries backed-up uploads from the tuba folder on external storage on a pool thread,
        // away from the main thread. An exception there is printed and does not reach the screen.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DataBackup dataBackup = new DataBackup(Environment
                            .getExternalStorageDirectory()
                            + File.separator + "tuba", false);
                    dataBackup.retryUpload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The view binding attaches this to the add-land button; a click replaces this screen with the
     * block-diagram screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_scene_forensics_add_land:
                //添加地块
                startAutoForensics();
                break;
        }
    }


    private void initListView() {
        // Each image is half of the screen width less 30dp. For example, a 1080px screen at 3x
        // density gives (1080 - 90) / 2 = 495px square.
        int imgSize = (TUtil.getScreenWidth(mContext) - DensityUtil.dp2px(30)) / 2;
        mImgParams = new LinearLayout.LayoutParams(imgSize, imgSize);

        mLvData = new ArrayList<>();
        mLvAdapter = new CommonAdapter<ActualBlockDiagramAutoBean>(mContext, mLvData, R.layout.auto_scene_forensics_item) {
            @Override
            public void convert(ViewHolder holder, final ActualBlockDiagramAutoBean bean) {
                holder.setText(R.id.act_scene_forensics_item_mu, "(" + bean.workArea
                        + "亩) 作业地块:" + bean.areaId
                        + "  ID:" + bean.id);

                final ImageView iv_track = holder.getView(R.id.act_scene_forensics_item_track_img);
                final ImageView iv_before = holder.getView(R.id.act_scene_forensics_item_before_img);
                final ImageView iv_ing = holder.getView(R.id.act_scene_forensics_item_ing_img);

                iv_track.setLayoutParams(mImgParams);
                iv_before.setLayoutParams(mImgParams);
                iv_ing.setLayoutParams(mImgParams);

                // All three images are fixed drawable resources, not media from the row. Each tap
                // opens a viewer keyed by the screen's bidId, not by the row's bean.
                GlideUtil.loadImg(mContext, R.mipmap.qz_photo2, iv_track, R.mipmap.img_load_error);
                GlideUtil.loadImg(mContext, R.mipmap.qz_sp1, iv_before, R.mipmap.img_load_error);
                GlideUtil.loadImg(mContext, R.mipmap.qz_photo1, iv_ing, R.mipmap.img_load_error);


                iv_track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = 0;
                        AutoShowerPicActivity.start(AutoSceneForensicsActivity2.this, type,
                                bidId);
                    }
                });

                iv_before.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = 1;
                        AutoShowerVideoActivity.start(AutoSceneForensicsActivity2.this, type,
                                bidId);
                    }
                });

                iv_ing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The third image opens the track screen with false and null, and again
                        // passes only bidId.
                        AutoShowTrackActivity.start(AutoSceneForensicsActivity2.this,
                                false, null,
                                bidId);
                    }
                });
            }
        };
        act_scene_forensics_lv.setAdapter(mLvAdapter);
    }

    private int page = 1;
    private int row = 1;
    private long workStart;

    @Override
    public void requestData() {
        // Queries by bid and the current workStart; noMoreData may set workStart to zero and call
        // this again.
        mPresenter.queryList(bidId, workStart);
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
        failureAfter(mLvAdapter.getCount());
    }

    @Override
    public void queryListSucc(ActualBlockDiagramAutoBean bean) {
        // Each success replaces the whole list with the single returned bean, so the list never
        // holds more than one row.
        mLvData.clear();
        mLvData.add(bean);
        mLvAdapter.notifyDataSetChanged();

        successAfter(mLvAdapter.getCount());

        page++;
    }

    @Override
    public void queryListFail() {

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
    protected void onPause() {
        super.onPause();
        // Removes any pending handler callbacks and messages so that none run while the screen is
        // paused.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void queryListSucc(AutoForensicsBean bean) {

    }

    @Override
    public void queryAddressAllLandInfoSuc(SceneForensicsBean bean) {

    }


    /**
     * Request shape with paging fields and a params block that holds a user id, a work type, an
     * area id, and work start and end times.
     */
    public static class RequestBean {
        public int page;
        public int row;
        public RequestBeanData params;

        public static class RequestBeanData {
            public String uid;
            public int workType;
            public String areaId;
            public long workStart;
            public long workEnd;
        }

    }

    @Override
    public void noMoreData() {
        // Example: a screen launched with workTime 5000 that finds nothing first queries with
        // 5000. This branch then sets 0 and queries again, and a second empty result calls
        // startAutoForensics. A non-empty list is left as it is.
        if (mLvData.isEmpty() && workStart > 0) {
            //根据开始时间查询，如果没有才重置时间
            workStart = 0;
            requestData();
        } else {
            if (mLvData.isEmpty()) {
                startAutoForensics();
            }
        }
    }

    private void startAutoForensics() {
        // finish follows so that pressing back on the block-diagram screen does not return here.
        startActivity(ActualBlockDiagramAutoActivity.class, ActualBlockDiagramAutoActivity.getBundle(bidId));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
