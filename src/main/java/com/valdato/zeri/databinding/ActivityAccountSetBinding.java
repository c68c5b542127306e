/*
 * Gives typed access to the views of the activity_account_set layout, so callers need no lookups
 * of their own. The two inflate methods build the view tree and pass its root to bind. A caller
 * that inflated the tree elsewhere can call bind directly. bind finds all seventeen child views
 * before the private constructor runs, so a returned binding never holds a null field. A missing
 * view throws an exception instead.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;
import com.valdato.zeri.view.xpopupext.SettingBar;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every field is final,
 * so a binding always points at the views it was built with.
 */
public final class ActivityAccountSetBinding implements ViewBinding {
  /**
   * The layout's top-level view stays private and is exposed only through getRoot, typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field refers to a view under rootView and is found by the id whose snake_case name
   * matches the field, as layout_title_bar does for layoutTitleBar.
   */
  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout linearDisplay;

  @NonNull
  public final LinearLayout linearLegal;

  @NonNull
  public final SettingBar sbAccountUnregister;

  @NonNull
  public final SettingBar sbFontSize;

  @NonNull
  public final SettingBar sbInfoList;

  @NonNull
  public final SettingBar sbPhoneBind;

  @NonNull
  public final SettingBar sbPrivacy;

  @NonNull
  public final SettingBar sbPrivacySettings;

  @NonNull
  public final SettingBar sbShareList;

  @NonNull
  public final SettingBar sbUserAgreement;

  @NonNull
  public final SettingBar sbWechatBind;

  @NonNull
  public final TextView tvGroupAccount;

  @NonNull
  public final TextView tvGroupDisplay;

  @NonNull
  public final TextView tvGroupLegal;

  @NonNull
  public final TextView tvLogOut;

  /**
   * Private so that bind is the only caller, and bind passes nothing until each lookup has
   * returned non-null.
   */
  private ActivityAccountSetBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar layoutTitleBar, @NonNull LinearLayout linear,
      @NonNull LinearLayout linearDisplay, @NonNull LinearLayout linearLegal,
      @NonNull SettingBar sbAccountUnregister, @NonNull SettingBar sbFontSize,
      @NonNull SettingBar sbInfoList, @NonNull SettingBar sbPhoneBind,
      @NonNull SettingBar sbPrivacy, @NonNull SettingBar sbPrivacySettings,
      @NonNull SettingBar sbShareList, @NonNull SettingBar sbUserAgreement,
      @NonNull SettingBar sbWechatBind, @NonNull TextView tvGroupAccount,
      @NonNull TextView tvGroupDisplay, @NonNull TextView tvGroupLegal, @NonNull TextView tvLogOut) {
    this.rootView = rootView;
    this.layoutTitleBar = layoutTitleBar;
    this.linear = linear;
    this.linearDisplay = linearDisplay;
    this.linearLegal = linearLegal;
    this.sbAccountUnregister = sbAccountUnregister;
    this.sbFontSize = sbFontSize;
    this.sbInfoList = sbInfoList;
    this.sbPhoneBind = sbPhoneBind;
    this.sbPrivacy = sbPrivacy;
    this.sbPrivacySettings = sbPrivacySettings;
    this.sbShareList = sbShareList;
    this.sbUserAgreement = sbUserAgreement;
    this.sbWechatBind = sbWechatBind;
    this.tvGroupAccount = tvGroupAccount;
    this.tvGroupDisplay = tvGroupDisplay;
    this.tvGroupLegal = tvGroupLegal;
    this.tvLogOut = tvLogOut;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to LinearLayout because the
   * constructor stores it with that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout parameters from, so
   * the layout's root layout_* attributes are not applied.
   */
  @NonNull
  public static ActivityAccountSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but attachToRoot false, so the inflater can build layout parameters from
    // parent without adding the view. Attaching happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_account_set tree and must be a LinearLayout.
   * Otherwise the cast in the constructor call throws ClassCastException, but only after all the
   * lookups succeed.
   */
  @NonNull
  public static ActivityAccountSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so after a break it still holds the id that was not found. The
    // checks run in field order and the first miss decides the message: if sb_font_size and
    // tv_log_out were both absent, only sb_font_size would be named.
    missingId: {
      id = R.id.layout_title_bar;
      // ViewBindings.findChildViewById searches the views below rootView and returns null rather
      // than throwing when nothing carries the id.
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.linear_display;
      LinearLayout linearDisplay = ViewBindings.findChildViewById(rootView, id);
      if (linearDisplay == null) {
        break missingId;
      }

      id = R.id.linear_legal;
      LinearLayout linearLegal = ViewBindings.findChildViewById(rootView, id);
      if (linearLegal == null) {
        break missingId;
      }

      id = R.id.sb_account_unregister;
      SettingBar sbAccountUnregister = ViewBindings.findChildViewById(rootView, id);
      if (sbAccountUnregister == null) {
        break missingId;
      }

      id = R.id.sb_font_size;
      SettingBar sbFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.sb_info_list;
      SettingBar sbInfoList = ViewBindings.findChildViewById(rootView, id);
      if (sbInfoList == null) {
        break missingId;
      }

      id = R.id.sb_phone_bind;
      SettingBar sbPhoneBind = ViewBindings.findChildViewById(rootView, id);
      if (sbPhoneBind == null) {
        break missingId;
      }

      id = R.id.sb_privacy;
      SettingBar sbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (sbPrivacy == null) {
        break missingId;
      }

      id = R.id.sb_privacy_settings;
      SettingBar sbPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (sbPrivacySettings == null) {
        break missingId;
      }

      id = R.id.sb_share_list;
      SettingBar sbShareList = ViewBindings.findChildViewById(rootView, id);
      if (sbShareList == null) {
        break missingId;
      }

      id = R.id.sb_user_agreement;
      SettingBar sbUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (sbUserAgreement == null) {
        break missingId;
      }

      id = R.id.sb_wechat_bind;
      SettingBar sbWechatBind = ViewBindings.findChildViewById(rootView, id);
      if (sbWechatBind == null) {
        break missingId;
      }

      id = R.id.tv_group_account;
      TextView tvGroupAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAccount == null) {
        break missingId;
      }

      id = R.id.tv_group_display;
      TextView tvGroupDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDisplay == null) {
        break missingId;
      }

      id = R.id.tv_group_legal;
      TextView tvGroupLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupLegal == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      TextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new ActivityAccountSetBinding((LinearLayout) rootView, layoutTitleBar, linear,
          linearDisplay, linearLegal, sbAccountUnregister, sbFontSize, sbInfoList, sbPhoneBind,
          sbPrivacy, sbPrivacySettings, sbShareList, sbUserAgreement, sbWechatBind, tvGroupAccount,
          tvGroupDisplay, tvGroupLegal, tvLogOut);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, such as one
    // ending in id/tv_log_out, for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is thrown, never returned, so no caller can receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
