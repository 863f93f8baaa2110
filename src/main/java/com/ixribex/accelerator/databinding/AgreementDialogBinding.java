/*
 * Binds the agreement_dialog layout, a RelativeLayout root holding four TextViews and one
 * LinearLayout, to typed fields. Both inflate overloads go through bind, which checks the five ids
 * in order and throws a NullPointerException naming the first one absent.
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

public final class AgreementDialogBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root type is RelativeLayout, so getRoot returns that type
   * and bind's cast needs a RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sendNewsNoThree;

  @NonNull
  public final TextView sendNewsYesThree;

  @NonNull
  public final TextView tvDialogContent;

  /**
   * This field is looked up with R.id.tv_dialog__lay, whose doubled underscore is not in the field
   * name, so a search by id and a search by field name do not match.
   */
  @NonNull
  public final LinearLayout tvDialogLay;

  @NonNull
  public final TextView tvDialogTitle;

  private AgreementDialogBinding(@NonNull RelativeLayout rootView,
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
  public static AgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.agreement_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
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

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Constructed only when all five views were found; the arguments follow the constructor's
      // order, where three TextView parameters sit side by side and a swap would still compile.
      return new AgreementDialogBinding((RelativeLayout) rootView, sendNewsNoThree, sendNewsYesThree,
          tvDialogContent, tvDialogLay, tvDialogTitle);
    }
    // id still holds the value set by the step that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
