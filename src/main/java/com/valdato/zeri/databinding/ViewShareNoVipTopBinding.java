/*
 * Wraps the view_share_no_vip_top layout so callers get typed references to its root and five
 * named views without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves each view by id and creates the holder, and it can also be called on
 * a view inflated elsewhere. A binding keeps only the references set once by its private
 * constructor.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.DayCourseView;

public final class ViewShareNoVipTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DayCourseView bg;

  @NonNull
  public final ConstraintLayout bgWhite;

  /**
   * Not a child view: bind stores the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View emptyBottom;

  @NonNull
  public final RecyclerView placeHolder;

  @NonNull
  public final TextView title;

  private ViewShareNoVipTopBinding(@NonNull ConstraintLayout rootView, @NonNull DayCourseView bg,
      @NonNull ConstraintLayout bgWhite, @NonNull ConstraintLayout container,
      @NonNull View emptyBottom, @NonNull RecyclerView placeHolder, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgWhite = bgWhite;
    this.container = container;
    this.emptyBottom = emptyBottom;
    this.placeHolder = placeHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareNoVipTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareNoVipTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from that
    // parent without attaching it; the attach is done just below, only when asked for, so the root
    // is added once.
    View root = inflater.inflate(R.layout.view_share_no_vip_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareNoVipTopBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view and
    // skips all later lookups; if bg_white is absent, the exception names bg_white even if title
    // is missing too.
    missingId: {
      id = R.id.bg;
      DayCourseView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_white;
      ConstraintLayout bgWhite = ViewBindings.findChildViewById(rootView, id);
      if (bgWhite == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.empty_bottom;
      View emptyBottom = ViewBindings.findChildViewById(rootView, id);
      if (emptyBottom == null) {
        break missingId;
      }

      id = R.id.place_holder;
      RecyclerView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException, not with the missing-view exception below.
      return new ViewShareNoVipTopBinding((ConstraintLayout) rootView, bg, bgWhite, container,
          emptyBottom, placeHolder, title);
    }
    // Reached only through a break; getResourceName turns the integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
