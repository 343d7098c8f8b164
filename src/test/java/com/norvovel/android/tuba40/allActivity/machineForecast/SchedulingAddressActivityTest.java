/*
 * Robolectric tests for SchedulingAddressActivity, the screen that lists the saved cross-region
 * service areas. open() seeds two preferences before the activity is built: a comma-terminated
 * string of area names and a JSON area_list. It then lays out the window so the ListView creates
 * its row views, and row() reads those children, which exist only after a layout. The tests delete
 * rows and check that both preferences are rewritten. They also check that the add button opens
 * the multiple-select screen and that save either finishes the screen or asks for an area.
 */
package com.norvovel.android.tuba40.allActivity.machineForecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvovel.android.tuba40.AppTest;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SchedulingAddressActivityTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SchedulingAddressActivity open() {
        // Every entry ends with a comma, the last one too. That is why deleting the first area
        // leaves exactly "河南郑州市中牟县官渡镇,".
        PreferencesUtil.put(context, "sa_districtStr", "广西贵港市港北区港城镇,河南郑州市中牟县官渡镇,");
        PreferencesUtil.put(context, "sa_select_address_save", "{\"area_list\":["
                + "{\"province\":\"广西\",\"city\":\"贵港市\",\"area\":\"港北区\",\"town\":\"港城镇\"},"
                + "{\"province\":\"河南\",\"city\":\"郑州市\",\"area\":\"中牟县\",\"town\":\"官渡镇\"}]}");
        SchedulingAddressActivity activity = Robolectric.buildActivity(SchedulingAddressActivity.class).setup().get();
        // A height spec of 0 is UNSPECIFIED mode with size 0, so the root measures at its natural
        // height before the fixed 1080 × 1920 layout.
        activity.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        activity.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        return activity;
    }

    private static View row(SchedulingAddressActivity activity, int position) {
        // getChildAt indexes the visible children, which match adapter positions only while the
        // list is scrolled to the top.
        return ((ListView) activity.findViewById(R.id.act_scheduling_address_lv)).getChildAt(position);
    }

    @Test
    public void theSavedAreasAreShownDeletedAddedToAndSaved() {
        SchedulingAddressActivity activity = open();
        assertEquals("跨区服务地", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("河南郑州市中牟县官渡镇", ((TextView) row(activity, 1).findViewById(R.id.item_sheduling_address_name_tv)).getText().toString());

        // Deleting row 0 removes the Guangxi area from both the name string and the JSON list.
        click(row(activity, 0).findViewById(R.id.item_sheduling_address_delete_tv));
        assertEquals("河南郑州市中牟县官渡镇,", PreferencesUtil.get(context, "sa_districtStr", ""));
        assertFalse(((String) PreferencesUtil.get(context, "sa_select_address_save", "")).contains("港城镇"));

        click(activity.findViewById(R.id.act_sheduling_address_tv));
        assertEquals(SchedulingAddressSelectMultipleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.act_sheduling_address_save));
        assertTrue(((String) PreferencesUtil.get(context, "sa_select_address_save", "")).contains("官渡镇"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingToSaveAsksForAnArea() {
        SchedulingAddressActivity activity = open();
        click(row(activity, 0).findViewById(R.id.item_sheduling_address_delete_tv));
        // The list is laid out again so it rebuilds its children from the shortened data, and the
        // remaining area becomes child 0.
        activity.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        click(row(activity, 0).findViewById(R.id.item_sheduling_address_delete_tv));
        assertEquals("", PreferencesUtil.get(context, "sa_districtStr", ""));
        // Both areas are now gone, so save shows a prompt instead of finishing the screen.
        click(activity.findViewById(R.id.act_sheduling_address_save));
        assertEquals("请添加地址!", toast());
        assertFalse(activity.isFinishing());
    }
}
