/*
 * A text view that toggles playback of a voice note on each tap. mPlayer is non-null exactly while
 * a player exists, so a tap either releases it or creates a new one. play takes the URL from the
 * getter or falls back to the local recording, then prepares asynchronously. Completion, or any
 * error during setup, runs destroy, which also clears the selected state.
 */
package com.norvovel.android.tuba40.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.IOException;

/**
 * Plays a voice note on tap and stops on a second tap; it shows itself selected while playing. The URL comes from
 * OnGetNetworkAudioUrl; null plays the local recording (RecordService.AUDIO_URL).
 */
public class PlayTextView extends AppCompatTextView {
    private OnGetNetworkAudioUrl mUrlGetter;
    private MediaPlayer mPlayer;

    public interface OnGetNetworkAudioUrl {
        String onGetUrl();
    }

    public PlayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mPlayer != null) {
                destroy();
            } else {
                play();
            }
        });
    }

    public void setOnGetNetworkAudioUrl(OnGetNetworkAudioUrl getter) {
        mUrlGetter = getter;
    }

    private void play() {
        String url = mUrlGetter == null ? null : mUrlGetter.onGetUrl();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(url == null ? RecordService.AUDIO_URL : url);
            mPlayer.setOnCompletionListener(player -> destroy());
            // prepareAsync returns at once, so playback starts only in this callback. A tap before
            // it fires releases the player while it is still preparing.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
            setSelected(true);
        } catch (IOException | RuntimeException e) {
            destroy();
        }
    }

    /** Stops and releases the player. */
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        setSelected(false);
    }
}
