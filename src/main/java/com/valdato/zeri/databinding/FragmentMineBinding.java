/*
 * Binds the mine fragment layout: a ConstraintLayout root with fifteen required child views,
 * namely six images, a NestedScrollView, a Group, three texts, three ComposeViews and a plain
 * View. bind resolves them in field order and gives up at the first one missing, throwing with
 * that ID's resource name, so a returned binding always has all fifteen. The three ComposeViews
 * let Compose content sit inside this view-based screen.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdato.zeri.R;

/** Views of R.layout.fragment_mine. */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgPaperBottom;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgHeadMix;

  @NonNull
  public final ImageView imgVipLogo;

  /**
   * A ConstraintLayout Group holds no children itself; changing its visibility applies to the
   * views it references in the layout file.
   */
  @NonNull
  public final Group groupVip;

  @NonNull
  public final TextView tvIdentity;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final ImageView imgMyCase;

  /**
   * ComposeView hosts Compose UI; content is set on it by callers, not here.
   */
  @NonNull
  public final ComposeView composeMine;

  @NonNull
  public final ComposeView composePromo;

  @NonNull
  public final ComposeView composeCaseWide;

  @NonNull
  public final View layoutTitleBarBg;

  /**
   * Takes the root plus all fifteen lookups; private so that only bind can build an instance.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBg, @NonNull ImageView imgPaperBottom, @NonNull NestedScrollView nestedScrollView, @NonNull ImageView imgHead, @NonNull ImageView imgHeadMix, @NonNull ImageView imgVipLogo, @NonNull Group groupVip, @NonNull TextView tvIdentity, @NonNull TextView tvNickname, @NonNull TextView tvOpenVip, @NonNull ImageView imgMyCase, @NonNull ComposeView composeMine, @NonNull ComposeView composePromo, @NonNull ComposeView composeCaseWide, @NonNull View layoutTitleBarBg) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgPaperBottom = imgPaperBottom;
    this.nestedScrollView = nestedScrollView;
    this.imgHead = imgHead;
    this.imgHeadMix = imgHeadMix;
    this.imgVipLogo = imgVipLogo;
    this.groupVip = groupVip;
    this.tvIdentity = tvIdentity;
    this.tvNickname = tvNickname;
    this.tvOpenVip = tvOpenVip;
    this.imgMyCase = imgMyCase;
    this.composeMine = composeMine;
    this.composePromo = composePromo;
    this.composeCaseWide = composeCaseWide;
    this.layoutTitleBarBg = layoutTitleBarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView runs only for attachToParent true and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and id is overwritten before each one, so on a miss it holds the
    // ID being tried. For example, with no R.id.tv_open_vip the first nine lookups succeed and the
    // error names tv_open_vip.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_paper_bottom;
      ImageView imgPaperBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgPaperBottom == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_head_mix;
      ImageView imgHeadMix = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadMix == null) {
        break missingId;
      }

      id = R.id.img_vip_logo;
      ImageView imgVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgVipLogo == null) {
        break missingId;
      }

      id = R.id.group_vip;
      // A Group is a View, so it is found by ID like any other child.
      Group groupVip = ViewBindings.findChildViewById(rootView, id);
      if (groupVip == null) {
        break missingId;
      }

      id = R.id.tv_identity;
      TextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentity == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.img_my_case;
      ImageView imgMyCase = ViewBindings.findChildViewById(rootView, id);
      if (imgMyCase == null) {
        break missingId;
      }

      id = R.id.compose_mine;
      ComposeView composeMine = ViewBindings.findChildViewById(rootView, id);
      if (composeMine == null) {
        break missingId;
      }

      id = R.id.compose_promo;
      ComposeView composePromo = ViewBindings.findChildViewById(rootView, id);
      if (composePromo == null) {
        break missingId;
      }

      id = R.id.compose_case_wide;
      ComposeView composeCaseWide = ViewBindings.findChildViewById(rootView, id);
      if (composeCaseWide == null) {
        break missingId;
      }

      id = R.id.layout_title_bar_bg;
      View layoutTitleBarBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBarBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException even
      // when every ID is present.
      return new FragmentMineBinding((ConstraintLayout) rootView, imgBg, imgPaperBottom, nestedScrollView, imgHead, imgHeadMix, imgVipLogo, groupVip, tvIdentity, tvNickname, tvOpenVip, imgMyCase, composeMine, composePromo, composeCaseWide, layoutTitleBarBg);
    }
    // Only reached through break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
