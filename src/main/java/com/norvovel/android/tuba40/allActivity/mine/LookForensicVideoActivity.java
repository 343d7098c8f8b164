/*
 * Plays the video attached to a forensic record. It gets the URL through a chain of null checks,
 * and if one is found, sets it on the player and schedules playback 500 ms later through a
 * handler. The lifecycle methods pass pause and resume on to GSYVideoManager, and onDestroy
 * releases the player and clears any queued messages.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.BindView;

import com.jiarui.base.bases.BaseActivity;
import com.jiarui.base.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.mine.bean.SceneForensicsNewBean;
import com.norvovel.android.tuba40.utils.video.VideoPlayView;

import java.lang.ref.WeakReference;

/**
 *  查看取证视频
 */

public class LookForensicVideoActivity extends BaseActivity {
	public static final String SCENE_FORENSICS_ROWS_BEAN="scene_forensics_rows_bean";
	private SceneForensicsNewBean.RowsBean rowsBean;
	@BindView(R.id.act_play_video_mPlayView)
	VideoPlayView mVideoPlayer;
	private PlayHandler mPlayHandler;

	@Override
	public void initPresenter() {

	}

	/**
	 * Stays null if the bean, its video or its media is missing. In that case no URL is set and no
	 * playback is scheduled.
	 */
	String videoUrl;

	@Override
	public void initView() {
		setTitle();
		tv_title.setText("作业后视频");
		Bundle bundle=getIntent().getExtras();
		if(bundle==null){
			showShortToast("数据错误");
			finish();
			fininshActivityAnim();
			return;
		}
		rowsBean=bundle.getParcelable(SCENE_FORENSICS_ROWS_BEAN);
		if(rowsBean!=null){
			SceneForensicsNewBean.RowsBean.VideoBean video = rowsBean.getVideo();
			if(video!=null){
				SceneForensicsNewBean.RowsBean.BeforeBean.MediaBean media = video.getMedia();
				if(media!=null){
					videoUrl=media.getUrl();
				}
			}

		}
		if(StringUtils.isNotEmpty(videoUrl)){
			mVideoPlayer.setVideoUrl(videoUrl);
			mPlayHandler=new PlayHandler(this);
			showVideo();
		}
	}

	/**
	 * The handler is static and holds only a weak reference, so a queued message does not keep the
	 * activity alive. If the activity has already been collected, the message is ignored.
	 */
	private static class PlayHandler extends Handler {
		private WeakReference<LookForensicVideoActivity> mActivity;
		PlayHandler(LookForensicVideoActivity mActivity){
			this.mActivity=new WeakReference<LookForensicVideoActivity>(mActivity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mActivity!=null&&mActivity.get()!=null){
				mActivity.get().immPlay();
			}
		}
	}

	private void showVideo() {
		// Releases any video already playing before the delayed start is queued.
		GSYVideoManager.releaseAllVideos();
		//启动视频
		if(mPlayHandler!=null) {
			// Sends message 0 with a 500 ms delay; handleMessage then calls immPlay on the
			// activity if it still exists.
			mPlayHandler.sendEmptyMessageDelayed(0, 500);
		}
	}

	private void immPlay(){
		mVideoPlayer.immPlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GSYVideoManager.onResume(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GSYVideoManager.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//释放所有
		GSYVideoManager.releaseAllVideos();
		// Clearing every queued message stops a pending delayed start from firing after the screen
		// has closed.
		if(mPlayHandler!=null) {
			mPlayHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_look_forensic_video;
	}
}
