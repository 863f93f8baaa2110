/*
 * Binds the dialog_bind_device layout, rooted at a RelativeLayout, to ten typed fields: an
 * EditText, a FrameLayout, two ImageViews, two LinearLayouts, three TextViews and one plain View.
 * inflate builds the tree and hands its root to bind, which checks every required id in a fixed
 * order before it constructs the holder. The constructor runs only after every lookup succeeds, so
 * a returned instance holds no null views.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class DialogBindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final FrameLayout flPassword;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final TextView sendNewsNoThree;

  @NonNull
  public final TextView sendNewsYesThree;

  @NonNull
  public final LinearLayout tvDialogLay;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Declared as plain View, so bind accepts any widget type that carries view_line_password.
   */
  @NonNull
  public final View viewLinePassword;

  private DialogBindDeviceBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPassword,
      @NonNull FrameLayout flPassword, @NonNull ImageView ivDescription, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llScan, @NonNull TextView sendNewsNoThree,
      @NonNull TextView sendNewsYesThree, @NonNull LinearLayout tvDialogLay,
      @NonNull TextView tvDialogTitle, @NonNull View viewLinePassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.flPassword = flPassword;
    this.ivDescription = ivDescription;
    this.ivEdit = ivEdit;
    this.llScan = llScan;
    this.sendNewsNoThree = sendNewsNoThree;
    this.sendNewsYesThree = sendNewsYesThree;
    this.tvDialogLay = tvDialogLay;
    this.tvDialogTitle = tvDialogTitle;
    this.viewLinePassword = viewLinePassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are dropped and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching is requested, because with true, inflate would
    // return parent rather than the layout root that bind must receive.
    View root = inflater.inflate(R.layout.dialog_bind_device, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindDeviceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Ids are checked in declaration order; if both et_password and ll_scan are absent, the error
    // names et_password because the block exits at the first null.
    missingId: {
      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fl_password;
      FrameLayout flPassword = ViewBindings.findChildViewById(rootView, id);
      if (flPassword == null) {
        break missingId;
      }

      id = R.id.iv_description;
      ImageView ivDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivDescription == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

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

      id = R.id.view_line_password;
      View viewLinePassword = ViewBindings.findChildViewById(rootView, id);
      if (viewLinePassword == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new DialogBindDeviceBinding((RelativeLayout) rootView, etPassword, flPassword,
          ivDescription, ivEdit, llScan, sendNewsNoThree, sendNewsYesThree, tvDialogLay,
          tvDialogTitle, viewLinePassword);
    }
    // getResourceName gives the full name, such as package:id/ll_scan, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
