/*
 * Binds the dialog_two_button_not_title layout, whose root is a RelativeLayout, to five typed
 * child fields. inflate creates the tree and calls bind. bind resolves send_news_no_three,
 * send_news_yes_three, tv_dialog_content, tv_dialog__lay and tv_dialog_title in that order and
 * stops at the first one that is missing. The title view is required like the others, so a layout
 * without tv_dialog_title makes bind throw.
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

public final class DialogTwoButtonNotTitleBinding implements ViewBinding {
  /**
   * Held as a RelativeLayout, so getRoot returns that type, and any tree passed to bind must have
   * a RelativeLayout root.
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

  private DialogTwoButtonNotTitleBinding(@NonNull RelativeLayout rootView,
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
  public static DialogTwoButtonNotTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false, which gives an
    // unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoButtonNotTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attach stays
    // false, so the addView call below is the one place where the root joins parent.
    View root = inflater.inflate(R.layout.dialog_two_button_not_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoButtonNotTitleBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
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

      // This is the last lookup. Reaching the return below means all five views were non-null, so
      // the constructor never receives a null view.
      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new DialogTwoButtonNotTitleBinding((RelativeLayout) rootView, sendNewsNoThree,
          sendNewsYesThree, tvDialogContent, tvDialogLay, tvDialogTitle);
    }
    // For example, a layout missing only tv_dialog_content reaches here with id set to that ID,
    // after both button lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
