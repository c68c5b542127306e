/*
 * Collects the nine views of the activity_account_unregister layout into one immutable object
 * whose root is a LinearLayout. The inflate methods build the tree and pass it to bind. bind looks
 * up each child by id in a fixed order and either builds the binding or throws, naming the first
 * id it could not find.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

/**
 * Holds direct view references only. It adds no listeners and keeps no state beyond the fields set
 * once in the constructor.
 */
public final class ActivityAccountUnregisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are children of rootView, each bound from the snake_case id matching its
   * name; for example, edtCode comes from edt_code.
   */
  @NonNull
  public final EditText edtCode;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final LinearLayout llAck;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityAccountUnregisterBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtCode, @NonNull TextView getCode, @NonNull TitleBar layoutTitleBar,
      @NonNull LinearLayout llAck, @NonNull TextView tvCancel, @NonNull TextView tvCheck,
      @NonNull TextView tvCurrent, @NonNull TextView tvNotice, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.getCode = getCode;
    this.layoutTitleBar = layoutTitleBar;
    this.llAck = llAck;
    this.tvCancel = tvCancel;
    this.tvCheck = tvCheck;
    this.tvCurrent = tvCurrent;
    this.tvNotice = tvNotice;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built detached and without a parent to
   * supply layout parameters.
   */
  @NonNull
  public static ActivityAccountUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when requested, is done by addView below and
    // throws if parent is null.
    View root = inflater.inflate(R.layout.activity_account_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast to one when the binding is built. A tree
   * from another layout usually fails earlier, at the first id it lacks.
   */
  @NonNull
  public static ActivityAccountUnregisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block turns every failed lookup into a single exit. With edt_code present but
    // get_code missing, the break happens at the second check and id still holds get_code.
    missingId: {
      id = R.id.edt_code;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_ack;
      LinearLayout llAck = ViewBindings.findChildViewById(rootView, id);
      if (llAck == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityAccountUnregisterBinding((LinearLayout) rootView, edtCode, getCode,
          layoutTitleBar, llAck, tvCancel, tvCheck, tvCurrent, tvNotice, tvSubmit);
    }
    // The resource name is looked up only on failure, so a successful bind performs no name
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
