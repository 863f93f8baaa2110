/*
 * Binds the activity_device_info layout: six included rows, each wrapped in an
 * ItemTwoTextHorizontalBinding, and one TextView, all found by ID under a RelativeLayout root.
 * inflate creates the tree and calls bind, which checks the views one at a time in declaration
 * order. The binding is constructed only when all seven views are present. Callers reach the views
 * inside each row through the nested binding objects held in layout1 to layout6.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * layout1 to layout6 all use the same nested binding type; which row shows which value is
   * decided by the code that fills them, not here.
   */
  @NonNull
  public final ItemTwoTextHorizontalBinding layout1;

  @NonNull
  public final ItemTwoTextHorizontalBinding layout2;

  @NonNull
  public final ItemTwoTextHorizontalBinding layout3;

  @NonNull
  public final ItemTwoTextHorizontalBinding layout4;

  @NonNull
  public final ItemTwoTextHorizontalBinding layout5;

  @NonNull
  public final ItemTwoTextHorizontalBinding layout6;

  @NonNull
  public final TextView tvUnBindDevice;

  private ActivityDeviceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemTwoTextHorizontalBinding layout1,
      @NonNull ItemTwoTextHorizontalBinding layout2,
      @NonNull ItemTwoTextHorizontalBinding layout3,
      @NonNull ItemTwoTextHorizontalBinding layout4,
      @NonNull ItemTwoTextHorizontalBinding layout5,
      @NonNull ItemTwoTextHorizontalBinding layout6, @NonNull TextView tvUnBindDevice) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.tvUnBindDevice = tvUnBindDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params to the inflated root. The root is
    // attached in the next step, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on failure it holds the ID of the first absent view,
    // and views after it are never searched.
    missingId: {
      id = R.id.layout1;
      View layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }
      // Each row is wrapped right after its lookup succeeds, so if a later view is missing, the
      // nested bindings already built are thrown away along with the exception.
      ItemTwoTextHorizontalBinding binding_layout1 = ItemTwoTextHorizontalBinding.bind(layout1);

      id = R.id.layout2;
      View layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }
      ItemTwoTextHorizontalBinding binding_layout2 = ItemTwoTextHorizontalBinding.bind(layout2);

      id = R.id.layout3;
      View layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }
      ItemTwoTextHorizontalBinding binding_layout3 = ItemTwoTextHorizontalBinding.bind(layout3);

      id = R.id.layout4;
      View layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }
      ItemTwoTextHorizontalBinding binding_layout4 = ItemTwoTextHorizontalBinding.bind(layout4);

      id = R.id.layout5;
      View layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }
      ItemTwoTextHorizontalBinding binding_layout5 = ItemTwoTextHorizontalBinding.bind(layout5);

      id = R.id.layout6;
      View layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }
      ItemTwoTextHorizontalBinding binding_layout6 = ItemTwoTextHorizontalBinding.bind(layout6);

      id = R.id.tvUnBindDevice;
      TextView tvUnBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBindDevice == null) {
        // This is the last check: if it fails, all six rows were found but the method still
        // throws, naming tvUnBindDevice.
        break missingId;
      }

      // The constructor takes the six nested bindings in order 1 to 6. Swapping two arguments
      // would still compile but would attach rows to the wrong fields.
      return new ActivityDeviceInfoBinding((RelativeLayout) rootView, binding_layout1,
          binding_layout2, binding_layout3, binding_layout4, binding_layout5, binding_layout6,
          tvUnBindDevice);
    }
    // getResourceName turns the numeric id into a readable name, such as a package-qualified
    // id/layout3, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
