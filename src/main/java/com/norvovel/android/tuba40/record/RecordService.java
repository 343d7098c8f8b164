/*
 * Records microphone audio in AMR-NB to the single cache file AUDIO_URL, so each recording
 * replaces the previous one. start deletes the old file, then configures, prepares and starts a
 * MediaRecorder. stop ends and releases the recorder and reports whether the file has content.
 * isRecording simply tells whether a recorder is held.
 */
package com.norvovel.android.tuba40.record;

import android.media.MediaRecorder;

import com.norvovel.android.tuba40.appContext.MyApp;

import java.io.File;
import java.io.IOException;

/** Records the voice note from the microphone into the one file AUDIO_URL. */
public class RecordService {
    /** The recording's file. */
    public static String AUDIO_URL = new File(MyApp.getAppContext().getCacheDir(), "voice_note.amr").getPath();
    private MediaRecorder mRecorder;

    /** Starts a new recording over the last one. */
    public void start() throws IOException {
        new File(AUDIO_URL).delete();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(AUDIO_URL);
        mRecorder.prepare();
        mRecorder.start();
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    /** Ends the recording; true when the file holds sound. */
    public boolean stop() {
        if (mRecorder == null) {
            return false;
        }
        try {
            // A stop that throws is swallowed, so release and the null reset still run and
            // isRecording turns false.
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken
        }
        mRecorder.release();
        mRecorder = null;
        return new File(AUDIO_URL).length() > 0;
    }
}
