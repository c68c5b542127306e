/*
 * Binds the item_select_time_single_view layout: its root ConstraintLayout becomes both rootView
 * and layoutItem, and its one required child is tv_content. inflate creates the view tree and
 * passes it to bind. bind returns the binding, or throws if tv_content is missing.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemSelectTimeSingleViewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvContent;

  private ItemSelectTimeSingleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItem, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTimeSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no LayoutParams from its XML and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTimeSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching happens next, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_time_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTimeSingleViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    ConstraintLayout layoutItem = (ConstraintLayout) rootView;

    int id;

    // A null lookup breaks out of this block, skipping the return so the code below reports
    // R.id.tv_content as missing.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemSelectTimeSingleViewBinding((ConstraintLayout) rootView, layoutItem,
          tvContent);
    }

    // The numeric id is turned back into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
