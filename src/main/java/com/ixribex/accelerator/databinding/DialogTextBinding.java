/*
 * Binds the dialog_text layout to typed fields: a LinearLayout root, a RecyclerView, an inner
 * LinearLayout and a title TextView. inflate creates the tree, and bind resolves the three
 * children by ID in a fixed order. The private constructor only stores them, so every field is
 * non-null once an instance exists.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class DialogTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held here; this binding never sets the view's adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerViewDescribe;

  @NonNull
  public final LinearLayout tvDialogLay;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogTextBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewDescribe, @NonNull LinearLayout tvDialogLay,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.recyclerViewDescribe = recyclerViewDescribe;
    this.tvDialogLay = tvDialogLay;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, and the root
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.recyclerViewDescribe;
      RecyclerView recyclerViewDescribe = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDescribe == null) {
        break missingId;
      }

      // The lookup must match tv_dialog__lay exactly as written. A null result breaks to the throw
      // with this ID still in id.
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

      return new DialogTextBinding((LinearLayout) rootView, recyclerViewDescribe, tvDialogLay,
          tvDialogTitle);
    }
    // id still holds the value of the lookup that failed. For example, a missing title gives a
    // message ending in id/tv_dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
