/*
 * Binds item_message_system_layout, a RelativeLayout row with two images, a LinearLayout and four
 * text views. inflate builds the tree and passes the root to bind. bind looks up the seven
 * children one by one in a fixed order, writing each id into a shared local before the lookup so
 * the first miss can be reported by name. Only when all seven are found does it call the private
 * constructor; the root itself is never looked up, only cast.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ItemMessageSystemLayoutBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and set only through the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llItemMessageNotice;

  @NonNull
  public final TextView tvItemMessageNoticeContent;

  @NonNull
  public final TextView tvItemMessageNoticeTime;

  @NonNull
  public final TextView tvItemMessageNoticeTitle;

  @NonNull
  public final TextView tvMessageSystemUnread;

  /**
   * Argument order must match the order bind passes them; with four adjacent TextView parameters,
   * a swap would still compile and bind the wrong views.
   */
  private ItemMessageSystemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMessage, @NonNull ImageView ivRight,
      @NonNull LinearLayout llItemMessageNotice, @NonNull TextView tvItemMessageNoticeContent,
      @NonNull TextView tvItemMessageNoticeTime, @NonNull TextView tvItemMessageNoticeTitle,
      @NonNull TextView tvMessageSystemUnread) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.ivRight = ivRight;
    this.llItemMessageNotice = llItemMessageNotice;
    this.tvItemMessageNoticeContent = tvItemMessageNoticeContent;
    this.tvItemMessageNoticeTime = tvItemMessageNoticeTime;
    this.tvItemMessageNoticeTitle = tvItemMessageNoticeTitle;
    this.tvMessageSystemUnread = tvMessageSystemUnread;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSystemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSystemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the returned view is the RelativeLayout root and not parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_message_system_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSystemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is ivMessage, iv_right, ll_item_message_notice, then the content, time, title
    // and unread texts; a layout missing several of these reports only the earliest in that order.
    missingId: {
      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_item_message_notice;
      LinearLayout llItemMessageNotice = ViewBindings.findChildViewById(rootView, id);
      if (llItemMessageNotice == null) {
        break missingId;
      }

      id = R.id.tv_item_message_notice_content;
      // If the first three views resolve but this id is absent, id holds
      // R.id.tv_item_message_notice_content at the break and the exception names that resource.
      TextView tvItemMessageNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMessageNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_item_message_notice_time;
      TextView tvItemMessageNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMessageNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_item_message_notice_title;
      TextView tvItemMessageNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMessageNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_message_system_unread;
      TextView tvMessageSystemUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSystemUnread == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException only once every child has been found.
      return new ItemMessageSystemLayoutBinding((RelativeLayout) rootView, ivMessage, ivRight,
          llItemMessageNotice, tvItemMessageNoticeContent, tvItemMessageNoticeTime,
          tvItemMessageNoticeTitle, tvMessageSystemUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
