/*
 * Connects the confirm, subtract and add views to the activity's onViewClicked through debouncing
 * click listeners, which ignore rapid repeat clicks. It keeps each view so unbind can detach its
 * listener. The one-argument constructor searches the window's decor view. unbind may run only
 * once, because target is cleared on the first call.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;

public class MachineDetailsUpdateActivity_ViewBinding implements Unbinder {
  private MachineDetailsUpdateActivity target;

  private View confirmView;

  private View subtractView;

  private View addView;

  public MachineDetailsUpdateActivity_ViewBinding(MachineDetailsUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MachineDetailsUpdateActivity_ViewBinding(final MachineDetailsUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so all three ids must exist in the
    // root.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtract, "method 'onViewClicked'");
    subtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops their references to the activity, and the views are released
    // afterwards.
    confirmView.setOnClickListener(null);
    confirmView = null;
    subtractView.setOnClickListener(null);
    subtractView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
