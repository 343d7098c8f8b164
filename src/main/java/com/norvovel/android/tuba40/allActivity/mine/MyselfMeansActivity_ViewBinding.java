/*
 * Connects the profile layout to MyselfMeansActivity. The constructor looks up each required view
 * id under a root view, casts it and stores it in the activity's fields, and routes clicks on the
 * five clickable views to the activity's single onClick. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiarui.base.glide.CircleImageView;
import com.norvovel.android.tuba40.R;

public class MyselfMeansActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value marks the bindings as already released.
   */
  private MyselfMeansActivity target;

  /**
   * These references are kept only so unbind can detach the click listeners.
   */
  private View iconLayoutView;
  private View nicknameLayoutView;
  private View dataLayoutView;
  private View sexLayoutView;
  private View logoutView;

  public MyselfMeansActivity_ViewBinding(MyselfMeansActivity activity) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  public MyselfMeansActivity_ViewBinding(final MyselfMeansActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or has the wrong type, and the quoted text names
    // the field in that error.
    target.mMyselfMeansUserIcon = Utils.findRequiredViewAsType(source, R.id.myself_means_user_icon, "field 'mMyselfMeansUserIcon'", CircleImageView.class);
    // Described as both a field and a method because this view fills a field and also forwards
    // clicks.
    view = Utils.findRequiredView(source, R.id.myself_means_icon_layout, "field 'mMyselfMeansIconLayout' and method 'onClick'");
    target.mMyselfMeansIconLayout = Utils.castView(view, R.id.myself_means_icon_layout, "field 'mMyselfMeansIconLayout'", LinearLayout.class);
    iconLayoutView = view;
    // The debouncing listener ignores further clicks that arrive before the first is handled. It
    // then calls the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMyselfMeansMem = Utils.findRequiredViewAsType(source, R.id.myself_means_mem, "field 'mMyselfMeansMem'", TextView.class);
    target.mMyselfMeansNickname = Utils.findRequiredViewAsType(source, R.id.myself_means_nickname, "field 'mMyselfMeansNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myself_means_nickname_layout, "field 'mMyselfMeansNicknameLayout' and method 'onClick'");
    target.mMyselfMeansNicknameLayout = Utils.castView(view, R.id.myself_means_nickname_layout, "field 'mMyselfMeansNicknameLayout'", LinearLayout.class);
    nicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMyselfMeansData = Utils.findRequiredViewAsType(source, R.id.myself_means_data, "field 'mMyselfMeansData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myself_means_data_layout, "field 'mMyselfMeansDataLayout' and method 'onClick'");
    target.mMyselfMeansDataLayout = Utils.castView(view, R.id.myself_means_data_layout, "field 'mMyselfMeansDataLayout'", RelativeLayout.class);
    dataLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMyselfMeansSex = Utils.findRequiredViewAsType(source, R.id.myself_means_sex, "field 'mMyselfMeansSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myself_means_sex_layout, "field 'mMyselfMeansSexLayout' and method 'onClick'");
    target.mMyselfMeansSexLayout = Utils.castView(view, R.id.myself_means_sex_layout, "field 'mMyselfMeansSexLayout'", RelativeLayout.class);
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMyselfMeansPhoneNum = Utils.findRequiredViewAsType(source, R.id.myself_means_phone_num, "field 'mMyselfMeansPhoneNum'", TextView.class);
    // The phone row is bound without a listener, and initView also disables it.
    target.mMyselfMeansPhoneNumLayout = Utils.findRequiredViewAsType(source, R.id.myself_means_phone_num_layout, "field 'mMyselfMeansPhoneNumLayout'", RelativeLayout.class);
    target.mMyselfMeansWxLogin = Utils.findRequiredViewAsType(source, R.id.myself_means_wx_login, "field 'mMyselfMeansWxLogin'", TextView.class);
    target.mMyselfMeansWxLoginLayout = Utils.findRequiredViewAsType(source, R.id.myself_means_wx_login_layout, "field 'mMyselfMeansWxLoginLayout'", RelativeLayout.class);
    target.mHomeLocationText = Utils.findRequiredViewAsType(source, R.id.home_location_text, "field 'mHomeLocationText'", TextView.class);
    target.mMyselfHometownLocation = Utils.findRequiredViewAsType(source, R.id.myself_hometown_location, "field 'mMyselfHometownLocation'", TextView.class);
    target.mMyselfGoodsLocation = Utils.findRequiredViewAsType(source, R.id.myself_goods_location, "field 'mMyselfGoodsLocation'", RelativeLayout.class);
    // The logout text has no field, so this saved reference is the only handle unbind has for it.
    view = Utils.findRequiredView(source, R.id.myself_means_tv_loginout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyselfMeansActivity target = this.target;
    // A second unbind fails here instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the field references so the activity no longer holds the views.
    target.mMyselfMeansUserIcon = null;
    target.mMyselfMeansIconLayout = null;
    target.mMyselfMeansMem = null;
    target.mMyselfMeansNickname = null;
    target.mMyselfMeansNicknameLayout = null;
    target.mMyselfMeansData = null;
    target.mMyselfMeansDataLayout = null;
    target.mMyselfMeansSex = null;
    target.mMyselfMeansSexLayout = null;
    target.mMyselfMeansPhoneNum = null;
    target.mMyselfMeansPhoneNumLayout = null;
    target.mMyselfMeansWxLogin = null;
    target.mMyselfMeansWxLoginLayout = null;
    target.mHomeLocationText = null;
    target.mMyselfHometownLocation = null;
    target.mMyselfGoodsLocation = null;

    // Removes each listener before dropping the reference, so the released views no longer call
    // into the activity.
    iconLayoutView.setOnClickListener(null);
    iconLayoutView = null;
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    dataLayoutView.setOnClickListener(null);
    dataLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
