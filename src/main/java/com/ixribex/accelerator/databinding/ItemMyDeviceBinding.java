/*
 * Binds item_my_device, a LinearLayout whose children include a logo, two containers and three
 * text views. inflate builds the tree and hands the root to bind. bind looks up six children by
 * id, casts the root for layoutRoot, and throws naming the first child not found; otherwise it
 * builds the binding through the private constructor.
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

public final class ItemMyDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Same object as rootView, passed in twice by bind.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * A LinearLayout, as the lookup in bind assigns it; the other container, rlDevice, is a
   * RelativeLayout.
   */
  @NonNull
  public final LinearLayout rlAddDevice;

  @NonNull
  public final RelativeLayout rlDevice;

  @NonNull
  public final TextView tvDeviceWifi;

  @NonNull
  public final TextView tvSpeedState;

  @NonNull
  public final TextView tvTile;

  private ItemMyDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout layoutRoot, @NonNull LinearLayout rlAddDevice,
      @NonNull RelativeLayout rlDevice, @NonNull TextView tvDeviceWifi,
      @NonNull TextView tvSpeedState, @NonNull TextView tvTile) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutRoot = layoutRoot;
    this.rlAddDevice = rlAddDevice;
    this.rlDevice = rlDevice;
    this.tvDeviceWifi = tvDeviceWifi;
    this.tvSpeedState = tvSpeedState;
    this.tvTile = tvTile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the LinearLayout root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // A cast between lookups rather than a lookup, so it never appears in the missing-id
      // message; a root of another type throws ClassCastException.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      // Each later lookup runs only after the earlier ones succeed, so a failure reported for
      // tvTile means the five views before it were all found.
      id = R.id.rl_add_device;
      LinearLayout rlAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDevice == null) {
        break missingId;
      }

      id = R.id.rl_device;
      RelativeLayout rlDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice == null) {
        break missingId;
      }

      id = R.id.tvDeviceWifi;
      TextView tvDeviceWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceWifi == null) {
        break missingId;
      }

      id = R.id.tvSpeedState;
      TextView tvSpeedState = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedState == null) {
        break missingId;
      }

      id = R.id.tvTile;
      TextView tvTile = ViewBindings.findChildViewById(rootView, id);
      if (tvTile == null) {
        break missingId;
      }

      // Argument order mirrors the constructor, with the three TextViews last as tvDeviceWifi,
      // tvSpeedState, tvTile; swapping them would compile but bind the wrong texts.
      return new ItemMyDeviceBinding((LinearLayout) rootView, ivLogo, layoutRoot, rlAddDevice,
          rlDevice, tvDeviceWifi, tvSpeedState, tvTile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
