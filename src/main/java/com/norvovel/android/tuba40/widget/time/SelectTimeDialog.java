/*
 * Offers a date picker and an optional 24-hour time picker, formats the choice and passes it to a
 * listener on confirm.
 */
package com.norvovel.android.tuba40.widget.time;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.norvovel.android.tuba40.R;

import java.util.Locale;

/** Picks a date, "yyyy-MM-dd", or with the time, "yyyy-MM-dd HH:mm" (the default). */
public class SelectTimeDialog extends Dialog {
    private final boolean mWithTime;
    private OnGetTimeListener mListener;

    public interface OnGetTimeListener {
        void onGetTime(String time);
    }

    public SelectTimeDialog(Context context) {
        this(context, true);
    }

    public SelectTimeDialog(Context context, boolean withTime) {
        super(context);
        mWithTime = withTime;
        setContentView(R.layout.dialog_select_time);
        DatePicker date = findViewById(R.id.dialog_select_time_date);
        TimePicker time = findViewById(R.id.dialog_select_time_time);
        time.setIs24HourView(true);
        // In date-only mode the time picker is GONE, so it takes no space.
        time.setVisibility(withTime ? View.VISIBLE : View.GONE);
        findViewById(R.id.dialog_select_time_confirm).setOnClickListener(v -> {
            // DatePicker months count from 0, so 1 is added to give "01" to "12". Locale.US keeps
            // the digits ASCII whatever the device language.
            String picked = String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
            if (mWithTime) {
                // Appended only in time mode, giving for example " 09:05" with zero-padded 24-hour
                // fields.
                picked += String.format(Locale.US, " %02d:%02d", time.getHour(), time.getMinute());
            }
            // The dialog closes before the listener runs; with no listener set, confirm only
            // closes it.
            dismiss();
            if (mListener != null) {
                mListener.onGetTime(picked);
            }
        });
    }

    public void setOnGetTimeListener(OnGetTimeListener listener) {
        mListener = listener;
    }
}
