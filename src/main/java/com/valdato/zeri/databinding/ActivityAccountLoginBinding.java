/*
 * Binds the account-login layout to typed references for its phone and code inputs, its action
 * texts, its images and four plain views. Either inflate overload inflates
 * R.layout.activity_account_login and hands the root to bind, which resolves seventeen required
 * children by ID before calling the private constructor. bind also works on a root that was
 * inflated elsewhere, as long as that root is a ConstraintLayout. The first child ID that cannot
 * be found ends the binding with a NullPointerException naming that ID.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ActivityAccountLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout, the type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView imgWechat;

  /**
   * Typed only as View, so bind checks that an element with this ID exists but not what kind it
   * is; the same holds for view, view1 and view2.
   */
  @NonNull
  public final View tv;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvForgetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPhoneArea;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Reached only from bind, after every argument has been checked for null; the fields are final
   * and never reassigned afterwards.
   */
  private ActivityAccountLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtCode, @NonNull EditText edtPhone, @NonNull TextView getCode,
      @NonNull ImageView imgChecked, @NonNull ImageView imgSwitch, @NonNull ImageView imgView,
      @NonNull ImageView imgWechat, @NonNull View tv, @NonNull TextView tvAgreement,
      @NonNull TextView tvForgetCode, @NonNull TextView tvLogin, @NonNull TextView tvPhoneArea,
      @NonNull TextView tvRegister, @NonNull TextView tvTitle, @NonNull View view,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.getCode = getCode;
    this.imgChecked = imgChecked;
    this.imgSwitch = imgSwitch;
    this.imgView = imgView;
    this.imgWechat = imgWechat;
    this.tv = tv;
    this.tvAgreement = tvAgreement;
    this.tvForgetCode = tvForgetCode;
    this.tvLogin = tvLogin;
    this.tvPhoneArea = tvPhoneArea;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment off, so the caller receives a detached root and must
    // place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call, so inflate returns the layout root itself; when
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still names the lookup that failed.
    int id;
    // Each lookup assigns id first and breaks out at the first missing child, so later children
    // are not searched once one fails.
    missingId: {
      id = R.id.edt_code;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.img_checked;
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.img_switch;
      ImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.img_wechat;
      ImageView imgWechat = ViewBindings.findChildViewById(rootView, id);
      if (imgWechat == null) {
        break missingId;
      }

      id = R.id.tv;
      // Looked up as a plain View, so any widget carrying this ID passes the check.
      View tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_forget_code;
      TextView tvForgetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_area;
      TextView tvPhoneArea = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneArea == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Any root type other than ConstraintLayout throws ClassCastException here, even when all
      // seventeen children were found.
      return new ActivityAccountLoginBinding((ConstraintLayout) rootView, edtCode, edtPhone,
          getCode, imgChecked, imgSwitch, imgView, imgWechat, tv, tvAgreement, tvForgetCode,
          tvLogin, tvPhoneArea, tvRegister, tvTitle, view, view1, view2);
    }
    // If edt_phone were missing while edt_code was found, id is R.id.edt_phone when control
    // arrives here. getResourceName turns it into a package-qualified name ending in id/edt_phone,
    // and that name completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
