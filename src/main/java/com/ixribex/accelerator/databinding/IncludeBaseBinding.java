/*
 * Holds typed references to the include_base layout: a Button, an ImageView and a LinearLayout
 * found by id, plus llBaseState, which is the root itself. The inflate overloads inflate
 * R.layout.include_base and delegate to bind, which can also wrap an existing view. bind throws
 * NullPointerException naming the first missing id, so a returned binding has no null fields.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class IncludeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button baseBtn;

  @NonNull
  public final ImageView baseIv;

  @NonNull
  public final LinearLayout llBase;

  /**
   * Refers to the same object as rootView and getRoot(), not to a separate child view.
   */
  @NonNull
  public final LinearLayout llBaseState;

  private IncludeBaseBinding(@NonNull LinearLayout rootView, @NonNull Button baseBtn,
      @NonNull ImageView baseIv, @NonNull LinearLayout llBase,
      @NonNull LinearLayout llBaseState) {
    this.rootView = rootView;
    this.baseBtn = baseBtn;
    this.baseIv = baseIv;
    this.llBase = llBase;
    this.llBaseState = llBaseState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attachment happens below. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.include_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.base_btn;
      Button baseBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseBtn == null) {
        break missingId;
      }

      id = R.id.base_iv;
      ImageView baseIv = ViewBindings.findChildViewById(rootView, id);
      if (baseIv == null) {
        break missingId;
      }

      id = R.id.ll_base;
      LinearLayout llBase = ViewBindings.findChildViewById(rootView, id);
      if (llBase == null) {
        break missingId;
      }

      // Not looked up by id: the root itself serves as llBaseState, so this step has no failure
      // branch. A root that is not a LinearLayout throws ClassCastException here, before the
      // constructor runs.
      LinearLayout llBaseState = (LinearLayout) rootView;

      return new IncludeBaseBinding((LinearLayout) rootView, baseBtn, baseIv, llBase, llBaseState);
    }
    // Example: if ll_base is missing, id holds R.id.ll_base and the message names it. The root
    // cast is never reached in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
