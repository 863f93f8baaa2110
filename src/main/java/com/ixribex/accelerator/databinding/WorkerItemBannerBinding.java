/*
 * Collects the views of the worker_item_banner layout under its LinearLayout root: a Banner, three
 * LinearLayout sections and five RecyclerViews, exposed as public final fields. inflate creates
 * the view tree without attaching it, attaches it through addView only on request, and then calls
 * bind. bind runs nine id lookups in the order the fields are declared, storing each id first. It
 * leaves the labelled block at the first null, so the thrown message names exactly that view. The
 * constructor only stores references, and the binding holds no state beyond the views it was
 * given.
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

import com.ixribex.accelerator.R;
import com.youth.banner.Banner;

public final class WorkerItemBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind looks this view up first, so its id is the one reported when it is missing, whatever else
   * is absent.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout layoutFbt;

  @NonNull
  public final LinearLayout layoutGame;

  @NonNull
  public final LinearLayout layoutWelfare;

  @NonNull
  public final RecyclerView recyclerAppTitle;

  @NonNull
  public final RecyclerView recyclerViewDisplay;

  @NonNull
  public final RecyclerView recyclerViewFbt;

  @NonNull
  public final RecyclerView recyclerViewGame;

  @NonNull
  public final RecyclerView recyclerViewWelfare;

  private WorkerItemBannerBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayout layoutFbt, @NonNull LinearLayout layoutGame,
      @NonNull LinearLayout layoutWelfare, @NonNull RecyclerView recyclerAppTitle,
      @NonNull RecyclerView recyclerViewDisplay, @NonNull RecyclerView recyclerViewFbt,
      @NonNull RecyclerView recyclerViewGame, @NonNull RecyclerView recyclerViewWelfare) {
    this.rootView = rootView;
    this.banner = banner;
    this.layoutFbt = layoutFbt;
    this.layoutGame = layoutGame;
    this.layoutWelfare = layoutWelfare;
    this.recyclerAppTitle = recyclerAppTitle;
    this.recyclerViewDisplay = recyclerViewDisplay;
    this.recyclerViewFbt = recyclerViewFbt;
    this.recyclerViewGame = recyclerViewGame;
    this.recyclerViewWelfare = recyclerViewWelfare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkerItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkerItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's LinearLayout root rather than parent, because the attach flag passed to
    // the inflater is false; attaching is left to the next statement.
    View root = inflater.inflate(R.layout.worker_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkerItemBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.banner;
      // The generic return of findChildViewById is cast to Banner at this assignment, so a view
      // with this id but of another type throws ClassCastException instead of reaching the
      // missing-id path.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // layoutFbt, layoutGame and layoutWelfare are fetched independently of recyclerViewFbt,
      // recyclerViewGame and recyclerViewWelfare. Any nesting between a section and its list comes
      // from the layout, not from this class.
      id = R.id.layoutFbt;
      LinearLayout layoutFbt = ViewBindings.findChildViewById(rootView, id);
      if (layoutFbt == null) {
        break missingId;
      }

      id = R.id.layoutGame;
      LinearLayout layoutGame = ViewBindings.findChildViewById(rootView, id);
      if (layoutGame == null) {
        break missingId;
      }

      id = R.id.layoutWelfare;
      LinearLayout layoutWelfare = ViewBindings.findChildViewById(rootView, id);
      if (layoutWelfare == null) {
        break missingId;
      }

      id = R.id.recyclerAppTitle;
      RecyclerView recyclerAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAppTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewDisplay;
      RecyclerView recyclerViewDisplay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDisplay == null) {
        break missingId;
      }

      id = R.id.recyclerViewFbt;
      RecyclerView recyclerViewFbt = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFbt == null) {
        break missingId;
      }

      id = R.id.recyclerViewGame;
      RecyclerView recyclerViewGame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGame == null) {
        break missingId;
      }

      // This is the last of the nine lookups, and reaching the return below means every field is
      // non-null. For example, a layout lacking only recyclerViewWelfare fails here after eight
      // successful searches.
      id = R.id.recyclerViewWelfare;
      RecyclerView recyclerViewWelfare = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWelfare == null) {
        break missingId;
      }

      return new WorkerItemBannerBinding((LinearLayout) rootView, banner, layoutFbt, layoutGame,
          layoutWelfare, recyclerAppTitle, recyclerViewDisplay, recyclerViewFbt, recyclerViewGame,
          recyclerViewWelfare);
    }
    // id names the failing lookup because every break comes right after the assignment and search
    // for that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
