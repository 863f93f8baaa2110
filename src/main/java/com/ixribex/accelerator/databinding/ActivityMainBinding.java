/*
 * Typed references to the main screen's root LinearLayout, its bottom bar and its
 * NoScrollViewPager. inflate builds the layout and passes the root to bind, which finds bottom_bar
 * and then vp_main, and either returns a binding with both fields set or throws a
 * NullPointerException naming the first missing id.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaychan.library.BottomBarLayout;
import com.ixribex.accelerator.R;
import com.ixribex.accelerator.view.NoScrollViewPager;

/**
 * Binding for R.layout.activity_main: the tab pager and the bottom bar that drives it.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBarLayout bottomBar;

  @NonNull
  public final NoScrollViewPager vpMain;

  /**
   * Private, so every instance has passed bind's lookups.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull BottomBarLayout bottomBar,
      @NonNull NoScrollViewPager vpMain) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached below rather than by the inflater, so bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // bottom_bar is looked up first, so if both views are absent the error names bottom_bar.
      id = R.id.bottom_bar;
      BottomBarLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.vp_main;
      // The found view must be a NoScrollViewPager; a view of another class under this id throws
      // ClassCastException at this assignment.
      NoScrollViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView, bottomBar, vpMain);
    }
    // Turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
