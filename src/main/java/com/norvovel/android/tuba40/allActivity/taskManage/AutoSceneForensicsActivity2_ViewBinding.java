/*
 * Wires AutoSceneForensicsActivity2's address text view and list view from the layout, and sends
 * clicks on the add-land button to its onClick through a debouncing listener. The one-argument
 * constructor searches the window's decor view, so the content view must already be set, and a
 * missing required id throws at bind time. unbind clears the fields and the listener, and it may
 * run only once.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;

public class AutoSceneForensicsActivity2_ViewBinding implements Unbinder {
    private AutoSceneForensicsActivity2 target;

    private View view2131231387;

    public AutoSceneForensicsActivity2_ViewBinding(AutoSceneForensicsActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public AutoSceneForensicsActivity2_ViewBinding(final AutoSceneForensicsActivity2 target, View source) {
        this.target = target;

        View view;
        target.act_scene_forensics_address = Utils.findRequiredViewAsType(source, R.id.act_scene_forensics_address, "field 'act_scene_forensics_address'", TextView.class);
        target.act_scene_forensics_lv = Utils.findRequiredViewAsType(source, R.id.act_scene_forensics_lv, "field 'act_scene_forensics_lv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.act_scene_forensics_add_land, "method 'onClick'");
        view2131231387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AutoSceneForensicsActivity2 target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.act_scene_forensics_address = null;
        target.act_scene_forensics_lv = null;

        view2131231387.setOnClickListener(null);
        view2131231387 = null;
    }
}
