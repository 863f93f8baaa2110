/*
 * Holds typed references to the fragment_home layout: a LinearLayout root with one RecyclerView
 * and one SmartRefreshLayout. Either inflate overload inflates R.layout.fragment_home and hands
 * the result to bind, and bind can also be called directly on an existing view. bind resolves each
 * child by id and throws if any is absent, so a returned binding has every field set. The fields
 * are final and set only by the private constructor.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixribex.accelerator.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHomeWorker;

  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHomeWorker, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rvHomeWorker = rvHomeWorker;
    this.srl = srl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no parent to resolve its layout
    // parameters against and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflation never attaches the view itself. The parent is
    // still passed so the root gets layout parameters for it, and attaching is done below. With
    // attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.rv_home_worker;
      RecyclerView rvHomeWorker = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeWorker == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentHomeBinding((LinearLayout) rootView, rvHomeWorker, srl);
    }
    // Example: if rv_home_worker is absent, id still holds R.id.rv_home_worker and the message
    // names that resource; srl is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
