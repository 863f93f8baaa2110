/*
 * Binds the dialog_edit_user layout, rooted at a RelativeLayout, to seven typed views: an
 * EditText, a FrameLayout, an ImageView, two TextViews, a LinearLayout and a plain View. inflate
 * builds the tree and forwards its root to bind. bind resolves each id in turn and constructs the
 * holder only when none is missing; otherwise it throws with that id's resource name. Its seven
 * ids are a subset of those DialogBindDeviceBinding checks.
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

public final class DialogEditUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final FrameLayout flPassword;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView sendNewsYesThree;

  @NonNull
  public final LinearLayout tvDialogLay;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View viewLinePassword;

  private DialogEditUserBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPassword,
      @NonNull FrameLayout flPassword, @NonNull ImageView ivEdit,
      @NonNull TextView sendNewsYesThree, @NonNull LinearLayout tvDialogLay,
      @NonNull TextView tvDialogTitle, @NonNull View viewLinePassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.flPassword = flPassword;
    this.ivEdit = ivEdit;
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
  public static DialogEditUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root's layout_* attributes
    // have no container to resolve against and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root, not parent; when attaching is asked
    // for, it is done just below.
    View root = inflater.inflate(R.layout.dialog_edit_user, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditUserBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checked in declaration order; with send_news_yes_three and tv_dialog_title both absent, only
    // send_news_yes_three is named.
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

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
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
      // Typed as View, so any widget with this id passes the check.
      View viewLinePassword = ViewBindings.findChildViewById(rootView, id);
      if (viewLinePassword == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all seven lookups succeed, and it throws
      // ClassCastException on another root type.
      return new DialogEditUserBinding((RelativeLayout) rootView, etPassword, flPassword, ivEdit,
          sendNewsYesThree, tvDialogLay, tvDialogTitle, viewLinePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
