/*
 * Butter Knife binding for LiveBroadcastPlayActivity. The constructor finds the three annotated
 * views in the given root (the window's decor view by default) and assigns them to the activity's
 * fields, failing if a view is missing or has the wrong type. unbind clears those fields and the
 * stored target.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;

public class LiveBroadcastPlayActivity_ViewBinding implements Unbinder {
  private LiveBroadcastPlayActivity target;

  @UiThread
  public LiveBroadcastPlayActivity_ViewBinding(LiveBroadcastPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveBroadcastPlayActivity_ViewBinding(LiveBroadcastPlayActivity target, View source) {
    this.target = target;

    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.tv_cameraNo = Utils.findRequiredViewAsType(source, R.id.tv_cameraNo, "field 'tv_cameraNo'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveBroadcastPlayActivity target = this.target;
    // The stored target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExit = null;
    target.tv_cameraNo = null;
    target.tv_time = null;
  }
}
