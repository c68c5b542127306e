/*
 * Binds the dialog_order_agreement layout, whose ConstraintLayout root holds a nested
 * ConstraintLayout, an ImageView, a DWebView and two TextViews. The static inflate methods create
 * the view tree and delegate to bind, which resolves each child by ID and returns a binding only
 * when all five are present. The returned object keeps those references in public final fields, so
 * callers reach the views without further lookups.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

import wendu.dsbridge.DWebView;

public final class DialogOrderAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView imgFinish;

  /**
   * Typed as DWebView, so the view found under layout_web must be of that class, or the typed
   * assignment in bind fails at run time with ClassCastException.
   */
  @NonNull
  public final DWebView layoutWeb;

  @NonNull
  public final TextView tvConsent;

  @NonNull
  public final TextView tvTitle;

  private DialogOrderAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ImageView imgFinish,
      @NonNull DWebView layoutWeb, @NonNull TextView tvConsent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.imgFinish = imgFinish;
    this.layoutWeb = layoutWeb;
    this.tvConsent = tvConsent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take layout params from it without
    // being added to it.
    View root = inflater.inflate(R.layout.dialog_order_agreement, parent, false);
    // A null parent here with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderAgreementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Five lookups run in field order; id is reassigned before each so the error path can name
    // whichever one came back null.
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.layout_web;
      DWebView layoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeb == null) {
        break missingId;
      }

      id = R.id.tv_consent;
      TextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogOrderAgreementBinding((ConstraintLayout) rootView, constraint, imgFinish,
          layoutWeb, tvConsent, tvTitle);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
