/*
 * Wraps the pop_layout_vip layout, whose RelativeLayout root is exposed both as getRoot() and as
 * popLaySex, together with one RecyclerView found by id. inflate creates the view tree and hands
 * it to bind. bind either returns the binding or throws, naming the missing id. With only one
 * child lookup, recyclerViewVip is the only id that can appear in that error.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class PopLayoutVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout popLaySex;

  @NonNull
  public final RecyclerView recyclerViewVip;

  private PopLayoutVipBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout popLaySex,
      @NonNull RecyclerView recyclerViewVip) {
    this.rootView = rootView;
    this.popLaySex = popLaySex;
    this.recyclerViewVip = recyclerViewVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLayoutVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching, when requested, is
    // done by the addView that follows, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_layout_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root is cast before any id lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException first.
      RelativeLayout popLaySex = (RelativeLayout) rootView;

      id = R.id.recyclerViewVip;
      RecyclerView recyclerViewVip = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVip == null) {
        break missingId;
      }

      return new PopLayoutVipBinding((RelativeLayout) rootView, popLaySex, recyclerViewVip);
    }
    // id is always R.id.recyclerViewVip at this point, since that is the only assignment made
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
