/*
 * Gives typed access to the views of the activity_select_day_course layout, so callers need no id
 * lookups of their own. inflate builds the view tree and hands its root to bind. bind looks up
 * eighteen required descendants by id, wraps four of them (aoji, doushou, qimen and zhengti
 * content) in their own binding classes, and passes everything to the private constructor. If any
 * id is absent, bind throws rather than returning a partly filled object, so a returned binding
 * has every field set.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * the view references stay fixed for the life of the binding.
 */
@SuppressWarnings("all")
public final class ActivitySelectDayCourseBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the given root to ConstraintLayout, so a layout whose
   * root is another type makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the aoji_content view rather than the view itself;
   * doushouContent, qimenContent and zhengtiContent follow the same pattern.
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
   * Only stores references; bind does every existence check before calling this.
   */
  private ActivitySelectDayCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAojiContentBinding aojiContent, @NonNull NestedScrollView aojiScroll,
      @NonNull ViewDoushouContentBinding doushouContent, @NonNull NestedScrollView doushouScroll,
      @NonNull ConstraintLayout layoutBottom, @NonNull TextView layoutLast,
      @NonNull RecyclerView layoutRc, @NonNull TwoRightTitleBar layoutTitleBar,
      @NonNull TextView layoutUp, @NonNull NestedScrollView nestedScrollView,
      @NonNull ViewQimenContentBinding qimenContent, @NonNull NestedScrollView qimenScroll,
      @NonNull TextView tvIgnoredBuli, @NonNull HorizontalScrollView zdMethods,
      @NonNull LinearLayout zdMethodsBox, @NonNull View zdMethodsLine,
      @NonNull ViewZhengtiContentBinding zhengtiContent, @NonNull NestedScrollView zhengtiScroll) {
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
    this.nestedScrollView = nestedScrollView;
    this.qimenContent = qimenContent;
    this.qimenScroll = qimenScroll;
    this.tvIgnoredBuli = tvIgnoredBuli;
    this.zdMethods = zdMethods;
    this.zdMethodsBox = zdMethodsBox;
    this.zdMethodsLine = zdMethodsLine;
    this.zhengtiContent = zhengtiContent;
    this.zhengtiScroll = zhengtiScroll;
  }

  /**
   * Narrows ViewBinding's View return type, so callers get the ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDayCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent-derived layout params and sits
    // outside any hierarchy until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDayCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // leaving attachment to the explicit addView below. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_day_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation only creates the views; bind is the step that checks the required ids and collects
    // the references.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDayCourseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the constructor call. id is
    // assigned before every lookup, so at the throw it still holds the id that failed. Lookups run
    // in field order and only the first gap is reported: if both layout_last and zd_methods_line
    // are absent, the message names layout_last.
    missingId: {
      id = R.id.aoji_content;
      View aojiContent = ViewBindings.findChildViewById(rootView, id);
      if (aojiContent == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later id is checked,
      // so an exception from it surfaces ahead of any later missing view.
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

      // Reached only when all eighteen lookups succeeded. Arguments are positional, and five of
      // them are NestedScrollView, so swapping two of those still compiles but points the fields
      // at the wrong views.
      return new ActivitySelectDayCourseBinding((ConstraintLayout) rootView, binding_aojiContent,
          aojiScroll, binding_doushouContent, doushouScroll, layoutBottom, layoutLast, layoutRc,
          layoutTitleBar, layoutUp, nestedScrollView, binding_qimenContent, qimenScroll,
          tvIgnoredBuli, zdMethods, zdMethodsBox, zdMethodsLine, binding_zhengtiContent,
          zhengtiScroll);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // identifier instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
