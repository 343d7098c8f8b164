/*
 * Connects MeasurePrecisionActivity's views to its fields using ButterKnife helpers. The
 * constructor looks up the progress widget and the start TextView, and sends clicks on the start
 * view to target.onClick through a debouncing listener. unbind clears the fields and detaches that
 * listener.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.widget.RoundProgress;

public class MeasurePrecisionActivity_ViewBinding implements Unbinder {
    private MeasurePrecisionActivity target;
    private View view2131297630;

    /**
     * Binds against the window's decor view, so the activity's content must already be set.
     */
    public MeasurePrecisionActivity_ViewBinding(MeasurePrecisionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Required lookups throw if an id is not found under source, so the layout must contain both
     * ids.
     */
    public MeasurePrecisionActivity_ViewBinding(final MeasurePrecisionActivity target, View source) {
        this.target = target;

        View view;
        target.roundProgress = Utils.findRequiredViewAsType(source, R.id.socProgress, "field 'roundProgress'", RoundProgress.class);
        view = Utils.findRequiredView(source, R.id.act_actual_block_diagram_add_point, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.act_actual_block_diagram_add_point, "field 'start'", TextView.class);
        // Kept so unbind can detach the click listener later.
        view2131297630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MeasurePrecisionActivity target = this.target;
        // target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundProgress = null;
        target.start = null;

        view2131297630.setOnClickListener(null);
        view2131297630 = null;
    }
}
