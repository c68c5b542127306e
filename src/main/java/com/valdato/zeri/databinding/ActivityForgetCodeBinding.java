/*
 * Binds the activity_forget_code layout, exposing eleven of its child views as typed fields over a
 * ConstraintLayout root. Inflation goes through one inflate overload or the other to bind, and
 * bind can also be called directly on a tree inflated elsewhere. bind checks the ids one after
 * another and throws on the first that has no matching view. When all eleven are present, bind
 * hands the root and the found views to the private constructor.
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

public final class ActivityForgetCodeBinding implements ViewBinding {
  /**
   * The root given to bind, stored after a cast to ConstraintLayout and returned as-is by getRoot.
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
  public final ImageView imgFinish;

  /**
   * Declared as plain View, so a view of any class with this id satisfies the lookup; callers need
   * a cast for subtype methods. The same holds for view, view1 and view2.
   */
  @NonNull
  public final View tv;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPhoneArea;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private ActivityForgetCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtCode, @NonNull EditText edtPhone, @NonNull TextView getCode,
      @NonNull ImageView imgFinish, @NonNull View tv, @NonNull TextView tvLogin,
      @NonNull TextView tvPhoneArea, @NonNull TextView tvTitle, @NonNull View view,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.getCode = getCode;
    this.imgFinish = imgFinish;
    this.tv = tv;
    this.tvLogin = tvLogin;
    this.tvPhoneArea = tvPhoneArea;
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
  public static ActivityForgetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root during inflation, while attachment is left to
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forget_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one shared exit that keeps the failing id in id.
    // Example: with img_finish absent, the first three lookups succeed, id is set to
    // R.id.img_finish, the break runs, and the remaining seven lookups never happen.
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

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      // The lookup returns a View here, matching the field type, so any widget with this id is
      // accepted.
      id = R.id.tv;
      View tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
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

      // Reached only when all eleven lookups found a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityForgetCodeBinding((ConstraintLayout) rootView, edtCode, edtPhone, getCode,
          imgFinish, tv, tvLogin, tvPhoneArea, tvTitle, view, view1, view2);
    }
    // The error path reports the resource name of the first missing id in lookup order, not every
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
