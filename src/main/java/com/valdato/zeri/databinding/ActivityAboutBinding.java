/*
 * Binds the about-screen layout to typed view references, so callers reach its logo, title bar and
 * text views without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.activity_about and passes the root to bind. bind looks up each required child by ID and
 * builds the binding with final fields, and it can also be called directly on a root that is
 * already inflated. If any of the twelve child IDs is absent, bind throws a NullPointerException
 * naming the first one it found missing.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the declared return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final TextView tvAboutAgreement;

  @NonNull
  public final TextView tvAboutPrivacy;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvContentNotice;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvOssFonts;

  @NonNull
  public final TextView tvPrivacySettings;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvVersionNumber;

  /**
   * Private, so a binding is created only after bind has found every child, and its fields are
   * never reassigned.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TitleBar layoutTitleBar, @NonNull TextView tvAboutAgreement,
      @NonNull TextView tvAboutPrivacy, @NonNull TextView tvAppName, @NonNull TextView tvCompany,
      @NonNull TextView tvContentNotice, @NonNull TextView tvIcp, @NonNull TextView tvOssFonts,
      @NonNull TextView tvPrivacySettings, @NonNull TextView tvSlogan,
      @NonNull TextView tvVersionNumber) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.layoutTitleBar = layoutTitleBar;
    this.tvAboutAgreement = tvAboutAgreement;
    this.tvAboutPrivacy = tvAboutPrivacy;
    this.tvAppName = tvAppName;
    this.tvCompany = tvCompany;
    this.tvContentNotice = tvContentNotice;
    this.tvIcp = tvIcp;
    this.tvOssFonts = tvOssFonts;
    this.tvPrivacySettings = tvPrivacySettings;
    this.tvSlogan = tvSlogan;
    this.tvVersionNumber = tvVersionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the inflated root comes back detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call always passes false for attachment, so the returned view is the layout root rather
    // than the parent, and bind receives the right view; attaching is then done by hand. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Lookups run in this fixed order and leave the block at the first null; reaching the return
    // means all twelve children were found.
    missingId: {
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_about_agreement;
      TextView tvAboutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutAgreement == null) {
        break missingId;
      }

      id = R.id.tv_about_privacy;
      TextView tvAboutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_content_notice;
      TextView tvContentNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNotice == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_oss_fonts;
      TextView tvOssFonts = ViewBindings.findChildViewById(rootView, id);
      if (tvOssFonts == null) {
        break missingId;
      }

      id = R.id.tv_privacy_settings;
      TextView tvPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacySettings == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tv_version_number;
      TextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, imgLogo, layoutTitleBar,
          tvAboutAgreement, tvAboutPrivacy, tvAppName, tvCompany, tvContentNotice, tvIcp,
          tvOssFonts, tvPrivacySettings, tvSlogan, tvVersionNumber);
    }
    // If tv_icp were absent while the seven lookups before it succeeded, id equals R.id.tv_icp
    // here. getResourceName then gives its package-qualified name ending in id/tv_icp, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
