/*
 * Binds the views of the activity_wechat_bind layout to typed fields, so callers reach them
 * without doing their own lookups. A caller gets an instance from inflate, which inflates the
 * layout and passes its root to bind, or from bind on a tree that is already inflated. bind finds
 * fourteen child views by id in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names it. As a result, a binding is only returned when every view
 * exists.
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

public final class ActivityWechatBindBinding implements ViewBinding {
  /**
   * The layout's top view, held privately and handed out only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds one child view that bind found; the field is final and non-null for
   * the binding's whole life.
   */
  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final View tv;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCode;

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
   * Private, so every instance comes from bind, which has already found each view before passing
   * it in.
   */
  private ActivityWechatBindBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtCode,
      @NonNull EditText edtPhone, @NonNull TextView getCode, @NonNull ImageView imgChecked,
      @NonNull ImageView imgFinish, @NonNull View tv, @NonNull TextView tvAgreement,
      @NonNull TextView tvCode, @NonNull TextView tvLogin, @NonNull TextView tvPhoneArea,
      @NonNull TextView tvTitle, @NonNull View view, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.getCode = getCode;
    this.imgChecked = imgChecked;
    this.imgFinish = imgFinish;
    this.tv = tv;
    this.tvAgreement = tvAgreement;
    this.tvCode = tvCode;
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

  /**
   * Inflates with a null parent and without attaching, so LayoutInflater ignores the root's
   * layout_ attributes and the caller must supply layout params when it adds the root.
   */
  @NonNull
  public static ActivityWechatBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root is returned rather than the parent;
    // passing parent still lets the inflater build layout params for the root that suit that
    // parent.
    View root = inflater.inflate(R.layout.activity_wechat_bind, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatBindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding its own id; only a run that
    // finds every view reaches the return inside.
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
      // Example: if edt_code and edt_phone are found but get_code is absent, the break here leaves
      // id equal to R.id.get_code, and the thrown message names that id.
      if (getCode == null) {
        break missingId;
      }

      id = R.id.img_checked;
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.tv;
      View tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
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

      // The cast expects the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityWechatBindBinding((ConstraintLayout) rootView, edtCode, edtPhone, getCode,
          imgChecked, imgFinish, tv, tvAgreement, tvCode, tvLogin, tvPhoneArea, tvTitle, view,
          view1, view2);
    }
    // getResourceName gives the full package:type/entry name; only the first missing view in
    // lookup order is reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
