/*
 * Holds typed references to the edit-user screen's root LinearLayout and five named children.
 * inflate builds the layout and hands its root to bind, which looks up each child by id in a fixed
 * order and either returns a binding with every field set or throws a NullPointerException naming
 * the first id not found.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.weight.CircleImageView;

/**
 * Binding for R.layout.activity_edit_user. The layout carries its own back control (llBack).
 */
public final class ActivityEditUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civHeaderImage;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RelativeLayout rlNick;

  @NonNull
  public final RelativeLayout rlUserHeader;

  @NonNull
  public final TextView tvNick;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityEditUserBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civHeaderImage, @NonNull LinearLayout llBack,
      @NonNull RelativeLayout rlNick, @NonNull RelativeLayout rlUserHeader,
      @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.civHeaderImage = civHeaderImage;
    this.llBack = llBack;
    this.rlNick = rlNick;
    this.rlUserHeader = rlUserHeader;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no LayoutParams, so the root's layout_ attributes are
    // dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached below rather than by the inflater, so bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_edit_user, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.civ_header_image;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      CircleImageView civHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (civHeaderImage == null) {
        break missingId;
      }

      // Example: if ll_back is missing, the header image is found first, id still holds
      // R.id.ll_back at the break, and the error names that id.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rlNick;
      RelativeLayout rlNick = ViewBindings.findChildViewById(rootView, id);
      if (rlNick == null) {
        break missingId;
      }

      id = R.id.rlUserHeader;
      RelativeLayout rlUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlUserHeader == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here.
      return new ActivityEditUserBinding((LinearLayout) rootView, civHeaderImage, llBack, rlNick,
          rlUserHeader, tvNick);
    }
    // getResourceName gives the full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
