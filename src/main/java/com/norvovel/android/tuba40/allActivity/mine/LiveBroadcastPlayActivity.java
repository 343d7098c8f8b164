/*
 * Plays one device's live stream with IjkMediaPlayer and counts down the user's free viewing
 * seconds. The device and base-info beans arrive in the intent from the list screen. initView
 * starts playback from a URL built from the camera number, and livePreviewSucc resets the player
 * onto a URL built from the returned client id. While the screen is resumed, a timer reports 3
 * seconds of use every 3 seconds. Each success lowers the local count by 3 and closes the screen
 * once 3 or fewer remain.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jiarui.base.bases.BaseActivity;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLivePreviewBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLiveTimeUsingBean;
import com.norvovel.android.tuba40.allActivity.mine.presenter.LiveBroadcastPresenter;
import com.norvovel.android.tuba40.allActivity.mine.view.LiveBroadcastView;
import com.norvovel.android.tuba40.bean.UserLoginBiz;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveBroadcastPlayActivity extends BaseActivity<LiveBroadcastPresenter> implements LiveBroadcastView {
    public static final String TAG = "LiveBroadcastPlay";
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.tv_cameraNo)
    TextView tv_cameraNo;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private SurfaceView showView;
    private IjkMediaPlayer ijkMediaPlayer;
    private String url = "http://203.0.113.10/stream/video/43100136629-1";
    private LiveBroadcastDeviceInfoBean liveBroadcastDeviceInfoBean;
    private LiveBroadcastBaseInfoBean liveBroadcastBaseInfoBean;
    private Timer timer;
    /**
     * Seconds left in this screen's countdown. initView replaces it with the base-info value when
     * that bean was passed, and device4gtimeUsingSucc lowers it.
     */
    private int deviceTime = 78;

    @Override
    public int getLayoutId() {
        return R.layout.live_broadcast_play;
    }

    @Override
    public void initPresenter() {
        mPresenter = new LiveBroadcastPresenter(this);
        UserLoginBiz.getInstance(this).readUserInfo().getId();
        Intent intent = getIntent();
        liveBroadcastDeviceInfoBean = (LiveBroadcastDeviceInfoBean) intent.getSerializableExtra("liveBroadcastDeviceInfoBean");
        liveBroadcastBaseInfoBean = (LiveBroadcastBaseInfoBean) intent.getSerializableExtra("liveBroadcastBaseInfoBean");
        // The preview request for this camera is answered in livePreviewSucc, which switches the
        // stream source.
        mPresenter.livePreview(liveBroadcastDeviceInfoBean.getCameraNo());
    }

    @Override
    public void initView() {
        showView = findViewById(R.id.surfaceView);
        url="http://203.0.113.10/stream/video/" + liveBroadcastDeviceInfoBean.getCameraNo() + "-1";
        ijkMediaPlayer = new IjkMediaPlayer();
        showView.getHolder().addCallback(callback);
        tv_cameraNo.setText("设备号："+liveBroadcastDeviceInfoBean.getCameraNo());
        if (liveBroadcastBaseInfoBean != null)
        {
            tv_time.setText("免费观看时长本月还剩："+liveBroadcastBaseInfoBean.getDeviceTime()+"秒：");
            // For example, "60" starts the countdown at 60. Without the bean, the field's initial
            // value is used.
            deviceTime = Integer.parseInt(liveBroadcastBaseInfoBean.getDeviceTime());
        }
        try {
            ijkMediaPlayer.setDataSource(this, Uri.parse(url), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ijkMediaPlayer.prepareAsync();
        ijkMediaPlayer.start();
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void livePreviewSucc(LiveBroadcastLivePreviewBean liveBroadcastLivePreviewBean) {
        LiveBroadcastView.super.livePreviewSucc(liveBroadcastLivePreviewBean);
        Log.d(TAG, "livePreviewSucc: " + liveBroadcastLivePreviewBean.toString());
        url="http://203.0.113.10/stream/video/" + liveBroadcastLivePreviewBean.getClientId() + "-1";
        // reset() returns a player that already has a source to idle, which is needed before
        // setDataSource can be called again. The surface is then set again for the new source.
        ijkMediaPlayer.reset();
        ijkMediaPlayer.setSurface(showView.getHolder().getSurface());
        try {
            ijkMediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ijkMediaPlayer.prepareAsync();
        ijkMediaPlayer.start();
    }

    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Binds the player to the holder each time the surface changes, so video follows the
            // current surface.
            ijkMediaPlayer.setDisplay(surfaceHolder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer on every resume, because onPause cancels the previous one and a cancelled
        // Timer cannot schedule again. The first tick comes after 1 second, then one every 3
        // seconds.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, and posting to tv_time moves the
                // presenter call onto the UI thread.
                tv_time.post(new Runnable() {
                    @Override
                    public void run() {

                        String id = UserLoginBiz.getInstance(LiveBroadcastPlayActivity.this).readUserInfo().getId();
                        mPresenter.device4gtimeUsing(id, 3, liveBroadcastDeviceInfoBean.getCameraNo());
                    }
                });
            }
        }, 1000, 3000);
    }

    @Override
    public void device4gtimeUsingSucc(LiveBroadcastLiveTimeUsingBean liveBroadcastLiveTimeUsingBean) {
        LiveBroadcastView.super.device4gtimeUsingSucc(liveBroadcastLiveTimeUsingBean);
        Log.d(TAG, "device4gtimeUsingSucc: " + liveBroadcastLiveTimeUsingBean.toString());
        // Each reported tick subtracts 3. Starting from 10: 7 updates the label, 4 updates it
        // again, and 1 shows the toast and closes the screen.
        deviceTime -= 3;
        if (deviceTime <= 3) {
            Toast.makeText(LiveBroadcastPlayActivity.this, "你的直播试用时间已用完，请联系客户增加时间", Toast.LENGTH_LONG).show();
            finish();
        } else {
            tv_time.setText("免费观看时长本月还剩：" + deviceTime + "秒");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops reporting usage while the screen is not in the foreground.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        // The stream is closed with the screen.
        ijkMediaPlayer.stop();
        ijkMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void showLoading(String title) {
        startProgressDialog(title);
    }


    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

}
