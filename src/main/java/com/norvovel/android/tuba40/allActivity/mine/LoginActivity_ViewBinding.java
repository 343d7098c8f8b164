/*
 * Binds LoginActivity's annotated fields to views found by id. Clicks on five of those views go to
 * target.onClick, the same ones listed in its @OnClick annotation. The constructor fails if a
 * required view is missing or has a different type. unbind clears the fields and the click
 * listeners, and can run only once.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvovel.android.tuba40.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The target is kept until unbind. A null value here means the bindings have already been
   * cleared.
   */
  private LoginActivity target;

  /**
   * Each of these fields keeps one clickable view, so that unbind can remove its listener later.
   */
  private View view7f080a84;

  private View view7f0806b0;

  private View view7f080f7e;

  private View view7f080bf1;

  private View view7f080c92;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLoginEditPhone = Utils.findRequiredViewAsType(source, R.id.login_edit_phone, "field 'mLoginEditPhone'", EditText.class);
    target.mLoginEditPass = Utils.findRequiredViewAsType(source, R.id.login_edit_pass, "field 'mLoginEditPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_check_pass, "field 'mLoginCheckPass' and method 'onClick'");
    target.mLoginCheckPass = Utils.castView(view, R.id.login_check_pass, "field 'mLoginCheckPass'", CheckBox.class);
    view7f080a84 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, which reduces the chance of duplicate
    // login requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_login_button, "field 'mPassLoginButton' and method 'onClick'");
    target.mPassLoginButton = Utils.castView(view, R.id.pass_login_button, "field 'mPassLoginButton'", Button.class);
    view7f080bf1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_text, "field 'mForgetPwdText' and method 'onClick'");
    target.mForgetPwdText = Utils.castView(view, R.id.forget_pwd_text, "field 'mForgetPwdText'", TextView.class);
    view7f0806b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_text, "field 'mRegisterText' and method 'onClick'");
    target.mRegisterText = Utils.castView(view, R.id.register_text, "field 'mRegisterText'", TextView.class);
    view7f080c92 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_but, "field 'mWxLoginBut' and method 'onClick'");
    target.mWxLoginBut = Utils.castView(view, R.id.wx_login_but, "field 'mWxLoginBut'", LinearLayout.class);
    view7f080f7e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The root layout is bound as a field only; it gets no click listener.
    target.mActivityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'mActivityLogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of failing later on the
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginEditPhone = null;
    target.mLoginEditPass = null;
    target.mLoginCheckPass = null;
    target.mPassLoginButton = null;
    target.mForgetPwdText = null;
    target.mRegisterText = null;
    target.mWxLoginBut = null;
    target.mActivityLogin = null;

    // Removing the listeners means the views no longer hold the anonymous classes that capture the
    // activity.
    view7f080a84.setOnClickListener(null);
    view7f080a84 = null;
    view7f080bf1.setOnClickListener(null);
    view7f080bf1 = null;
    view7f0806b0.setOnClickListener(null);
    view7f0806b0 = null;
    view7f080c92.setOnClickListener(null);
    view7f080c92 = null;
    view7f080f7e.setOnClickListener(null);
    view7f080f7e = null;
  }
}
