/*
 * Binds the dialog_toast layout: a LinearLayout root with an ImageView and two TextViews. inflate
 * builds the tree and forwards it to bind. bind checks the three IDs in order (icon, message,
 * toast message) and either builds the instance or reports the first missing one through a
 * NullPointerException.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class DialogToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogToastIcon;

  /**
   * Bound to R.id.message, an ID that the dialog_text_toast binding also uses; each lookup here is
   * confined to the given rootView.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tvDialogToastMessage;

  private DialogToastBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogToastIcon, @NonNull TextView message,
      @NonNull TextView tvDialogToastMessage) {
    this.rootView = rootView;
    this.ivDialogToastIcon = ivDialogToastIcon;
    this.message = message;
    this.tvDialogToastMessage = tvDialogToastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_toast, parent, false);
    // Attaching happens here rather than in the inflater. When attachToParent is true, the
    // returned binding's root is therefore already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToastBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // If both the icon and message are missing, only the icon's ID reaches the exception. The
    // first null breaks out before the later lookups run.
    missingId: {
      id = R.id.iv_dialog_toast_icon;
      ImageView ivDialogToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogToastIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_dialog_toast_message;
      TextView tvDialogToastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogToastMessage == null) {
        break missingId;
      }

      return new DialogToastBinding((LinearLayout) rootView, ivDialogToastIcon, message,
          tvDialogToastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
