/*
 * Binds the item_add_horizontal_text layout, rooted in a RelativeLayout, to eight typed children:
 * four text views, two linear layouts, an arrow image and a plain View used as a line. Each
 * inflate overload inflates the layout and hands the root to bind. bind resolves every child by id
 * and throws a NullPointerException naming the first one it cannot find. Because every check must
 * pass before construction, a binding never holds a null field.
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

/**
 * Holds the root and eight children as final references; the private constructor ensures that only
 * bind creates instances.
 */
public final class ItemAddHorizontalTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attribute2;

  @NonNull
  public final TextView key;

  /**
   * Typed only as View, so this lookup accepts any view class carrying the line id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llKey;

  @NonNull
  public final ImageView settingArrow;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView value;

  @NonNull
  public final LinearLayout valueLayout;

  private ItemAddHorizontalTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView attribute2, @NonNull TextView key, @NonNull View line,
      @NonNull LinearLayout llKey, @NonNull ImageView settingArrow, @NonNull TextView tvStar,
      @NonNull TextView value, @NonNull LinearLayout valueLayout) {
    this.rootView = rootView;
    this.attribute2 = attribute2;
    this.key = key;
    this.line = line;
    this.llKey = llKey;
    this.settingArrow = settingArrow;
    this.tvStar = tvStar;
    this.value = value;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddHorizontalTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; callers that need container layout
    // params should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddHorizontalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_horizontal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddHorizontalTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.attribute2;
      TextView attribute2 = ViewBindings.findChildViewById(rootView, id);
      if (attribute2 == null) {
        break missingId;
      }

      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.line;
      // The plain View type means no cast can fail here; only a missing id stops the bind.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_key;
      LinearLayout llKey = ViewBindings.findChildViewById(rootView, id);
      if (llKey == null) {
        break missingId;
      }

      id = R.id.setting_arrow;
      ImageView settingArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingArrow == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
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

      // The root cast to RelativeLayout comes after all lookups, so a wrongly typed root is only
      // detected once every child has been found.
      return new ItemAddHorizontalTextBinding((RelativeLayout) rootView, attribute2, key, line,
          llKey, settingArrow, tvStar, value, valueLayout);
    }
    // The id still holds the value of the failed lookup and is converted to a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
