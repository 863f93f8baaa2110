/*
 * Binds the four_text_horizontal_item layout: a LinearLayout root with two key TextViews and two
 * value TextViews. inflate creates the tree, and bind looks up key1, key2, value1 and value2 in
 * that order. It builds the binding only when all four are present. The binding only holds
 * references; setting the texts is left to the caller.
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

public final class FourTextHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  private FourTextHorizontalItemBinding(@NonNull LinearLayout rootView, @NonNull TextView key1,
      @NonNull TextView key2, @NonNull TextView value1, @NonNull TextView value2) {
    this.rootView = rootView;
    this.key1 = key1;
    this.key2 = key2;
    this.value1 = value1;
    this.value2 = value2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with false gives the root layout params from that parent while leaving it
   * unattached, for containers that add the view themselves.
   */
  @NonNull
  public static FourTextHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.four_text_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextHorizontalItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Keys are checked before values, so a layout missing key2 and value1 reports key2.
    missingId: {
      id = R.id.key1;
      TextView key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.value1;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      return new FourTextHorizontalItemBinding((LinearLayout) rootView, key1, key2, value1, value2);
    }
    // Only the break path reaches this line; a successful bind returns from inside the block
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
