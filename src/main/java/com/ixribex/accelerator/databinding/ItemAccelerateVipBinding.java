/*
 * Gives typed access to the two children of the item_accelerate_vip layout: a BigRoundImageView
 * logo and a text view. Both inflate overloads inflate the layout and then pass the root to bind,
 * and bind can also be called directly on a root inflated elsewhere. bind looks up each child by
 * id and throws if any child is absent, so a returned binding always holds non-null references.
 * The fields are final, and the object does nothing beyond holding these views.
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
import com.ixribex.accelerator.weight.BigRoundImageView;

/**
 * Instances come only from bind, because the constructor is private; rootView stays private and is
 * reached through getRoot.
 */
public final class ItemAccelerateVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BigRoundImageView ivLogo;

  @NonNull
  public final TextView tvVip;

  private ItemAccelerateVipBinding(@NonNull LinearLayout rootView,
      @NonNull BigRoundImageView ivLogo, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccelerateVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccelerateVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_accelerate_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccelerateVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivLogo;
      BigRoundImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      return new ItemAccelerateVipBinding((LinearLayout) rootView, ivLogo, tvVip);
    }
    // Turns the id left over from the failed lookup into its resource name, e.g. a string ending
    // in id/tvVip, so the message shows which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
