/*
 * Holds the four child views of the item_almanac_calendar_day layout under a FrameLayout root. The
 * inflate overloads create the tree and pass it to bind. bind looks up each child by id and builds
 * the object only when all four are found; otherwise it throws, naming the first missing id.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemAlmanacCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvSolar;

  @NonNull
  public final View viewSel;

  private ItemAlmanacCalendarDayBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLock,
      @NonNull TextView tvLunar, @NonNull TextView tvSolar, @NonNull View viewSel) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.tvLunar = tvLunar;
    this.tvSolar = tvSolar;
    this.viewSel = viewSel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the caller attaches getRoot itself.
   */
  @NonNull
  public static ItemAlmanacCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlmanacCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the branch below so parent can supply layout parameters without the
    // inflater adding the view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_almanac_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlmanacCalendarDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_solar;
      TextView tvSolar = ViewBindings.findChildViewById(rootView, id);
      if (tvSolar == null) {
        break missingId;
      }

      id = R.id.view_sel;
      View viewSel = ViewBindings.findChildViewById(rootView, id);
      if (viewSel == null) {
        break missingId;
      }

      return new ItemAlmanacCalendarDayBinding((FrameLayout) rootView, ivLock, tvLunar, tvSolar,
          viewSel);
    }
    // Converts the id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
