/*
 * Holds typed references to the views of the activity_profile layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * looks up each required child by id under the root and builds an instance only once all of them
 * are found; otherwise it throws NullPointerException naming the first missing id. Fields are
 * final and non-null and are set once through the private constructor, so a binding's views never
 * change after creation.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;
import com.valdato.zeri.view.xpopupext.SettingBar;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final LinearLayout linearAvatar;

  @NonNull
  public final LinearLayout linearBio;

  @NonNull
  public final LinearLayout linearRows;

  /**
   * Typed as the app's SettingBar; the view declared with sb_nickname must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SettingBar sbNickname;

  /**
   * Looked up by id like every other child, so the views nested inside it are still bound as
   * separate fields rather than being reached through this container.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvAvatarBadge;

  @NonNull
  public final TextView tvAvatarHint;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvFoot;

  @NonNull
  public final TextView tvNickname;

  /**
   * Arguments are positional in field order, and the call at the end of bind must keep that order.
   * Several arguments share a type, so a swap would still compile.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAvatar, @NonNull ImageView imgHead, @NonNull TitleBar layoutTitleBar,
      @NonNull LinearLayout linearAvatar, @NonNull LinearLayout linearBio,
      @NonNull LinearLayout linearRows, @NonNull SettingBar sbNickname,
      @NonNull NestedScrollView scroll, @NonNull TextView tvAvatarBadge,
      @NonNull TextView tvAvatarHint, @NonNull TextView tvBio, @NonNull TextView tvFoot,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.flAvatar = flAvatar;
    this.imgHead = imgHead;
    this.layoutTitleBar = layoutTitleBar;
    this.linearAvatar = linearAvatar;
    this.linearBio = linearBio;
    this.linearRows = linearRows;
    this.sbNickname = sbNickname;
    this.scroll = scroll;
    this.tvAvatarBadge = tvAvatarBadge;
    this.tvAvatarHint = tvAvatarHint;
    this.tvBio = tvBio;
    this.tvFoot = tvFoot;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below does the attaching, so the
    // inflated root, not the parent, reaches bind. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView can be any view already holding this layout's children, such as one inflated
   * elsewhere, but it must be the ConstraintLayout root for the final cast to succeed.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id, so if fl_avatar and tv_nickname were both absent,
      // only fl_avatar would be named in the exception.
      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.linear_avatar;
      LinearLayout linearAvatar = ViewBindings.findChildViewById(rootView, id);
      if (linearAvatar == null) {
        break missingId;
      }

      id = R.id.linear_bio;
      LinearLayout linearBio = ViewBindings.findChildViewById(rootView, id);
      if (linearBio == null) {
        break missingId;
      }

      id = R.id.linear_rows;
      LinearLayout linearRows = ViewBindings.findChildViewById(rootView, id);
      if (linearRows == null) {
        break missingId;
      }

      id = R.id.sb_nickname;
      SettingBar sbNickname = ViewBindings.findChildViewById(rootView, id);
      if (sbNickname == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_avatar_badge;
      TextView tvAvatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarBadge == null) {
        break missingId;
      }

      id = R.id.tv_avatar_hint;
      TextView tvAvatarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarHint == null) {
        break missingId;
      }

      id = R.id.tv_bio;
      TextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tv_foot;
      TextView tvFoot = ViewBindings.findChildViewById(rootView, id);
      if (tvFoot == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityProfileBinding((ConstraintLayout) rootView, flAvatar, imgHead,
          layoutTitleBar, linearAvatar, linearBio, linearRows, sbNickname, scroll, tvAvatarBadge,
          tvAvatarHint, tvBio, tvFoot, tvNickname);
    }
    // id holds the failing lookup's id. getResourceName renders it as package:id/entry, so a
    // missing tv_bio gives a message ending in id/tv_bio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
