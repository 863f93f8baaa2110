/*
 * Binds the item_devicelist_header_layout layout, rooted in a LinearLayout, to seven children: two
 * linear layouts, a RecyclerView, two text views and two plain views used as lines. Each inflate
 * overload inflates the layout and calls bind. bind resolves the children by id in a fixed order
 * and throws a NullPointerException naming the first missing one. A returned binding has every
 * field set, and none of them change afterwards.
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

/**
 * Groups views in pairs: a product layout with its text and line, and a support-brand layout with
 * its text and line, plus one RecyclerView.
 */
public final class ItemDevicelistHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutProduct;

  @NonNull
  public final LinearLayout layoutSupportBrand;

  /**
   * Only the reference is held here; no adapter or layout manager is set on it by this class.
   */
  @NonNull
  public final RecyclerView recyclerViewDisplay;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvSupportBrand;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewProductLine;

  @NonNull
  public final View viewSupportBrandLine;

  private ItemDevicelistHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutProduct, @NonNull LinearLayout layoutSupportBrand,
      @NonNull RecyclerView recyclerViewDisplay, @NonNull TextView tvProduct,
      @NonNull TextView tvSupportBrand, @NonNull View viewProductLine,
      @NonNull View viewSupportBrandLine) {
    this.rootView = rootView;
    this.layoutProduct = layoutProduct;
    this.layoutSupportBrand = layoutSupportBrand;
    this.recyclerViewDisplay = recyclerViewDisplay;
    this.tvProduct = tvProduct;
    this.tvSupportBrand = tvSupportBrand;
    this.viewProductLine = viewProductLine;
    this.viewSupportBrandLine = viewSupportBrandLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicelistHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives no parent, so the header root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicelistHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_devicelist_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicelistHeaderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layoutProduct;
      LinearLayout layoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.layoutSupportBrand;
      LinearLayout layoutSupportBrand = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportBrand == null) {
        break missingId;
      }

      id = R.id.recyclerViewDisplay;
      // Assigning the generic lookup result to RecyclerView casts it, so a view of another class
      // with this id throws ClassCastException instead of breaking out.
      RecyclerView recyclerViewDisplay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDisplay == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvSupportBrand;
      TextView tvSupportBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportBrand == null) {
        break missingId;
      }

      id = R.id.viewProductLine;
      View viewProductLine = ViewBindings.findChildViewById(rootView, id);
      if (viewProductLine == null) {
        break missingId;
      }

      id = R.id.viewSupportBrandLine;
      View viewSupportBrandLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSupportBrandLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all seven children were found.
      return new ItemDevicelistHeaderLayoutBinding((LinearLayout) rootView, layoutProduct,
          layoutSupportBrand, recyclerViewDisplay, tvProduct, tvSupportBrand, viewProductLine,
          viewSupportBrandLine);
    }
    // The remembered id is converted to its resource name so the exception says which header child
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
