/*
 * Gives typed access to the views of the system-message detail layout, so callers use fields
 * instead of repeated id lookups. inflate builds the view tree and hands its root to bind. bind
 * looks up nine child views by id in a fixed order and throws on the first one it cannot find.
 * Each inflate or bind call makes a new object that holds only these references and no other
 * state.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

/**
 * Binding for R.layout.activity_message_system_info. The layout carries its own title bar
 * (tvPageName, llBack); llBuy, tvEquityName and tvValidityDate show only for expiry messages.
 */
public final class ActivityMessageSystemInfoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind fills it by casting the view it was given to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field comes from the child with the matching id and is non-null, since bind
   * throws before constructing when any lookup returns null.
   */
  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvEquityName;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvPageName;

  @NonNull
  public final TextView tvValidityDate;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivityMessageSystemInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llBuy, @NonNull TextView tvBuy,
      @NonNull TextView tvEquityName, @NonNull TextView tvMessageContent,
      @NonNull TextView tvMessageTime, @NonNull TextView tvMessageTitle,
      @NonNull TextView tvPageName, @NonNull TextView tvValidityDate) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llBuy = llBuy;
    this.tvBuy = tvBuy;
    this.tvEquityName = tvEquityName;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageTitle = tvMessageTitle;
    this.tvPageName = tvPageName;
    this.tvValidityDate = tvValidityDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSystemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout attributes are not resolved against a
    // container and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSystemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached below rather than by the inflater, so bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_message_system_info, parent, false);
    // A true attachToParent needs a non-null parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSystemInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order below, so if both ll_back and tv_page_name are absent, the error
    // names ll_back. The block always ends in return, so the code after it runs only after a
    // break.
    missingId: {
      id = R.id.ll_back;
      // findChildViewById searches the descendants of rootView, so each view may sit at any depth
      // but cannot be rootView itself.
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llBuy;
      LinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_equity_name;
      TextView tvEquityName = ViewBindings.findChildViewById(rootView, id);
      if (tvEquityName == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_page_name;
      TextView tvPageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPageName == null) {
        break missingId;
      }

      id = R.id.tv_validity_date;
      TextView tvValidityDate = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityDate == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here.
      return new ActivityMessageSystemInfoBinding((LinearLayout) rootView, llBack, llBuy, tvBuy,
          tvEquityName, tvMessageContent, tvMessageTime, tvMessageTitle, tvPageName,
          tvValidityDate);
    }
    // Turns the int id into its readable resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a runtime exception, so a layout that lacks one of these ids fails at inflate or
    // bind and not at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
