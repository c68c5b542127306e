/*
 * Binds the view_two_right_title_bar layout, a title bar with a back image and label, two
 * right-side slots each made of an image, a text and a background text, a title text and two plain
 * views. inflate creates the layout and passes its root to bind. bind finds each child by id in a
 * fixed order, and the first one that is absent ends binding with an exception naming it. The root
 * ConstraintLayout is kept both privately for getRoot() and in the public layoutTitleBar field.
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

public final class ViewTwoRightTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgRight;

  /**
   * Second right-side image; imgRight2, tvRight2 and tvRightBg2 parallel the first slot's
   * imgRight, tvRight and tvRightBg.
   */
  @NonNull
  public final ImageView imgRight2;

  @NonNull
  public final ConstraintLayout layoutTitleBar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvRightBg;

  @NonNull
  public final TextView tvRightBg2;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewTop;

  /**
   * Private so only bind constructs a binding, after confirming all twelve views exist.
   */
  private ViewTwoRightTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgRight, @NonNull ImageView imgRight2,
      @NonNull ConstraintLayout layoutTitleBar, @NonNull TextView tvBack,
      @NonNull TextView tvRight, @NonNull TextView tvRight2, @NonNull TextView tvRightBg,
      @NonNull TextView tvRightBg2, @NonNull TextView tvTitleName, @NonNull View viewLine,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgRight = imgRight;
    this.imgRight2 = imgRight2;
    this.layoutTitleBar = layoutTitleBar;
    this.tvBack = tvBack;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
    this.tvRightBg = tvRightBg;
    this.tvRightBg2 = tvRightBg2;
    this.tvTitleName = tvTitleName;
    this.viewLine = viewLine;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoRightTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoRightTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout parameters and never attaches; when
    // attachToParent is true the addView below attaches exactly once.
    View root = inflater.inflate(R.layout.view_two_right_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoRightTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search so that, after a break, it names the view that was not found;
      // with both img_right2 and tv_right2 missing, the exception names img_right2 because it is
      // searched first.
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.img_right2;
      ImageView imgRight2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRight2 == null) {
        break missingId;
      }

      // The root itself, taken without a lookup; a root that is not a ConstraintLayout fails here
      // with ClassCastException rather than the missing-view exception.
      ConstraintLayout layoutTitleBar = (ConstraintLayout) rootView;

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_right2;
      TextView tvRight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = R.id.tv_right_bg;
      TextView tvRightBg = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBg == null) {
        break missingId;
      }

      id = R.id.tv_right_bg2;
      TextView tvRightBg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBg2 == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded, so every public field holds a
      // non-null view.
      return new ViewTwoRightTitleBarBinding((ConstraintLayout) rootView, imgBack, imgRight,
          imgRight2, layoutTitleBar, tvBack, tvRight, tvRight2, tvRightBg, tvRightBg2, tvTitleName,
          viewLine, viewTop);
    }
    // Maps the failing integer id to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
