/*
 * Binds the view_title_bar layout: a back image and label, a right image and two right-side text
 * views, a title text, and two plain views inside a ConstraintLayout root. The inflate overloads
 * create the tree and hand it to bind. bind looks up each child by id and stops with an exception
 * at the first one that is absent. The finished binding is immutable and holds the root twice, as
 * getRoot() and as layoutTitleBar.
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

public final class ViewTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgRight;

  /**
   * Same object as the root; bind assigns the root here instead of searching for a child with this
   * name.
   */
  @NonNull
  public final ConstraintLayout layoutTitleBar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRightBg;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewTop;

  /**
   * Private so instances are built only by bind after every required view has been found.
   */
  private ViewTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgRight, @NonNull ConstraintLayout layoutTitleBar,
      @NonNull TextView tvBack, @NonNull TextView tvRight, @NonNull TextView tvRightBg,
      @NonNull TextView tvTitleName, @NonNull View viewLine, @NonNull View viewTop) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgRight = imgRight;
    this.layoutTitleBar = layoutTitleBar;
    this.tvBack = tvBack;
    this.tvRight = tvRight;
    this.tvRightBg = tvRightBg;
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
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters but never attaches; attaching is done
    // separately so the root is added at most once.
    View root = inflater.inflate(R.layout.view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and id is updated before each one, so the exception always
      // names the first absent view; if img_right and tv_back are both missing, only img_right is
      // reported.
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

      // Cast without a lookup because the root itself is the title bar container; a root of
      // another type throws ClassCastException at this point, after the two image lookups.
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

      id = R.id.tv_right_bg;
      TextView tvRightBg = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBg == null) {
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

      // All eight lookups have succeeded here, so the stored references are non-null as the field
      // annotations state.
      return new ViewTitleBarBinding((ConstraintLayout) rootView, imgBack, imgRight, layoutTitleBar,
          tvBack, tvRight, tvRightBg, tvTitleName, viewLine, viewTop);
    }
    // Converts the numeric id of the failed lookup into its package:type/entry resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
