/*
 * Connects BindPhoneNumberActivity's fields to views in the layout, and routes clicks on the
 * get-code button, the password checkbox and the submit button to its single onClick method, which
 * tells them apart by view id. Each of those three views is stored in the activity's field, cast
 * to the declared type. It is also kept in a private field here so that unbind can remove its
 * listener. The debouncing listener drops a click that comes too soon after another, so a fast
 * double tap does not send two requests.
 */
package com.norvovel.android.tuba40.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.norvovel.android.tuba40.R;

public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
    private BindPhoneNumberActivity target;

    private View view2131231731;
    private View view2131233310;
    private View view2131233192;

    public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
        // The one-argument form searches the activity window's decor view, so the content view
        // must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
        this.target = target;

        View view;
        target.mRegisterEditPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_edit_phone, "field 'mRegisterEditPhone'", EditText.class);
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // TextView. A layout change therefore fails at bind time, not at first use.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bind_getcode_but, "field 'mRegisterGetBut' and method 'onClick'");
        target.mRegisterGetBut = butterknife.internal.Utils.castView(view, R.id.bind_getcode_but, "field 'mRegisterGetBut'", TextView.class);
        view2131231731 = view;
        // All three click listeners forward to the same onClick, so any new clickable view added
        // here needs a matching case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRegisterEditPcode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_edit_pcode, "field 'mRegisterEditPcode'", EditText.class);
        target.register_lr_pass = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_lr_pass, "field 'register_lr_pass'", LinearLayout.class);
        target.mRegisterEditPass = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_edit_pass, "field 'mRegisterEditPass'", EditText.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.register_check_pass, "field 'mRegisterCheckPass' and method 'onClick'");
        target.mRegisterCheckPass = butterknife.internal.Utils.castView(view, R.id.register_check_pass, "field 'mRegisterCheckPass'", CheckBox.class);
        view2131233310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.pass_register_button, "field 'mPassRegisterButton' and method 'onClick'");
        target.mPassRegisterButton = butterknife.internal.Utils.castView(view, R.id.pass_register_button, "field 'mPassRegisterButton'", Button.class);
        view2131233192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNtextviewo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ntextviewo, "field 'mNtextviewo'", TextView.class);
        target.register_lr_xy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_lr_xy, "field 'register_lr_xy'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing it. The fields can then be nulled after
        // this.target is null, and a second unbind throws.
        BindPhoneNumberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRegisterEditPhone = null;
        target.mRegisterGetBut = null;
        target.mRegisterEditPcode = null;
        target.register_lr_pass = null;
        target.mRegisterEditPass = null;
        target.mRegisterCheckPass = null;
        target.mPassRegisterButton = null;
        target.mNtextviewo = null;
        target.register_lr_xy = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        view2131231731.setOnClickListener(null);
        view2131231731 = null;
        view2131233310.setOnClickListener(null);
        view2131233310 = null;
        view2131233192.setOnClickListener(null);
        view2131233192 = null;
    }
}
