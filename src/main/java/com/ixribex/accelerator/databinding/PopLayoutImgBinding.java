/*
 * Holds typed references to the views of the pop_layout_img layout: a close ImageView, a
 * RecyclerView, and the RelativeLayout root, which is exposed twice, as getRoot() and as
 * popLayImg. The one-argument inflate delegates to the three-argument form, and that form passes
 * its result to bind. bind looks up each child by id and either returns a fully populated binding
 * or throws, naming the first id it could not find. Each call builds a new binding over the views
 * it is given, and instances share no state.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class PopLayoutImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout popLayImg;

  @NonNull
  public final RecyclerView recyclerViewAvatar;

  private PopLayoutImgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout popLayImg, @NonNull RecyclerView recyclerViewAvatar) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.popLayImg = popLayImg;
    this.recyclerViewAvatar = recyclerViewAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLayoutImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, so the returned view
    // is the layout root rather than the parent. The parent still supplies the layout params, and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.pop_layout_img, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutImgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root itself serves as popLayImg, so the layout root must be a RelativeLayout; any
      // other root type throws ClassCastException rather than the missing-id error below.
      RelativeLayout popLayImg = (RelativeLayout) rootView;

      id = R.id.recyclerViewAvatar;
      RecyclerView recyclerViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAvatar == null) {
        break missingId;
      }

      return new PopLayoutImgBinding((RelativeLayout) rootView, ivClose, popLayImg,
          recyclerViewAvatar);
    }
    // Reached only through a break, with id holding the lookup that returned null; for example, if
    // ivClose is found but recyclerViewAvatar is not, the message names recyclerViewAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
