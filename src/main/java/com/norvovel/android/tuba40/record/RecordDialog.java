/*
 * A dialog wrapping one RecordService, with a record button that starts or stops according to
 * isRecording and a label that follows. Confirm and cancel both stop first, so the file is final
 * before it is checked or deleted. Confirm reports whether the file is non-empty, and cancel
 * deletes it and reports false. close resets the label, dismisses the dialog, then calls the
 * listener if one is set.
 */
package com.norvovel.android.tuba40.record;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.norvovel.android.tuba40.R;

import java.io.File;
import java.io.IOException;

/** Records a voice note: the button starts and stops, confirm keeps it (true when there is one), cancel drops it. */
public class RecordDialog extends Dialog {
    private final RecordService mRecorder = new RecordService();
    private OnClickConfirmListener mListener;

    public interface OnClickConfirmListener {
        void onClick(boolean flag);
    }

    public RecordDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_record);
        TextView record = findViewById(R.id.dialog_record_btn);
        record.setOnClickListener(v -> {
            if (mRecorder.isRecording()) {
                mRecorder.stop();
                record.setText("重新录音");
            } else {
                try {
                    mRecorder.start();
                    record.setText("停止录音");
                } catch (IOException e) {
                    Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.dialog_record_confirm).setOnClickListener(v -> {
            mRecorder.stop();
            // The file length is read directly, so a missing or zero-length file reports false.
            close(new File(RecordService.AUDIO_URL).length() > 0);
        });
        findViewById(R.id.dialog_record_cancel).setOnClickListener(v -> {
            mRecorder.stop();
            new File(RecordService.AUDIO_URL).delete();
            close(false);
        });
    }

    private void close(boolean kept) {
        ((TextView) findViewById(R.id.dialog_record_btn)).setText("开始录音");
        dismiss();
        if (mListener != null) {
            mListener.onClick(kept);
        }
    }

    public void setOnClickConfirmListener(OnClickConfirmListener listener) {
        mListener = listener;
    }
}
