/*
 * Connects SchedulingAddressActivity to its layout through ButterKnife: it looks up the address
 * text view and the list view, stores them in the activity's fields, and routes taps on the
 * address text and the save button to the activity's onClick. The clicked views are kept so that
 * unbind can detach their listeners and clear the fields.
 */
package com.norvovel.android.tuba40.allActivity.machineForecast;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.widget.ListViewForScrollView;

public class SchedulingAddressActivity_ViewBinding implements Unbinder {
  private SchedulingAddressActivity target;

  private View view2131231530;

  private View view2131231529;

  public SchedulingAddressActivity_ViewBinding(SchedulingAddressActivity target) {
    // The activity's window decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SchedulingAddressActivity_ViewBinding(final SchedulingAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text is used only in that error
    // message.
    view = Utils.findRequiredView(source, R.id.act_sheduling_address_tv, "field 'address_tv' and method 'onClick'");
    target.address_tv = Utils.castView(view, R.id.act_sheduling_address_tv, "field 'address_tv'", TextView.class);
    view2131231530 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one press triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address_lv = Utils.findRequiredViewAsType(source, R.id.act_scheduling_address_lv, "field 'address_lv'", ListViewForScrollView.class);
    // The save button has no field, only a listener, and the view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.act_sheduling_address_save, "method 'onClick'");
    view2131231529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchedulingAddressActivity target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address_tv = null;
    target.address_lv = null;

    // Removing the listeners stops these views from calling into the released activity.
    view2131231530.setOnClickListener(null);
    view2131231530 = null;
    view2131231529.setOnClickListener(null);
    view2131231529 = null;
  }
}
