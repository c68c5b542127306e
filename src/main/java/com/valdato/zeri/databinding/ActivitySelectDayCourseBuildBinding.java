/*
 * Gives typed access to the views of the activity_select_day_course_build layout. It requires the
 * same eighteen views as the course binding plus four more: layoutZuozaoChiyan, zuozaoRc,
 * zuozaoRetry and zuozaoScroll. inflate builds the tree and passes its root to bind. bind checks
 * the twenty-two ids in field order, wraps the four content views in nested bindings, and either
 * returns a binding with every field set or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TwoRightTitleBar;

/**
 * The constructor is private and every field is final, so bind is the only way to get an instance
 * and its references never change afterwards.
 */
@SuppressWarnings("all")
public final class ActivitySelectDayCourseBuildBinding implements ViewBinding {
  /**
   * bind casts the given root to this type, so the layout's root element must be a
   * ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view; doushouContent, qimenContent and zhengtiContent are
   * built the same way from their container views.
   */
  @NonNull
  public final ViewAojiContentBinding aojiContent;

  @NonNull
  public final NestedScrollView aojiScroll;

  @NonNull
  public final ViewDoushouContentBinding doushouContent;

  @NonNull
  public final NestedScrollView doushouScroll;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final TextView layoutLast;

  @NonNull
  public final RecyclerView layoutRc;

  @NonNull
  public final TwoRightTitleBar layoutTitleBar;

  @NonNull
  public final TextView layoutUp;

  /**
   * Found by id like the others; bind throws if the layout lacks it, even though the course layout
   * binding never looks for it.
   */
  @NonNull
  public final FrameLayout layoutZuozaoChiyan;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ViewQimenContentBinding qimenContent;

  @NonNull
  public final NestedScrollView qimenScroll;

  @NonNull
  public final TextView tvIgnoredBuli;

  @NonNull
  public final HorizontalScrollView zdMethods;

  @NonNull
  public final LinearLayout zdMethodsBox;

  @NonNull
  public final View zdMethodsLine;

  @NonNull
  public final ViewZhengtiContentBinding zhengtiContent;

  @NonNull
  public final NestedScrollView zhengtiScroll;

  /**
   * zuozaoRc, zuozaoRetry and zuozaoScroll are looked up last, so they are reported as missing
   * only when every earlier view was found.
   */
  @NonNull
  public final RecyclerView zuozaoRc;

  @NonNull
  public final TextView zuozaoRetry;

  @NonNull
  public final NestedScrollView zuozaoScroll;

