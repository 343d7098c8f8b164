/*
 * Exercises the drying record screen for one machine: a range picked in the system date and time
 * pickers is queried for weight, count, charts, fees and photos, the intake chart follows its own
 * range set in the app's time dialog, and a single-run control follows one run from its own start.
 * The YU_YANG extra switches the same screen to seedling figures. open stores the activity in a
 * field that text, pick and points read, so each test calls open first.
 */
package com.norvovel.android.tuba40.allActivity.grainDryingNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.taskManage.DryRecordPicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DryingRecordActivityTest extends AppTest {
    private DryingRecordActivity activity;

    private void open(int machId, boolean isYuYang) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DryingRecordActivity.class)
                .putExtra("MACH_ID", machId).putExtra("YU_YANG", isYuYang)
                .putExtra("EQUIPMENT_MODEL", "5HXG-30").putExtra("FACTORY_NAME", "金穗烘干中心");
        activity = Robolectric.buildActivity(DryingRecordActivity.class, intent).setup().get();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a date, then a time, in the two system pickers that the range fields open. */
    private void pick(int field, int year, int month, int day) {
        click(activity.findViewById(field));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 shows as 11 in the field.
        date.updateDate(year, month, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens the time picker, now the latest dialog, and the time is set to
        // midnight.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(0, 0);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private int points(int chart) {
        LineChart lineChart = activity.findViewById(chart);
        // An empty chart may hold no data object, so it counts as zero points before getData is
        // touched.
        return lineChart.isEmpty() ? 0 : lineChart.getData().getEntryCount();
    }

    @Test
    public void showsTheMachinesDryingForAPickedRange() {
        open(2001, false);
        assertEquals("烘干", text(R.id.tv_title));
        // Before any query the total is zero and there are no photos to open.
        assertEquals("0.00吨", text(R.id.tv_number));
        click(activity.findViewById(R.id.cl_photo_container));
        assertEquals("没有查询到作业照片", toast());

        pick(R.id.tv_start_time, 2026, 10, 30);
        pick(R.id.tv_end_time, 2026, 11, 4);
        assertEquals("2026-11-30 00:00", text(R.id.tv_start_time));
        click(activity.findViewById(R.id.tv_query));

        // The query fills the figures; the outflow chart gets three points while the intake chart
        // stays empty until its own range is picked.
        assertEquals("5.75吨", text(R.id.tv_number));
        assertEquals("3", text(R.id.tv_flip_count));
        assertEquals(3, points(R.id.lineChartOut));
        assertEquals(0, points(R.id.lineChartInto));
        assertEquals("用户状态：欠费", text(R.id.tv_user_status));
        assertEquals("设备型号：5HXG-30", text(R.id.tv_equipment_model));
        assertEquals("本年度共有效烘干 9.75 吨", text(R.id.tv_total_weight));
        assertEquals("待上传 5.75 吨，待缴费 28.77 元", text(R.id.tv_money_info));
        assertEquals("累计待缴费5.75吨，费用￥28.77", text(R.id.tv_total_unUpweight));
        assertEquals("作业照片(3)", text(R.id.tv_photo_hint));
        assertEquals("2026-12-02 09:30", text(R.id.tv_photo_time2));

        click(activity.findViewById(R.id.cl_photo_container));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DryRecordPicActivity.class.getName(), next.getComponent().getClassName());
        // The machine id is passed on as a string although it arrived as an int extra.
        assertEquals("2001", next.getStringExtra(DryRecordPicActivity.KEY_MACH_ID));

        // the intake chart follows its own range, picked in the app's time dialog
        click(activity.findViewById(R.id.tv_into_start_time));
        // The intake range uses the app's own dialog, whose date and time widgets are found by id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dialog_select_time_date)).updateDate(2026, 11, 2);
        ((TimePicker) dialog.findViewById(R.id.dialog_select_time_time)).setHour(0);
        ((TimePicker) dialog.findViewById(R.id.dialog_select_time_time)).setMinute(0);
        click(dialog.findViewById(R.id.dialog_select_time_confirm));
        assertEquals("2026-12-02 00:00", text(R.id.tv_into_start_time));
        assertEquals(3, points(R.id.lineChartInto));
        // Setting the intake range redraws only its chart; the total stays as queried.
        assertEquals("5.75吨", text(R.id.tv_number));
    }

    @Test
    public void showsTheSeedlingFigures() {
        open(2002, true);
        assertEquals("育秧", text(R.id.tv_title));
        // Seedling mode hides the payment tips.
        assertEquals(View.GONE, activity.findViewById(R.id.dry_pay_hint_tips).getVisibility());
        pick(R.id.tv_start_time, 2026, 11, 1);
        click(activity.findViewById(R.id.tv_query));
        // Seedling totals show area, then trays with a 圈 count in parentheses, on two lines.
        assertEquals("12.5亩\n300盘(6圈)", text(R.id.tv_number));
        assertEquals("本年度共有效育秧 12.5 亩,300 盘", text(R.id.tv_total_weight));
        assertEquals("用户状态：正常", text(R.id.tv_user_status));
    }

    @Test
    public void aSingleRunStartsBlankAndRefreshesFromItsOwnStart() {
        open(2001, false);
        pick(R.id.tv_start_time, 2026, 10, 30);
        click(activity.findViewById(R.id.tv_query));
        assertEquals("5.75吨", text(R.id.tv_number));

        // The single-run button cycles start, end, reset and back; starting a run shows its start
        // time and zeroes the pending fee and photo count.
        click(activity.findViewById(R.id.tv_temp_start));
        assertEquals("结束", text(R.id.tv_temp_start));
        assertTrue(text(R.id.tv_one_time_work).startsWith("开始时间："));
        assertEquals("待上传 0.00 吨，待缴费 0.0 元", text(R.id.tv_money_info));
        assertEquals("作业照片(0)", text(R.id.tv_photo_hint));

        click(activity.findViewById(R.id.tv_temp_start));
        assertEquals("重置", text(R.id.tv_temp_start));
        // Once the run ends the refresh remark appears, and refresh queries from the run's start.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_refresh_remark).getVisibility());

        // the run began just now: nothing was dried since
        click(activity.findViewById(R.id.tv_temp_refresh));
        // The run began moments earlier, so the total is zero while the range field still shows
        // the start picked before.
        assertEquals("0.00吨", text(R.id.tv_number));
        assertEquals("2026-11-30 00:00", text(R.id.tv_start_time));

        click(activity.findViewById(R.id.tv_temp_start));
        // Reset puts the button back to start and clears the run label.
        assertEquals("开始", text(R.id.tv_temp_start));
        assertEquals("单次烘干", text(R.id.tv_one_time_work));
        // after the reset a refresh queries from the range start again
        click(activity.findViewById(R.id.tv_temp_refresh));
        assertEquals("5.75吨", text(R.id.tv_number));
    }
}
