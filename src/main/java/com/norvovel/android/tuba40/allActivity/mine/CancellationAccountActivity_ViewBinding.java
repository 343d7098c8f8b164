/*
 * Binds the confirm view of CancellationAccountActivity. The constructor looks up tv_confirm,
 * failing if the layout lacks it, and routes clicks through a debouncing listener to
 * target.onClick. unbind removes the listener and drops both references, and a second unbind
 * throws IllegalStateException.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;

public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  private View tvConfirmView;

  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CancellationAccountActivity_ViewBinding(final CancellationAccountActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
