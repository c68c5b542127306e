/*
 * Binds the R.layout.item_select_day_jiuxiang_dialog item. Its root is a FlexboxLayout from the
 * flexbox library, exposed both by getRoot and as layoutItem, and it holds two TextViews. The
 * inflate overloads inflate that layout and pass it to bind. bind resolves tv_title_1, then
 * tv_title_2, and builds the object only when both exist.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.valdato.zeri.R;

public final class ItemSelectDayJiuxiangDialogBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * Same FlexboxLayout instance as the root.
   */
  @NonNull
  public final FlexboxLayout layoutItem;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private ItemSelectDayJiuxiangDialogBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout layoutItem, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDayJiuxiangDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDayJiuxiangDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The branch below handles attaching, so bind gets
    // the FlexboxLayout root and not the parent.
    View root = inflater.inflate(R.layout.item_select_day_jiuxiang_dialog, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDayJiuxiangDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup; a root of any other type throws ClassCastException here.
      FlexboxLayout layoutItem = (FlexboxLayout) rootView;

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      return new ItemSelectDayJiuxiangDialogBinding((FlexboxLayout) rootView, layoutItem, tvTitle1,
          tvTitle2);
    }
    // Reached only after a failed lookup, with id set to that lookup's id; the message names that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
