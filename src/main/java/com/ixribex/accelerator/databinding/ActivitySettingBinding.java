/*
 * Binds the activity_setting layout: bind finds three included item layouts, a plain View and a
 * TextView by id, and wraps each included layout in its own UserMeProfileItemBinding. The binding
 * is constructed only after every lookup and nested bind has completed; a missing id raises a
 * NullPointerException with its resource name.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these is a nested binding, so the views inside an included layout are reached through
   * that binding's own fields rather than through this class.
   */
  @NonNull
  public final UserMeProfileItemBinding layout1;

  @NonNull
  public final UserMeProfileItemBinding layout2;

  @NonNull
  public final UserMeProfileItemBinding layout3;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvLoginOut;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull UserMeProfileItemBinding layout1, @NonNull UserMeProfileItemBinding layout2,
      @NonNull UserMeProfileItemBinding layout3, @NonNull View line1,
      @NonNull TextView tvLoginOut) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.line1 = line1;
    this.tvLoginOut = tvLoginOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; parent
    // otherwise only supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout1;
      View layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, so any failure inside
      // UserMeProfileItemBinding.bind surfaces before layout2 and the later ids are checked.
      UserMeProfileItemBinding binding_layout1 = UserMeProfileItemBinding.bind(layout1);

      id = R.id.layout2;
      View layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }
      UserMeProfileItemBinding binding_layout2 = UserMeProfileItemBinding.bind(layout2);

      id = R.id.layout3;
      View layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }
      UserMeProfileItemBinding binding_layout3 = UserMeProfileItemBinding.bind(layout3);

      id = R.id.line1;
      // line1 is kept as a plain View, so a view of any class with this id satisfies the lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, binding_layout1, binding_layout2,
          binding_layout3, line1, tvLoginOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
