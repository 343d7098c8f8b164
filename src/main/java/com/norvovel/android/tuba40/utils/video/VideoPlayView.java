/*
 * Holds a video URL and a play-state string, moving the state as play, pause, resume and release
 * are called.
 */
package com.norvovel.android.tuba40.utils.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * The app's video view on the GSY player: it keeps the video's URL and plays it on immPlay. The player itself is a
 * stand-in (see GSYVideoManager), so the state is kept and nothing is decoded.
 */
public class VideoPlayView extends FrameLayout implements GSYVideoManager.Player {
    /** IDLE, PLAYING, PAUSED or RELEASED. */
    private String state = "IDLE";
    private String videoUrl;

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Starts playing at once. */
    public void immPlay() {
        // With no URL nothing happens and the state stays as it was. With a URL, the view is
        // registered through GSYVideoManager.setCurrent and marked PLAYING whatever the earlier
        // state, RELEASED included.
        if (videoUrl != null) {
            GSYVideoManager.setCurrent(this);
            state = "PLAYING";
        }
    }

    public String getState() {
        return state;
    }

    @Override
    public void onVideoPause() {
        // Only a playing view pauses; an idle or released view keeps its state.
        if ("PLAYING".equals(state)) {
            state = "PAUSED";
        }
    }

    @Override
    public void onVideoResume(boolean seek) {
        // Only a paused view resumes; the seek flag is ignored.
        if ("PAUSED".equals(state)) {
            state = "PLAYING";
        }
    }

    @Override
    public void release() {
        state = "RELEASED";
    }
}
