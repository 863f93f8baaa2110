/*
 * Holds typed references to the include_top_white layout, whose root is a RelativeLayout rather
 * than a LinearLayout. The inflate overloads inflate R.layout.include_top_white and pass the
 * result to bind, and bind can also wrap an existing view. bind resolves seven children by id and
 * takes layoutBaseTop from the root itself, throwing with the resource name of the first missing
 * id. A returned binding therefore has every field set, and layoutBaseTop and getRoot() return the
 * same object.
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

public final class IncludeTopWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddInner;

  @NonNull
  public final ImageView ivReturn;

  /**
   * Same object as rootView; it is taken from the root in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout layoutBaseTop;

  @NonNull
  public final LinearLayout llReturn;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlAdd;

  /**
   * Typed as plain View, so any view class carrying id top_line satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvPageName;

  private IncludeTopWhiteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAddInner,
      @NonNull ImageView ivReturn, @NonNull RelativeLayout layoutBaseTop,
      @NonNull LinearLayout llReturn, @NonNull LinearLayout llRight, @NonNull RelativeLayout rlAdd,
      @NonNull View topLine, @NonNull TextView tvAdd, @NonNull TextView tvPageName) {
    this.rootView = rootView;
    this.ivAddInner = ivAddInner;
    this.ivReturn = ivReturn;
    this.layoutBaseTop = layoutBaseTop;
    this.llReturn = llReturn;
    this.llRight = llRight;
    this.rlAdd = rlAdd;
    this.topLine = topLine;
    this.tvAdd = tvAdd;
    this.tvPageName = tvPageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTopWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout parameters are left for the
    // caller's container to supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies layout parameters, and addView below
    // attaches on request. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.include_top_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopWhiteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.iv_add_inner;
      ImageView ivAddInner = ViewBindings.findChildViewById(rootView, id);
      if (ivAddInner == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      // The root cast sits between lookups and does not change id. If the root is not a
      // RelativeLayout, ClassCastException is thrown here before ll_return and the later ids are
      // checked, even when some of them are missing.
      RelativeLayout layoutBaseTop = (RelativeLayout) rootView;

      id = R.id.ll_return;
      LinearLayout llReturn = ViewBindings.findChildViewById(rootView, id);
      if (llReturn == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_page_name;
      TextView tvPageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPageName == null) {
        break missingId;
      }

      // ivAddInner and ivReturn are both ImageViews, llReturn and llRight are both LinearLayouts,
      // and layoutBaseTop and rlAdd are both RelativeLayouts. The argument order alone keeps each
      // paired with the right field.
      return new IncludeTopWhiteBinding((RelativeLayout) rootView, ivAddInner, ivReturn,
          layoutBaseTop, llReturn, llRight, rlAdd, topLine, tvAdd, tvPageName);
    }
    // Example: if rl_add is the first absent id, id holds R.id.rl_add, and top_line, tv_add and
    // tv_page_name are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
