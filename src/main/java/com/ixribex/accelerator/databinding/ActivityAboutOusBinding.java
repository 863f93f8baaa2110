/*
 * Holds typed references to the views of the activity_about_ous layout. inflate builds the view
 * tree and passes its root to bind, which looks up each required child by ID and throws if one is
 * absent. Two of the children are wrapped in UserMeProfileItemBinding objects, so their inner
 * views are reached through those nested bindings. All fields are final and set in the private
 * constructor, so bind is the only way to build an instance.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ActivityAboutOusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserMeProfileItemBinding layoutPrivacy;

  @NonNull
  public final UserMeProfileItemBinding layoutProfile;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvJszVersion;

  private ActivityAboutOusBinding(@NonNull RelativeLayout rootView,
      @NonNull UserMeProfileItemBinding layoutPrivacy,
      @NonNull UserMeProfileItemBinding layoutProfile, @NonNull View line,
      @NonNull TextView tvJszVersion) {
    this.rootView = rootView;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutProfile = layoutProfile;
    this.line = line;
    this.tvJszVersion = tvJszVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutOusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutOusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens explicitly below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_ous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutOusBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so breaking out of this block leaves id naming the
    // first missing view, and the code after the block turns it into the exception message.
    missingId: {
      id = R.id.layout_privacy;
      View layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so its bind never receives a null
      // view.
      UserMeProfileItemBinding binding_layoutPrivacy = UserMeProfileItemBinding.bind(layoutPrivacy);

      id = R.id.layout_profile;
      View layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }
      UserMeProfileItemBinding binding_layoutProfile = UserMeProfileItemBinding.bind(layoutProfile);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_jsz_version;
      TextView tvJszVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvJszVersion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAboutOusBinding((RelativeLayout) rootView, binding_layoutPrivacy,
          binding_layoutProfile, line, tvJszVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message includes the resource name from getResourceName, for example a missing
    // tv_jsz_version gives a message ending in id/tv_jsz_version.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
