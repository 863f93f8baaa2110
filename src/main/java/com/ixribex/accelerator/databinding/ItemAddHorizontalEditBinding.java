/*
 * Binds the item_add_horizontal_edit layout, whose root is a RelativeLayout, to six typed
 * children: an edit field, three text views, a linear layout and an arrow image. Inflation through
 * either inflate overload ends in bind, which resolves each child by id in declaration order. bind
 * either returns a binding with all six references set or throws on the first child it cannot
 * find. The binding is immutable once built.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * The getRoot override narrows the return type to RelativeLayout, so callers can use
 * RelativeLayout methods on the root without a cast.
 */
public final class ItemAddHorizontalEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView key;

  @NonNull
  public final LinearLayout llKey;

  @NonNull
  public final ImageView settingArrow;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView value;

  private ItemAddHorizontalEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
      @NonNull TextView key, @NonNull LinearLayout llKey, @NonNull ImageView settingArrow,
      @NonNull TextView tvStar, @NonNull TextView value) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.key = key;
    this.llKey = llKey;
    this.settingArrow = settingArrow;
    this.tvStar = tvStar;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddHorizontalEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddHorizontalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_horizontal_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddHorizontalEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.et_input;
      // The generic lookup is cast to the declared type at assignment, so a child with this id but
      // another view class raises ClassCastException rather than returning null.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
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

      // The root must itself be a RelativeLayout; any other root type fails this cast even when
      // every child was found.
      return new ItemAddHorizontalEditBinding((RelativeLayout) rootView, etInput, key, llKey,
          settingArrow, tvStar, value);
    }
    // Reports the missing child by resource name rather than by its numeric id, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
