/*
 * Binds the user_me_profile_item layout: a RelativeLayout root holding an attribute TextView, two
 * ImageViews, a value TextView and a LinearLayout named valueLayout. inflate produces the tree and
 * passes it to bind. bind performs five id lookups in a fixed order and stops at the first one
 * that returns null. Because each lookup overwrites id before searching, the exception raised
 * after the labelled block names the view that failed, never one found earlier. A binding is
 * created only when all five views exist, so its public fields are never null.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class UserMeProfileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attribute;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView settingArrow;

  @NonNull
  public final TextView value;

  @NonNull
  public final LinearLayout valueLayout;

  private UserMeProfileItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView attribute,
      @NonNull ImageView ivLogo, @NonNull ImageView settingArrow, @NonNull TextView value,
      @NonNull LinearLayout valueLayout) {
    this.rootView = rootView;
    this.attribute = attribute;
    this.ivLogo = ivLogo;
    this.settingArrow = settingArrow;
    this.value = value;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMeProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMeProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only informs the layout params here; the addView below is what
    // places the row in it.
    View root = inflater.inflate(R.layout.user_me_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMeProfileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The lookup order (attribute, iv_logo, setting_arrow, value, value_layout) decides which id
      // is reported when several are absent; with both iv_logo and value missing, the message
      // names iv_logo.
      id = R.id.attribute;
      TextView attribute = ViewBindings.findChildViewById(rootView, id);
      if (attribute == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.setting_arrow;
      ImageView settingArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingArrow == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_layout;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order after the root. The root is cast to
      // RelativeLayout only here, once every child has been found.
      return new UserMeProfileItemBinding((RelativeLayout) rootView, attribute, ivLogo,
          settingArrow, value, valueLayout);
    }
    // Reached only through a break, when id holds the resource of the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
