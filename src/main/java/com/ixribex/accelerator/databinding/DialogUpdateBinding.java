/*
 * Binds the dialog_update layout, which has a RelativeLayout root, to the same five child fields
 * and IDs as the two-button dialog bindings. The inflate overloads create the tree and hand it to
 * bind. bind looks up the buttons, content, inner layout and title in order and builds the binding
 * only when all five exist. A missing child ends the lookups and is reported as a
 * NullPointerException carrying its resource name.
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

public final class DialogUpdateBinding implements ViewBinding {
  /**
   * This is the view the caller shows or attaches; bind casts its argument to RelativeLayout to
   * fill this field.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  private DialogUpdateBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-derived layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    // The lookup order matters only for the message: the first null in this sequence decides which
    // ID the exception names.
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

      // Values reach the constructor only here, after every lookup, so a partly bound instance
      // cannot exist.
      return new DialogUpdateBinding((RelativeLayout) rootView, sendNewsNoThree, sendNewsYesThree,
          tvDialogContent, tvDialogLay, tvDialogTitle);
    }
    // For example, if tv_dialog__lay is absent, the first three lookups succeed, id is set to that
    // ID, and the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
