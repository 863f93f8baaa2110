/*
 * Binds the dialog_two_button layout, giving typed access to a title, a content TextView, two more
 * TextViews and an inner LinearLayout under a LinearLayout root. The inflate overloads produce the
 * view tree, and bind fills all five fields by ID lookup in a fixed order. A missing ID stops the
 * lookups and surfaces as a NullPointerException that names it. DialogTwoButtonNotTitleBinding and
 * DialogUpdateBinding bind the same five field names and IDs but use a RelativeLayout root.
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

public final class DialogTwoButtonBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the otherwise matching bindings whose roots are RelativeLayout;
   * getRoot returns this exact type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sendNewsNoThree;

  @NonNull
  public final TextView sendNewsYesThree;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final LinearLayout tvDialogLay;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * The constructor is private, so instances come only from bind, which ensures every argument was
   * found before construction.
   */
  private DialogTwoButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sendNewsNoThree, @NonNull TextView sendNewsYesThree,
      @NonNull TextView tvDialogContent, @NonNull LinearLayout tvDialogLay,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.sendNewsNoThree = sendNewsNoThree;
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
  public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller must add getRoot() somewhere for it to be displayed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoButtonBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // Five lookups share this block. With the order used here, a layout missing both buttons
    // reports send_news_no_three.
    missingId: {
      id = R.id.send_news_no_three;
      TextView sendNewsNoThree = ViewBindings.findChildViewById(rootView, id);
      if (sendNewsNoThree == null) {
        break missingId;
      }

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

      // rootView must itself be a LinearLayout. The children were found under it, but the cast
      // checks the root's own type separately.
      return new DialogTwoButtonBinding((LinearLayout) rootView, sendNewsNoThree, sendNewsYesThree,
          tvDialogContent, tvDialogLay, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
