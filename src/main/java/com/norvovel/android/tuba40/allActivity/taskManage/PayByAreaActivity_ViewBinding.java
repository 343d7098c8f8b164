/*
 * Connects the two plan cards and the pay button of PayByAreaActivity to its onClick method
 * through debouncing listeners, which ignore rapid repeated taps. It keeps each view so that
 * unbind can later detach its listener.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;

public class PayByAreaActivity_ViewBinding implements Unbinder {
  private PayByAreaActivity target;

  private View consOnceView;

  private View consYearView;

  private View immediPayView;

  public PayByAreaActivity_ViewBinding(PayByAreaActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PayByAreaActivity_ViewBinding(final PayByAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and its message names the
    // method being bound.
    view = Utils.findRequiredView(source, R.id.cons_once, "method 'onClick'");
    consOnceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cons_year, "method 'onClick'");
    consYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_order_pay_immedi_pay, "method 'onClick'");
    immediPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The target is cleared first, then each listener is removed and each
    // view reference dropped, so the activity is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    consOnceView.setOnClickListener(null);
    consOnceView = null;
    consYearView.setOnClickListener(null);
    consYearView = null;
    immediPayView.setOnClickListener(null);
    immediPayView = null;
  }
}
