/*
 * Typed references to the login screen's root LinearLayout and seven named children. inflate
 * produces the layout and passes its root to bind; bind finds each child by id, from code_time
 * through tv_agreement, and either builds the binding with every field non-null or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ixribex.accelerator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixribex.accelerator.R;

/**
 * Binding for R.layout.activity_login. etPassword holds the SMS code; codeTime is the send-code
 * button with its countdown text.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTime;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivPhoneDel;

  @NonNull
  public final TextView loginIn;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Private; bind is the only caller, and only once all seven lookups succeed.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView codeTime,
      @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull ImageView ivAgree,
      @NonNull ImageView ivPhoneDel, @NonNull TextView loginIn, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.codeTime = codeTime;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivAgree = ivAgree;
    this.ivPhoneDel = ivPhoneDel;
    this.loginIn = loginIn;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached below rather than by the inflater, so bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Passing true with a null parent ends here in a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss; later fields are never searched.
      id = R.id.code_time;
      // Returns null rather than throwing when no descendant of the root has the id, and also when
      // the root is not a ViewGroup.
      TextView codeTime = ViewBindings.findChildViewById(rootView, id);
      if (codeTime == null) {
        break missingId;
      }

      // Example: a layout lacking et_password finds code_time, then breaks with id equal to
      // R.id.et_password, so the message ends in that id's name.
      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivAgree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_phone_del;
      ImageView ivPhoneDel = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneDel == null) {
        break missingId;
      }

      id = R.id.login_in;
      TextView loginIn = ViewBindings.findChildViewById(rootView, id);
      if (loginIn == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here.
      return new ActivityLoginBinding((LinearLayout) rootView, codeTime, etPassword, etPhone,
          ivAgree, ivPhoneDel, loginIn, tvAgreement);
    }
    // Resolves the id to its "package:id/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
