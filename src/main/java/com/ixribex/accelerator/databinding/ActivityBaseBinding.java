/*
 * Binds the activity_base layout, whose root is a LinearLayout, and exposes that root and a
 * Toolbar found by ID. bind needs only one lookup, because llRootBaseView is the root view itself
 * and not a child.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final LinearLayout llRootBaseView;

  private ActivityBaseBinding(@NonNull LinearLayout rootView, @NonNull Toolbar baseToolbar,
      @NonNull LinearLayout llRootBaseView) {
    this.rootView = rootView;
    this.baseToolbar = baseToolbar;
    this.llRootBaseView = llRootBaseView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_toolbar;
      Toolbar baseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbar == null) {
        break missingId;
      }

      // No lookup is done here: this field and getRoot return the same object, so code can use
      // either one to reach the root.
      LinearLayout llRootBaseView = (LinearLayout) rootView;

      // Both LinearLayout arguments are the same rootView. A root that is not a LinearLayout
      // throws ClassCastException at the cast above, before this line runs.
      return new ActivityBaseBinding((LinearLayout) rootView, baseToolbar, llRootBaseView);
    }
    // Reached only when the Toolbar is missing, since it is the only lookup. The message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
