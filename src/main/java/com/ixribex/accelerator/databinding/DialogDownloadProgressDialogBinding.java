/*
 * Binds the dialog_download_progress_dialog layout, rooted at a RelativeLayout, to two TextViews,
 * a LinearLayout and a ProgressBar. inflate builds the tree and passes its root to bind. bind
 * requires all four ids to be present and fails fast with a NullPointerException naming the first
 * one missing.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class DialogDownloadProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final LinearLayout tvDialogLay;

  @NonNull
  public final TextView tvUpdataProgress;

  @NonNull
  public final ProgressBar updateProgress;

  private DialogDownloadProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCancel, @NonNull LinearLayout tvDialogLay,
      @NonNull TextView tvUpdataProgress, @NonNull ProgressBar updateProgress) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDialogLay = tvDialogLay;
    this.tvUpdataProgress = tvUpdataProgress;
    this.updateProgress = updateProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the returned root detached for the caller to
    // place and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs; passing parent
    // still lets its layout params be applied.
    View root = inflater.inflate(R.layout.dialog_download_progress_dialog, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadProgressDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is tv_cancel, tv_dialog__lay, tv_updata_progress, then update_progress; only the first
    // missing one is reported.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog__lay;
      LinearLayout tvDialogLay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLay == null) {
        break missingId;
      }

      id = R.id.tv_updata_progress;
      TextView tvUpdataProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdataProgress == null) {
        break missingId;
      }

      id = R.id.update_progress;
      ProgressBar updateProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      // The cast to RelativeLayout is reached only once all four views are found, and it throws
      // ClassCastException for any other root type.
      return new DialogDownloadProgressDialogBinding((RelativeLayout) rootView, tvCancel,
          tvDialogLay, tvUpdataProgress, updateProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
