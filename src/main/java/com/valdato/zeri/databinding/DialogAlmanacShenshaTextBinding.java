/*
 * Binds the dialog_almanac_shensha_text layout: a ConstraintLayout root holding a
 * NestedScrollView, a LinearLayout, four TextViews and a plain View, each found by id in bind.
 * inflate inflates the layout detached and passes the root to bind, and bind can also wrap a tree
 * inflated elsewhere. The first id that is not found stops the lookups and raises a
 * NullPointerException naming it, so a binding exists only when all seven views do.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class DialogAlmanacShenshaTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final LinearLayout layoutVip;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvVip;

  /**
   * This field is filled from the id view_2, not view2, so the layout must keep that underscored
   * id or bind fails.
   */
  @NonNull
  public final View view2;

  /**
   * Private; bind is the only caller, and it passes views it has already found.
   */
  private DialogAlmanacShenshaTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView layoutScroll, @NonNull LinearLayout layoutVip,
      @NonNull TextView tvLabel, @NonNull TextView tvSure, @NonNull TextView tvText,
      @NonNull TextView tvVip, @NonNull View view2) {
    this.rootView = rootView;
    this.layoutScroll = layoutScroll;
    this.layoutVip = layoutVip;
    this.tvLabel = tvLabel;
    this.tvSure = tvSure;
    this.tvText = tvText;
    this.tvVip = tvVip;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlmanacShenshaTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlmanacShenshaTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root comes back; passing parent lets the inflater
    // build layout params for the root, and addView attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_almanac_shensha_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlmanacShenshaTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out with id naming it. For example, a missing tv_vip leaves the five
    // views before it found, skips view_2, and yields a message naming tv_vip.
    missingId: {
      id = R.id.layout_scroll;
      NestedScrollView layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      LinearLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root class throws ClassCastException here.
      return new DialogAlmanacShenshaTextBinding((ConstraintLayout) rootView, layoutScroll,
          layoutVip, tvLabel, tvSure, tvText, tvVip, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
