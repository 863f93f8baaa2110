/*
 * Binds the dialog_verify_captcha layout: a FrameLayout root holding a Captcha view and a
 * ConstraintLayout. inflate builds the tree, and bind finds captcha first, then tv_dialog_lay.
 * bind builds the binding only when both exist; otherwise it throws with the missing ID.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.view.captcha.Captcha;

public final class DialogVerifyCaptchaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view found at R.id.captcha is assigned to this type in bind. It must be a Captcha
   * instance, or that assignment fails with ClassCastException.
   */
  @NonNull
  public final Captcha captcha;

  @NonNull
  public final ConstraintLayout tvDialogLay;

  private DialogVerifyCaptchaBinding(@NonNull FrameLayout rootView, @NonNull Captcha captcha,
      @NonNull ConstraintLayout tvDialogLay) {
    this.rootView = rootView;
    this.captcha = captcha;
    this.tvDialogLay = tvDialogLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_verify_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyCaptchaBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.captcha;
      Captcha captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      // This lookup uses tv_dialog_lay with one underscore, a different ID from the tv_dialog__lay
      // that the other dialog bindings look up.
      id = R.id.tv_dialog_lay;
      ConstraintLayout tvDialogLay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with any other root type fails here even when
      // both children exist.
      return new DialogVerifyCaptchaBinding((FrameLayout) rootView, captcha, tvDialogLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
