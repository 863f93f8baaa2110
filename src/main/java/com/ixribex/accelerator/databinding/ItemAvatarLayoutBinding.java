/*
 * Binds the item_avatar_layout layout to its logo image view and exposes the LinearLayout root as
 * layoutRoot. Both inflate overloads inflate the layout and delegate to bind. bind needs only one
 * lookup, for ivLogo, and throws when that child is missing. layoutRoot and rootView refer to the
 * same view.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ItemAvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain ImageView, unlike the rounded image types used for the logo in other item layouts.
   */
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutRoot;

  private ItemAvatarLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_avatar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Takes layoutRoot from the root itself instead of a lookup, because the root view is the
      // layout's outer LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      return new ItemAvatarLayoutBinding((LinearLayout) rootView, ivLogo, layoutRoot);
    }
    // Resolves the missing id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
