/*
 * Wraps the views of the item_gridview layout so callers reach them as typed fields instead of
 * repeated findViewById calls. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each child by id and stops at the first one that is missing; otherwise it
 * calls the private constructor, and callers then read the public fields or getRoot.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ItemGridviewBinding implements ViewBinding {
  /**
   * Same CardView object as cvView, since bind passes the root in for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvView;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  private ItemGridviewBinding(@NonNull CardView rootView, @NonNull CardView cvView,
      @NonNull FrameLayout flLayout, @NonNull ImageView ivLogo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvView = cvView;
    this.flLayout = flLayout;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root rather than parent,
    // which bind needs for its cast, while parent still supplies layout params. Attaching is a
    // separate step and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as cvView; a root that is not a CardView throws ClassCastException
      // here, before any id lookup.
      CardView cvView = (CardView) rootView;

      id = R.id.flLayout;
      FrameLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemGridviewBinding((CardView) rootView, cvView, flLayout, ivLogo,
          tvName);
    }
    // id still holds the id of the lookup that failed, so if flLayout was found but ivLogo was
    // not, id is R.id.ivLogo and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
