/*
 * Holds typed references to the 24 required children of the fragment_speedup layout under a
 * LinearLayout root. Either inflate overload inflates R.layout.fragment_speedup and passes the
 * root to bind, which can also bind a view inflated elsewhere. bind resolves the children one at a
 * time, stops at the first missing id and throws with that id's resource name. Only when all 24
 * are found does it build the binding, so every public field is non-null. The fields are final and
 * set only by the private constructor.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class FragmentSpeedupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ProgressBar, the same type as pbLoad. The view with id btnLoad must be a ProgressBar,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final ProgressBar btnLoad;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivSix;

  @NonNull
  public final LinearLayout layoutGotoVip;

  @NonNull
  public final LinearLayout layoutHuiyuan;

  @NonNull
  public final LinearLayout layoutSpeedUp;

  @NonNull
  public final LinearLayout layoutgetVip;

  /**
   * Typed as RelativeLayout; bind casts the llLevel view to that class.
   */
  @NonNull
  public final RelativeLayout llLevel;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final RecyclerView recyclerViewAccelerate;

  @NonNull
  public final TextView tvCurrentLevel;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNetworkDelay;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvPromote;

  @NonNull
  public final TextView tvScene;

  @NonNull
  public final TextView tvSpeedState;

  @NonNull
  public final TextView tvSpeedUp;

  @NonNull
  public final TextView tvSpeedVip;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final ImageView vipLevel;

  /**
   * Takes the root plus 24 children in exactly the order bind passes them. Thirteen parameters are
   * TextViews, four are LinearLayouts and three are ImageViews, so only the parameter order keeps
   * each field paired with its view; a swap would compile.
   */
  private FragmentSpeedupBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar btnLoad,
      @NonNull ImageView ivLevel, @NonNull ImageView ivSix, @NonNull LinearLayout layoutGotoVip,
      @NonNull LinearLayout layoutHuiyuan, @NonNull LinearLayout layoutSpeedUp,
      @NonNull LinearLayout layoutgetVip, @NonNull RelativeLayout llLevel,
      @NonNull ProgressBar pbLoad, @NonNull RecyclerView recyclerViewAccelerate,
      @NonNull TextView tvCurrentLevel, @NonNull TextView tvFive, @NonNull TextView tvFour,
      @NonNull TextView tvLevel, @NonNull TextView tvNetworkDelay, @NonNull TextView tvOne,
      @NonNull TextView tvPromote, @NonNull TextView tvScene, @NonNull TextView tvSpeedState,
      @NonNull TextView tvSpeedUp, @NonNull TextView tvSpeedVip, @NonNull TextView tvThree,
      @NonNull TextView tvTwo, @NonNull ImageView vipLevel) {
    this.rootView = rootView;
    this.btnLoad = btnLoad;
    this.ivLevel = ivLevel;
    this.ivSix = ivSix;
    this.layoutGotoVip = layoutGotoVip;
    this.layoutHuiyuan = layoutHuiyuan;
    this.layoutSpeedUp = layoutSpeedUp;
    this.layoutgetVip = layoutgetVip;
    this.llLevel = llLevel;
    this.pbLoad = pbLoad;
    this.recyclerViewAccelerate = recyclerViewAccelerate;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvFive = tvFive;
    this.tvFour = tvFour;
    this.tvLevel = tvLevel;
    this.tvNetworkDelay = tvNetworkDelay;
    this.tvOne = tvOne;
    this.tvPromote = tvPromote;
    this.tvScene = tvScene;
    this.tvSpeedState = tvSpeedState;
    this.tvSpeedUp = tvSpeedUp;
    this.tvSpeedVip = tvSpeedVip;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.vipLevel = vipLevel;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout parameters stay unresolved until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout parameters. Attaching is a
    // separate addView, which throws if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.fragment_speedup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view tree that contains all 24 ids below. A tree missing any of them throws
   * NullPointerException, and a root that is not a LinearLayout throws ClassCastException when the
   * binding is constructed.
   */
  @NonNull
  public static FragmentSpeedupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // The lookups run in this fixed order, which decides which id is reported when several are
      // missing; a later view is never checked once an earlier one is absent.
      id = R.id.btnLoad;
      ProgressBar btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivSix;
      ImageView ivSix = ViewBindings.findChildViewById(rootView, id);
      if (ivSix == null) {
        break missingId;
      }

      id = R.id.layoutGotoVip;
      LinearLayout layoutGotoVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutGotoVip == null) {
        break missingId;
      }

      // The XML id layout_huiyuan differs in form from the field name layoutHuiyuan. Renaming the
      // id in the layout means changing this R.id reference too.
      id = R.id.layout_huiyuan;
      LinearLayout layoutHuiyuan = ViewBindings.findChildViewById(rootView, id);
      if (layoutHuiyuan == null) {
        break missingId;
      }

      id = R.id.layoutSpeedUp;
      LinearLayout layoutSpeedUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeedUp == null) {
        break missingId;
      }

      // layoutgetVip and layoutGotoVip are separate ids and separate fields even though their
      // names are close. Each is looked up and checked on its own.
      id = R.id.layoutgetVip;
      LinearLayout layoutgetVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutgetVip == null) {
        break missingId;
      }

      id = R.id.llLevel;
      RelativeLayout llLevel = ViewBindings.findChildViewById(rootView, id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.pbLoad;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.recyclerViewAccelerate;
      RecyclerView recyclerViewAccelerate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAccelerate == null) {
        break missingId;
      }

      id = R.id.tvCurrentLevel;
      TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tvFive;
      TextView tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tvFour;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvNetworkDelay;
      TextView tvNetworkDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDelay == null) {
        break missingId;
      }

      id = R.id.tvOne;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvPromote;
      TextView tvPromote = ViewBindings.findChildViewById(rootView, id);
      if (tvPromote == null) {
        break missingId;
      }

      id = R.id.tvScene;
      TextView tvScene = ViewBindings.findChildViewById(rootView, id);
      if (tvScene == null) {
        break missingId;
      }

      id = R.id.tvSpeedState;
      TextView tvSpeedState = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedState == null) {
        break missingId;
      }

      id = R.id.tvSpeedUp;
      TextView tvSpeedUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUp == null) {
        break missingId;
      }

      id = R.id.tvSpeedVip;
      TextView tvSpeedVip = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedVip == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = ViewBindings.findChildViewById(rootView, id);
      if (vipLevel == null) {
        break missingId;
      }

      // Reached only after all 24 lookups returned a view. The root cast is the last check that
      // can fail before the binding exists.
      return new FragmentSpeedupBinding((LinearLayout) rootView, btnLoad, ivLevel, ivSix,
          layoutGotoVip, layoutHuiyuan, layoutSpeedUp, layoutgetVip, llLevel, pbLoad,
          recyclerViewAccelerate, tvCurrentLevel, tvFive, tvFour, tvLevel, tvNetworkDelay, tvOne,
          tvPromote, tvScene, tvSpeedState, tvSpeedUp, tvSpeedVip, tvThree, tvTwo, vipLevel);
    }
    // Example: if tvScene is the first absent id, the lookup breaks there, id still holds
    // R.id.tvScene, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
