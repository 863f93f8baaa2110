/*
 * Holds typed references to the nine required children of the fragment_me layout under a
 * LinearLayout root. Either inflate overload inflates R.layout.fragment_me and passes the root to
 * bind, which callers may also use on a view they already have. bind looks up each child by id in
 * a fixed order and throws on the first one missing, so a returned binding never has a null field.
 * The fields are final and set once by the private constructor.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.weight.CircleImageView;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civHeaderImage;

  @NonNull
  public final ImageView ivEditUser;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout llMeVip;

  @NonNull
  public final RecyclerView recyclerViewMenu;

  @NonNull
  public final TextView tvMeVip;

  @NonNull
  public final TextView tvName;

  private FragmentMeBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civHeaderImage, @NonNull ImageView ivEditUser,
      @NonNull ImageView ivVip, @NonNull FrameLayout layoutHeader,
      @NonNull LinearLayout layoutMenu, @NonNull LinearLayout llMeVip,
      @NonNull RecyclerView recyclerViewMenu, @NonNull TextView tvMeVip,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.civHeaderImage = civHeaderImage;
    this.ivEditUser = ivEditUser;
    this.ivVip = ivVip;
    this.layoutHeader = layoutHeader;
    this.layoutMenu = layoutMenu;
    this.llMeVip = llMeVip;
    this.recyclerViewMenu = recyclerViewMenu;
    this.tvMeVip = tvMeVip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root whose layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout parameters, and addView below
    // attaches on request. attachToParent true with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.civ_header_image;
      // findChildViewById is generic, so the result type is fixed by this variable. A view with
      // this id that is not a CircleImageView fails with ClassCastException on this assignment
      // instead of returning null.
      CircleImageView civHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (civHeaderImage == null) {
        break missingId;
      }

      id = R.id.ivEditUser;
      ImageView ivEditUser = ViewBindings.findChildViewById(rootView, id);
      if (ivEditUser == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_header;
      FrameLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.ll_me_vip;
      LinearLayout llMeVip = ViewBindings.findChildViewById(rootView, id);
      if (llMeVip == null) {
        break missingId;
      }

      id = R.id.recyclerViewMenu;
      RecyclerView recyclerViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMenu == null) {
        break missingId;
      }

      id = R.id.tvMeVip;
      TextView tvMeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvMeVip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. Several share a type (two ImageViews, two
      // LinearLayouts, two TextViews), so swapping two of them would still compile and bind the
      // wrong view.
      return new FragmentMeBinding((LinearLayout) rootView, civHeaderImage, ivEditUser, ivVip,
          layoutHeader, layoutMenu, llMeVip, recyclerViewMenu, tvMeVip, tvName);
    }
    // Reached only through a break, with id naming the first missing view in lookup order.
    // Example: if both ivVip and tv_name are missing, the message reports ivVip, because the
    // lookup stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
