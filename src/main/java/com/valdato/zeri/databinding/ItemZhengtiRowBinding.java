/*
 * Binds the item_zhengti_row layout, whose root is a LinearLayout instead of a ConstraintLayout
 * and also serves as layoutItem. It has two required TextViews, tv_key and tv_text. inflate builds
 * the tree and hands its root to bind, which checks both ids in that order and throws naming the
 * first one missing.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemZhengtiRowBinding implements ViewBinding {

  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvText;

  private ItemZhengtiRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutItem, @NonNull TextView tvKey, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvKey = tvKey;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZhengtiRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left detached and gets no LayoutParams from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZhengtiRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_zhengti_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZhengtiRowBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    LinearLayout layoutItem = (LinearLayout) rootView;

    int id;

    // The checks run in order, so if both children were absent, the error would name only tv_key,
    // because the first break ends the block.
    missingId: {
      id = R.id.tv_key;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemZhengtiRowBinding((LinearLayout) rootView, layoutItem, tvKey, tvText);
    }

    // The missing id is turned into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