  /**
   * Stores the references as given; nothing here checks them, because bind has already resolved
   * each one before calling.
   */
  private ActivitySelectDayCourseBuildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAojiContentBinding aojiContent, @NonNull NestedScrollView aojiScroll,
      @NonNull ViewDoushouContentBinding doushouContent, @NonNull NestedScrollView doushouScroll,
      @NonNull ConstraintLayout layoutBottom, @NonNull TextView layoutLast,
      @NonNull RecyclerView layoutRc, @NonNull TwoRightTitleBar layoutTitleBar,
      @NonNull TextView layoutUp, @NonNull FrameLayout layoutZuozaoChiyan,
      @NonNull NestedScrollView nestedScrollView, @NonNull ViewQimenContentBinding qimenContent,
      @NonNull NestedScrollView qimenScroll, @NonNull TextView tvIgnoredBuli,
      @NonNull HorizontalScrollView zdMethods, @NonNull LinearLayout zdMethodsBox,
      @NonNull View zdMethodsLine, @NonNull ViewZhengtiContentBinding zhengtiContent,
      @NonNull NestedScrollView zhengtiScroll, @NonNull RecyclerView zuozaoRc,
      @NonNull TextView zuozaoRetry, @NonNull NestedScrollView zuozaoScroll) {
    this.rootView = rootView;
    this.aojiContent = aojiContent;
    this.aojiScroll = aojiScroll;
    this.doushouContent = doushouContent;
    this.doushouScroll = doushouScroll;
    this.layoutBottom = layoutBottom;
    this.layoutLast = layoutLast;
    this.layoutRc = layoutRc;
    this.layoutTitleBar = layoutTitleBar;
    this.layoutUp = layoutUp;
    this.layoutZuozaoChiyan = layoutZuozaoChiyan;
    this.nestedScrollView = nestedScrollView;
    this.qimenContent = qimenContent;
    this.qimenScroll = qimenScroll;
    this.tvIgnoredBuli = tvIgnoredBuli;
    this.zdMethods = zdMethods;
    this.zdMethodsBox = zdMethodsBox;
    this.zdMethodsLine = zdMethodsLine;
    this.zhengtiContent = zhengtiContent;
    this.zhengtiScroll = zhengtiScroll;
    this.zuozaoRc = zuozaoRc;
    this.zuozaoRetry = zuozaoRetry;
    this.zuozaoScroll = zuozaoScroll;
  }

  /**
   * Returns the root with its ConstraintLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDayCourseBuildBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a parent
    // and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDayCourseBuildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, while the parent, if present, still
    // supplies layout params. Attachment happens only through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_day_course_build, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the id checking, so an inflated layout that lacks a required view fails here
    // rather than when a field is first used.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDayCourseBuildBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // break exits this labeled block and skips the return, so control falls through to the throw
    // with id still set to the lookup that failed. Only the first gap is named: if layout_up and
    // zuozao_retry are both absent, the message names layout_up.
    missingId: {
      id = R.id.aoji_content;
      View aojiContent = ViewBindings.findChildViewById(rootView, id);
      if (aojiContent == null) {
        break missingId;
      }
      // The nested bind runs before any later id is checked, so an exception from it comes ahead
      // of a later missing view.
      ViewAojiContentBinding binding_aojiContent = ViewAojiContentBinding.bind(aojiContent);

      id = R.id.aoji_scroll;
      NestedScrollView aojiScroll = ViewBindings.findChildViewById(rootView, id);
      if (aojiScroll == null) {
        break missingId;
      }

      id = R.id.doushou_content;
      View doushouContent = ViewBindings.findChildViewById(rootView, id);
      if (doushouContent == null) {
        break missingId;
      }
      ViewDoushouContentBinding binding_doushouContent = ViewDoushouContentBinding.bind(doushouContent);

      id = R.id.doushou_scroll;
      NestedScrollView doushouScroll = ViewBindings.findChildViewById(rootView, id);
      if (doushouScroll == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_last;
      TextView layoutLast = ViewBindings.findChildViewById(rootView, id);
      if (layoutLast == null) {
        break missingId;
      }

      id = R.id.layout_rc;
      RecyclerView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TwoRightTitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.layout_up;
      TextView layoutUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutUp == null) {
        break missingId;
      }

      id = R.id.layout_zuozao_chiyan;
      FrameLayout layoutZuozaoChiyan = ViewBindings.findChildViewById(rootView, id);
      if (layoutZuozaoChiyan == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.qimen_content;
      View qimenContent = ViewBindings.findChildViewById(rootView, id);
      if (qimenContent == null) {
        break missingId;
      }
      ViewQimenContentBinding binding_qimenContent = ViewQimenContentBinding.bind(qimenContent);

      id = R.id.qimen_scroll;
      NestedScrollView qimenScroll = ViewBindings.findChildViewById(rootView, id);
      if (qimenScroll == null) {
        break missingId;
      }

      id = R.id.tv_ignored_buli;
      TextView tvIgnoredBuli = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoredBuli == null) {
        break missingId;
      }

      id = R.id.zd_methods;
      HorizontalScrollView zdMethods = ViewBindings.findChildViewById(rootView, id);
      if (zdMethods == null) {
        break missingId;
      }

      id = R.id.zd_methods_box;
      LinearLayout zdMethodsBox = ViewBindings.findChildViewById(rootView, id);
      if (zdMethodsBox == null) {
        break missingId;
      }

      id = R.id.zd_methods_line;
      View zdMethodsLine = ViewBindings.findChildViewById(rootView, id);
      if (zdMethodsLine == null) {
        break missingId;
      }

      id = R.id.zhengti_content;
      View zhengtiContent = ViewBindings.findChildViewById(rootView, id);
      if (zhengtiContent == null) {
        break missingId;
      }
      ViewZhengtiContentBinding binding_zhengtiContent = ViewZhengtiContentBinding.bind(zhengtiContent);

      id = R.id.zhengti_scroll;
      NestedScrollView zhengtiScroll = ViewBindings.findChildViewById(rootView, id);
      if (zhengtiScroll == null) {
        break missingId;
      }

      id = R.id.zuozao_rc;
      RecyclerView zuozaoRc = ViewBindings.findChildViewById(rootView, id);
      if (zuozaoRc == null) {
        break missingId;
      }

      id = R.id.zuozao_retry;
      TextView zuozaoRetry = ViewBindings.findChildViewById(rootView, id);
      if (zuozaoRetry == null) {
        break missingId;
      }

      id = R.id.zuozao_scroll;
      NestedScrollView zuozaoScroll = ViewBindings.findChildViewById(rootView, id);
      if (zuozaoScroll == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. Arguments are positional, and six are
      // NestedScrollView, so two of those in the wrong order would still compile but bind fields
      // to the wrong views.
      return new ActivitySelectDayCourseBuildBinding((ConstraintLayout) rootView, binding_aojiContent,
          aojiScroll, binding_doushouContent, doushouScroll, layoutBottom, layoutLast, layoutRc,
          layoutTitleBar, layoutUp, layoutZuozaoChiyan, nestedScrollView, binding_qimenContent,
          qimenScroll, tvIgnoredBuli, zdMethods, zdMethodsBox, zdMethodsLine, binding_zhengtiContent,
          zhengtiScroll, zuozaoRc, zuozaoRetry, zuozaoScroll);
    }
    // getResourceName maps the numeric id back to its resource name, so the message names the view
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
