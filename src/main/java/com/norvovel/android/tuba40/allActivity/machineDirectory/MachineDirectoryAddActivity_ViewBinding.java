/*
 * Fills MachineDirectoryAddActivity's view fields from a root view and gives eight views click
 * listeners that all call the activity's onClick. The one-argument constructor uses the window's
 * decor view as the root. The constructor finds and casts each required view, storing it in the
 * activity's field when it has one and in a local field when it takes clicks. unbind reverses
 * this: it clears every activity field and click listener and forgets the target, so a second call
 * throws. Every id read here must be present in the layout, or binding fails at once.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiarui.base.widgets.ScrollGridView;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.widget.ListViewForScrollView;

public class MachineDirectoryAddActivity_ViewBinding implements Unbinder {
  private MachineDirectoryAddActivity target;

  private View addressView;

  private View typeView;

  private View monthsView;

  private View brandView;

  private View plateView;

  private View modelView;

  private View submitView;

  private View rightView;

  public MachineDirectoryAddActivity_ViewBinding(MachineDirectoryAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MachineDirectoryAddActivity_ViewBinding(final MachineDirectoryAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts to the given class, throwing with the
    // quoted field name if the view is missing or of another type.
    target.mNamePhoneLayout = Utils.findRequiredViewAsType(source, R.id.name_phone_layout, "field 'mNamePhoneLayout'", LinearLayout.class);
    target.name_ed = Utils.findRequiredViewAsType(source, R.id.act_machine_diretory_add_name_ed, "field 'name_ed'", EditText.class);
    target.phone_ed = Utils.findRequiredViewAsType(source, R.id.act_machine_diretory_add_phone_ed, "field 'phone_ed'", EditText.class);
    target.address_machine_liner = Utils.findRequiredViewAsType(source, R.id.select_address_machine_liner, "field 'address_machine_liner'", LinearLayout.class);
    target.input_equipment_id_liner = Utils.findRequiredViewAsType(source, R.id.input_equipment_id_liner, "field 'input_equipment_id_liner'", LinearLayout.class);
    // Views that are both a field and clickable are looked up once as a plain View, then cast for
    // the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.act_machine_diretory_register_address_tv, "field 'address_tv' and method 'onClick'");
    target.address_tv = Utils.castView(view, R.id.act_machine_diretory_register_address_tv, "field 'address_tv'", TextView.class);
    addressView = view;
    // Each click listener is a debouncing one that forwards the clicked view to onClick, where the
    // activity tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_machine_diretory_type_tv, "field 'type_tv' and method 'onClick'");
    target.type_tv = Utils.castView(view, R.id.act_machine_diretory_type_tv, "field 'type_tv'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.equipment_id_et = Utils.findRequiredViewAsType(source, R.id.act_machine_diretory_equipment_id_et, "field 'equipment_id_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_machine_diretory_moths_tv, "field 'moths_tv' and method 'onClick'");
    target.moths_tv = Utils.castView(view, R.id.act_machine_diretory_moths_tv, "field 'moths_tv'", TextView.class);
    monthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_machine_diretory_brand_tv, "field 'brand_tv' and method 'onClick'");
    target.brand_tv = Utils.castView(view, R.id.act_machine_diretory_brand_tv, "field 'brand_tv'", TextView.class);
    brandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_machine_diretory_platenumber_tv, "field 'plate_tv' and method 'onClick'");
    // This view is cast to EditText, unlike the other clickable fields, which are TextViews, and
    // it still gets a click listener.
    target.plate_tv = Utils.castView(view, R.id.act_machine_diretory_platenumber_tv, "field 'plate_tv'", EditText.class);
    plateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_machine_diretory_model_tv, "field 'model_tv' and method 'onClick'");
    target.model_tv = Utils.castView(view, R.id.act_machine_diretory_model_tv, "field 'model_tv'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.machineGv = Utils.findRequiredViewAsType(source, R.id.act_machine_diretory_add_view_gv, "field 'machineGv'", ScrollGridView.class);
    // The line_ fields are stored as plain Views, so no cast is done for them.
    target.line_brand = Utils.findRequiredView(source, R.id.line_brand, "field 'line_brand'");
    target.ll_brand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'll_brand'", LinearLayout.class);
    target.line_plate = Utils.findRequiredView(source, R.id.line_plate, "field 'line_plate'");
    target.ll_plate = Utils.findRequiredViewAsType(source, R.id.ll_plate, "field 'll_plate'", LinearLayout.class);
    target.line_model = Utils.findRequiredView(source, R.id.line_model, "field 'line_model'");
    target.ll_model = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'll_model'", LinearLayout.class);
    target.mMachineLv = Utils.findRequiredViewAsType(source, R.id.machine_details_lv, "field 'mMachineLv'", ListViewForScrollView.class);
    // The submit and right views only take clicks and have no activity field, so only their local
    // references are kept, for unbind.
    view = Utils.findRequiredView(source, R.id.act_machine_diretory_add_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is set to null.
    MachineDirectoryAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNamePhoneLayout = null;
    target.name_ed = null;
    target.phone_ed = null;
    target.address_machine_liner = null;
    target.input_equipment_id_liner = null;
    target.address_tv = null;
    target.type_tv = null;
    target.equipment_id_et = null;
    target.moths_tv = null;
    target.brand_tv = null;
    target.plate_tv = null;
    target.model_tv = null;
    target.machineGv = null;
    target.line_brand = null;
    target.ll_brand = null;
    target.line_plate = null;
    target.ll_plate = null;
    target.line_model = null;
    target.ll_model = null;
    target.mMachineLv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    addressView.setOnClickListener(null);
    addressView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    monthsView.setOnClickListener(null);
    monthsView = null;
    brandView.setOnClickListener(null);
    brandView = null;
    plateView.setOnClickListener(null);
    plateView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
