/*
 * Binds the views of the activity_scar layout to typed fields, so callers reach its buttons, check
 * boxes, text fields, image view and radio buttons without their own id lookups. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up every required child by
 * id in a fixed order and constructs the binding only when all of them are found. Otherwise it
 * throws a NullPointerException naming the first missing id, so a layout edit that drops one of
 * these ids fails at bind time rather than at first use.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

public final class ActivityScarBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is the same view bind received, cast to LinearLayout, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is assigned once in the constructor from a lookup in bind that
   * already passed its null check, so none can be null on a constructed binding.
   */
  @NonNull
  public final Button btMake;

  @NonNull
  public final Button btScan;

  @NonNull
  public final CheckBox cbAutoLight;

  @NonNull
  public final CheckBox cbAutoZoom;

  @NonNull
  public final CheckBox cbCreateAddWater;

  @NonNull
  public final CheckBox cbCropImage;

  @NonNull
  public final CheckBox cbDoubleEngine;

  @NonNull
  public final CheckBox cbFingerZoom;

  @NonNull
  public final CheckBox cbHaveVibrator;

  @NonNull
  public final CheckBox cbLoopScan;

  @NonNull
  public final CheckBox cbOnlyCenter;

  @NonNull
  public final CheckBox cbShowAlbum;

  @NonNull
  public final CheckBox cbShowCustomDing;

  @NonNull
  public final CheckBox cbShowDing;

  @NonNull
  public final CheckBox cbShowFlash;

  @NonNull
  public final CheckBox cbShowTitle;

  @NonNull
  public final CheckBox cbShowZoom;

  @NonNull
  public final CheckBox cdShowDes;

  /**
   * The binding stores references only; the text in these fields, like the checked state of the
   * boxes and radio buttons, lives in the views and must be read from them when it is needed.
   */
  @NonNull
  public final EditText etLoopScanTime;

  @NonNull
  public final EditText etQrContent;

  @NonNull
  public final EditText etQrDes;

  @NonNull
  public final EditText etQrTitle;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbBcode;

  @NonNull
  public final RadioButton rbQrcode;

  @NonNull
  public final RadioButton rbScanlineGrid;

  @NonNull
  public final RadioButton rbScanlineHybrid;

  @NonNull
  public final RadioButton rbScanlineLine;

  @NonNull
  public final RadioButton rbScanlineRadar;

  @NonNull
  public final RadioButton rbScreenAuto;

  @NonNull
  public final RadioButton rbScreenHx;

  @NonNull
  public final RadioButton rbScreenSx;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument list in bind's return statement: many parameters share a type, so a swap would
   * compile but wire the wrong view to a field.
   */
  private ActivityScarBinding(@NonNull LinearLayout rootView, @NonNull Button btMake,
      @NonNull Button btScan, @NonNull CheckBox cbAutoLight, @NonNull CheckBox cbAutoZoom,
      @NonNull CheckBox cbCreateAddWater, @NonNull CheckBox cbCropImage,
      @NonNull CheckBox cbDoubleEngine, @NonNull CheckBox cbFingerZoom,
      @NonNull CheckBox cbHaveVibrator, @NonNull CheckBox cbLoopScan,
      @NonNull CheckBox cbOnlyCenter, @NonNull CheckBox cbShowAlbum,
      @NonNull CheckBox cbShowCustomDing, @NonNull CheckBox cbShowDing,
      @NonNull CheckBox cbShowFlash, @NonNull CheckBox cbShowTitle,
      @NonNull CheckBox cbShowZoom, @NonNull CheckBox cdShowDes,
      @NonNull EditText etLoopScanTime, @NonNull EditText etQrContent, @NonNull EditText etQrDes,
      @NonNull EditText etQrTitle, @NonNull ImageView ivQr, @NonNull RadioButton rbAll,
      @NonNull RadioButton rbBcode, @NonNull RadioButton rbQrcode,
      @NonNull RadioButton rbScanlineGrid, @NonNull RadioButton rbScanlineHybrid,
      @NonNull RadioButton rbScanlineLine, @NonNull RadioButton rbScanlineRadar,
      @NonNull RadioButton rbScreenAuto, @NonNull RadioButton rbScreenHx,
      @NonNull RadioButton rbScreenSx) {
    this.rootView = rootView;
    this.btMake = btMake;
    this.btScan = btScan;
    this.cbAutoLight = cbAutoLight;
    this.cbAutoZoom = cbAutoZoom;
    this.cbCreateAddWater = cbCreateAddWater;
    this.cbCropImage = cbCropImage;
    this.cbDoubleEngine = cbDoubleEngine;
    this.cbFingerZoom = cbFingerZoom;
    this.cbHaveVibrator = cbHaveVibrator;
    this.cbLoopScan = cbLoopScan;
    this.cbOnlyCenter = cbOnlyCenter;
    this.cbShowAlbum = cbShowAlbum;
    this.cbShowCustomDing = cbShowCustomDing;
    this.cbShowDing = cbShowDing;
    this.cbShowFlash = cbShowFlash;
    this.cbShowTitle = cbShowTitle;
    this.cbShowZoom = cbShowZoom;
    this.cdShowDes = cdShowDes;
    this.etLoopScanTime = etLoopScanTime;
    this.etQrContent = etQrContent;
    this.etQrDes = etQrDes;
    this.etQrTitle = etQrTitle;
    this.ivQr = ivQr;
    this.rbAll = rbAll;
    this.rbBcode = rbBcode;
    this.rbQrcode = rbQrcode;
    this.rbScanlineGrid = rbScanlineGrid;
    this.rbScanlineHybrid = rbScanlineHybrid;
    this.rbScanlineLine = rbScanlineLine;
    this.rbScanlineRadar = rbScanlineRadar;
    this.rbScreenAuto = rbScreenAuto;
    this.rbScreenHx = rbScreenHx;
    this.rbScreenSx = rbScreenSx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, which is the view a caller adds to a window or
    // container to show this layout.
    return rootView;
  }

  @NonNull
  public static ActivityScarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but always passes false
    // for attaching, which leaves that step to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_scar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; with a null parent this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the new root to bind, so both inflate overloads end in the same lookups and the same
    // failure for a missing view.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere; it never inflates, it only looks up the required ids
   * under rootView and throws if one is absent.
   */
  @NonNull
  public static ActivityScarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when a lookup returns null and the block is left,
      // id still holds that view's id. For example, if every view up to cb_loop_scan is present
      // but cb_loop_scan is not, id equals R.id.cb_loop_scan and the message names it.
      id = R.id.bt_make;
      // ViewBindings.findChildViewById searches below rootView rather than matching rootView
      // itself. Its result is assigned straight to Button, so a view with this id but of an
      // unrelated class fails with a ClassCastException.
      Button btMake = ViewBindings.findChildViewById(rootView, id);
      if (btMake == null) {
        break missingId;
      }

      id = R.id.bt_scan;
      Button btScan = ViewBindings.findChildViewById(rootView, id);
      if (btScan == null) {
        break missingId;
      }

      id = R.id.cb_auto_light;
      CheckBox cbAutoLight = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoLight == null) {
        break missingId;
      }

      id = R.id.cb_auto_zoom;
      CheckBox cbAutoZoom = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoZoom == null) {
        break missingId;
      }

      id = R.id.cb_create_add_water;
      CheckBox cbCreateAddWater = ViewBindings.findChildViewById(rootView, id);
      if (cbCreateAddWater == null) {
        break missingId;
      }

      id = R.id.cb_crop_image;
      CheckBox cbCropImage = ViewBindings.findChildViewById(rootView, id);
      if (cbCropImage == null) {
        break missingId;
      }

      id = R.id.cb_double_engine;
      CheckBox cbDoubleEngine = ViewBindings.findChildViewById(rootView, id);
      if (cbDoubleEngine == null) {
        break missingId;
      }

      id = R.id.cb_finger_zoom;
      CheckBox cbFingerZoom = ViewBindings.findChildViewById(rootView, id);
      if (cbFingerZoom == null) {
        break missingId;
      }

      id = R.id.cb_have_vibrator;
      CheckBox cbHaveVibrator = ViewBindings.findChildViewById(rootView, id);
      if (cbHaveVibrator == null) {
        break missingId;
      }

      id = R.id.cb_loop_scan;
      CheckBox cbLoopScan = ViewBindings.findChildViewById(rootView, id);
      if (cbLoopScan == null) {
        break missingId;
      }

      id = R.id.cb_only_center;
      CheckBox cbOnlyCenter = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyCenter == null) {
        break missingId;
      }

      id = R.id.cb_show_album;
      CheckBox cbShowAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cbShowAlbum == null) {
        break missingId;
      }

      id = R.id.cb_show_custom_ding;
      CheckBox cbShowCustomDing = ViewBindings.findChildViewById(rootView, id);
      if (cbShowCustomDing == null) {
        break missingId;
      }

      id = R.id.cb_show_ding;
      CheckBox cbShowDing = ViewBindings.findChildViewById(rootView, id);
      if (cbShowDing == null) {
        break missingId;
      }

      id = R.id.cb_show_flash;
      CheckBox cbShowFlash = ViewBindings.findChildViewById(rootView, id);
      if (cbShowFlash == null) {
        break missingId;
      }

      id = R.id.cb_show_title;
      CheckBox cbShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (cbShowTitle == null) {
        break missingId;
      }

      id = R.id.cb_show_zoom;
      CheckBox cbShowZoom = ViewBindings.findChildViewById(rootView, id);
      if (cbShowZoom == null) {
        break missingId;
      }

      id = R.id.cd_show_des;
      CheckBox cdShowDes = ViewBindings.findChildViewById(rootView, id);
      if (cdShowDes == null) {
        break missingId;
      }

      id = R.id.et_loop_scan_time;
      EditText etLoopScanTime = ViewBindings.findChildViewById(rootView, id);
      if (etLoopScanTime == null) {
        break missingId;
      }

      id = R.id.et_qr_content;
      EditText etQrContent = ViewBindings.findChildViewById(rootView, id);
      if (etQrContent == null) {
        break missingId;
      }

      id = R.id.et_qr_des;
      EditText etQrDes = ViewBindings.findChildViewById(rootView, id);
      if (etQrDes == null) {
        break missingId;
      }

      id = R.id.et_qr_title;
      EditText etQrTitle = ViewBindings.findChildViewById(rootView, id);
      if (etQrTitle == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_bcode;
      RadioButton rbBcode = ViewBindings.findChildViewById(rootView, id);
      if (rbBcode == null) {
        break missingId;
      }

      id = R.id.rb_qrcode;
      RadioButton rbQrcode = ViewBindings.findChildViewById(rootView, id);
      if (rbQrcode == null) {
        break missingId;
      }

      id = R.id.rb_scanline_grid;
      RadioButton rbScanlineGrid = ViewBindings.findChildViewById(rootView, id);
      if (rbScanlineGrid == null) {
        break missingId;
      }

      id = R.id.rb_scanline_hybrid;
      RadioButton rbScanlineHybrid = ViewBindings.findChildViewById(rootView, id);
      if (rbScanlineHybrid == null) {
        break missingId;
      }

      id = R.id.rb_scanline_line;
      RadioButton rbScanlineLine = ViewBindings.findChildViewById(rootView, id);
      if (rbScanlineLine == null) {
        break missingId;
      }

      id = R.id.rb_scanline_radar;
      RadioButton rbScanlineRadar = ViewBindings.findChildViewById(rootView, id);
      if (rbScanlineRadar == null) {
        break missingId;
      }

      id = R.id.rb_screen_auto;
      RadioButton rbScreenAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbScreenAuto == null) {
        break missingId;
      }

      id = R.id.rb_screen_hx;
      RadioButton rbScreenHx = ViewBindings.findChildViewById(rootView, id);
      if (rbScreenHx == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first null, so when several ids are
      // missing only the earliest in this sequence is reported.
      id = R.id.rb_screen_sx;
      RadioButton rbScreenSx = ViewBindings.findChildViewById(rootView, id);
      if (rbScreenSx == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the root passed to bind to be
      // a LinearLayout, otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new ActivityScarBinding((LinearLayout) rootView, btMake, btScan, cbAutoLight,
          cbAutoZoom, cbCreateAddWater, cbCropImage, cbDoubleEngine, cbFingerZoom, cbHaveVibrator,
          cbLoopScan, cbOnlyCenter, cbShowAlbum, cbShowCustomDing, cbShowDing, cbShowFlash,
          cbShowTitle, cbShowZoom, cdShowDes, etLoopScanTime, etQrContent, etQrDes, etQrTitle, ivQr,
          rbAll, rbBcode, rbQrcode, rbScanlineGrid, rbScanlineHybrid, rbScanlineLine,
          rbScanlineRadar, rbScreenAuto, rbScreenHx, rbScreenSx);
    }
    // Turns the numeric id left by the failed step into its resource name so the exception message
    // says which id is missing; this runs only on the break path.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that want to catch a missing
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
