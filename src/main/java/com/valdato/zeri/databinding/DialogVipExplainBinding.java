/*
 * Gives typed access to the dialog_vip_explain layout. The inflate overloads create the view tree
 * and hand it to bind, which finds eleven child views by id and passes them, with the root, to the
 * private constructor. The root is also exposed as content, so getRoot and content are one
 * ConstraintLayout. If any lookup fails, a NullPointerException names the first missing id, so a
 * returned binding never holds a null view.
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

/**
 * Fields, constructor parameters and lookups share one order; a new view needs an entry in each,
 * and an argument in the final constructor call, at the matching position.
 */
public final class DialogVipExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of by id, so it has no lookup of
   * its own.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final TextView tvCommonVipRights;

  @NonNull
  public final TextView tvCommonVipTitle;

  @NonNull
  public final TextView tvGoldVipRights;

  @NonNull
  public final TextView tvGoldVipTitle;

  @NonNull
  public final TextView tvLoginRights;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvNotLoginRights;

  @NonNull
  public final TextView tvNotLoginTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Called only from bind once every lookup succeeded; each reference is stored as given.
   */
  private DialogVipExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView imgFinish,
      @NonNull TextView tvCommonVipRights, @NonNull TextView tvCommonVipTitle,
      @NonNull TextView tvGoldVipRights, @NonNull TextView tvGoldVipTitle,
      @NonNull TextView tvLoginRights, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvNotLoginRights, @NonNull TextView tvNotLoginTitle,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.content = content;
    this.imgFinish = imgFinish;
    this.tvCommonVipRights = tvCommonVipRights;
    this.tvCommonVipTitle = tvCommonVipTitle;
    this.tvGoldVipRights = tvGoldVipRights;
    this.tvGoldVipTitle = tvGoldVipTitle;
    this.tvLoginRights = tvLoginRights;
    this.tvLoginTitle = tvLoginTitle;
    this.tvNotLoginRights = tvNotLoginRights;
    this.tvNotLoginTitle = tvNotLoginTitle;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes are not applied as layout params until the
   * caller attaches the view.
   */
  @NonNull
  public static DialogVipExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but never lets the inflater attach, so the returned root is the
   * inflated layout rather than parent; with attachToParent true, a null parent throws at addView.
   */
  @NonNull
  public static DialogVipExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipExplainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.img_finish;
      // Only descendants of rootView are searched; a matching id on the root itself would not be
      // found.
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.tv_commonVip_rights;
      TextView tvCommonVipRights = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonVipRights == null) {
        break missingId;
      }

      id = R.id.tv_commonVip_title;
      TextView tvCommonVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonVipTitle == null) {
        break missingId;
      }

      id = R.id.tv_goldVip_rights;
      TextView tvGoldVipRights = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldVipRights == null) {
        break missingId;
      }

      id = R.id.tv_goldVip_title;
      TextView tvGoldVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldVipTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_rights;
      TextView tvLoginRights = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginRights == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_notLogin_rights;
      TextView tvNotLoginRights = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginRights == null) {
        break missingId;
      }

      id = R.id.tv_notLogin_title;
      TextView tvNotLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup, so if only this view is absent, all ten earlier lookups have
      // succeeded and the message names view.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new DialogVipExplainBinding((ConstraintLayout) rootView, content, imgFinish,
          tvCommonVipRights, tvCommonVipTitle, tvGoldVipRights, tvGoldVipTitle, tvLoginRights,
          tvLoginTitle, tvNotLoginRights, tvNotLoginTitle, tvTitle, view);
    }
    // getResourceName converts the failed numeric id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
