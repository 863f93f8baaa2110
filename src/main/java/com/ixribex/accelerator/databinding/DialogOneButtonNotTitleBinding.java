/*
 * Binds the dialog_one_button_not_title layout, a LinearLayout root, to three TextViews and one
 * nested LinearLayout. It requires the same four ids in the same order as DialogOneButtonBinding,
 * tv_dialog_title included, and differs only in the layout it inflates. inflate passes the new
 * root to bind, which throws naming the first absent id.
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

public final class DialogOneButtonNotTitleBinding implements ViewBinding {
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

  private DialogOneButtonNotTitleBinding(@NonNull LinearLayout rootView,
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
  public static DialogOneButtonNotTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root returns detached and its layout_* attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneButtonNotTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_one_button_not_title, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneButtonNotTitleBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // All four ids are required here, including tv_dialog_title; the first null ends the search
    // and is the only id reported.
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

      // Cast runs only after all four lookups succeed; a root of another type throws
      // ClassCastException.
      return new DialogOneButtonNotTitleBinding((LinearLayout) rootView, sendNewsYesThree,
          tvDialogContent, tvDialogLay, tvDialogTitle);
    }
    // getResourceName turns the int into a name such as package:id/tv_dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
