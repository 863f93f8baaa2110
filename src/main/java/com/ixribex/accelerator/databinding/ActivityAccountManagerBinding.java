/*
 * Binds the activity_account_manager layout to three typed fields: a RelativeLayout, a TextView
 * and a LinearLayout found by ID under the root. The two inflate overloads create the view tree
 * and hand its root to bind, and bind can also be called on a view that is already inflated. A
 * missing ID stops the binding with a NullPointerException instead of leaving a field null.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ActivityAccountManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutCancelAccount;

  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final LinearLayout valueLayout;

  private ActivityAccountManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutCancelAccount, @NonNull TextView tvCancelAccount,
      @NonNull LinearLayout valueLayout) {
    this.rootView = rootView;
    this.layoutCancelAccount = layoutCancelAccount;
    this.tvCancelAccount = tvCancelAccount;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    // The root is added to parent only when attachToParent is true, so parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null result breaks out with id still set to that
    // view's ID.
    missingId: {
      id = R.id.layout_cancel_account;
      // The found view is assigned straight to a RelativeLayout variable, so a view of another
      // class under this ID would fail with ClassCastException.
      RelativeLayout layoutCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_cancel_account;
      TextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.value_layout;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout matches the return type of getRoot; a root of another
      // type throws ClassCastException.
      return new ActivityAccountManagerBinding((RelativeLayout) rootView, layoutCancelAccount,
          tvCancelAccount, valueLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
