/*
 * Binds the dialog_scene_gridview layout, rooted at a RelativeLayout, to an ImageView, a
 * RecyclerView and a LinearLayout. inflate builds the tree and passes its root to bind. bind
 * requires all three ids and otherwise throws a NullPointerException carrying the first missing
 * id's resource name. The RecyclerView is handed out as found, with no adapter or layout manager
 * set here.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class DialogSceneGridviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDescribe;

  @NonNull
  public final RecyclerView recyclerViewScene;

  @NonNull
  public final LinearLayout tvDialogLay;

  private DialogSceneGridviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDescribe, @NonNull RecyclerView recyclerViewScene,
      @NonNull LinearLayout tvDialogLay) {
    this.rootView = rootView;
    this.ivDescribe = ivDescribe;
    this.recyclerViewScene = recyclerViewScene;
    this.tvDialogLay = tvDialogLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is detached and gets no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not parent, is returned to bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_scene_gridview, parent, false);
    // A null parent here makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneGridviewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Looks up ivDescribe, then recyclerViewScene, then tv_dialog__lay; only the first missing one
    // is named.
    missingId: {
      id = R.id.ivDescribe;
      ImageView ivDescribe = ViewBindings.findChildViewById(rootView, id);
      if (ivDescribe == null) {
        break missingId;
      }

      id = R.id.recyclerViewScene;
      RecyclerView recyclerViewScene = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewScene == null) {
        break missingId;
      }

      id = R.id.tv_dialog__lay;
      LinearLayout tvDialogLay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLay == null) {
        break missingId;
      }

      // Reached only when all three views exist; the RelativeLayout cast throws ClassCastException
      // for another root type.
      return new DialogSceneGridviewBinding((RelativeLayout) rootView, ivDescribe, recyclerViewScene,
          tvDialogLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
