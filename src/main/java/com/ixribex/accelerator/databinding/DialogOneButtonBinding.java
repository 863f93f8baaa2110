/*
 * Binds the dialog_one_button layout, a LinearLayout root, to three TextViews and one nested
 * LinearLayout. inflate produces the tree and passes its root to bind. bind insists on all four
 * ids and builds an immutable holder, or throws a NullPointerException naming the first id not
 * found.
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

public final class DialogOneButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sendNewsYesThree;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final LinearLayout tvDialogLay;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogOneButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sendNewsYesThree, @NonNull TextView tvDialogContent,
      @NonNull LinearLayout tvDialogLay, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.sendNewsYesThree = sendNewsYesThree;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogLay = tvDialogLay;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and its layout_* attributes are not
    // turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root; parent only lends layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_one_button, parent, false);
    // Needs a non-null parent here, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneButtonBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is send_news_yes_three, tv_dialog_content, tv_dialog__lay, then tv_dialog_title; only
    // the first missing id is reported.
    missingId: {
      id = R.id.send_news_yes_three;
      TextView sendNewsYesThree = ViewBindings.findChildViewById(rootView, id);
      if (sendNewsYesThree == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog__lay;
      LinearLayout tvDialogLay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLay == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast is reached only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException.
      return new DialogOneButtonBinding((LinearLayout) rootView, sendNewsYesThree, tvDialogContent,
          tvDialogLay, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
