/*
 * Binds item_one_text, whose root view is itself the only bound TextView, so bind needs no id
 * lookups and cannot fail on a missing child.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixribex.accelerator.R;

public final class ItemOneTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView as rootView; bind passes the root for both.
   */
  @NonNull
  public final TextView tvContent;

  private ItemOneTextBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOneTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false so the returned view is the TextView root, not parent, which bind then casts.
    View root = inflater.inflate(R.layout.item_one_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOneTextBinding bind(@NonNull View rootView) {
    // This explicit null check gives an exception with the message "rootView"; with no lookups, it
    // and the cast below are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView tvContent = (TextView) rootView;

    return new ItemOneTextBinding((TextView) rootView, tvContent);
  }
}
