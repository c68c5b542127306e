/*
 * Binds the item_vip_type layout to six typed child views and a root ConstraintLayout. Unlike the
 * single-child bindings, layoutItem is searched for as a child here rather than taken from the
 * root, so rootView and layoutItem are separate objects. inflate builds the tree and passes it to
 * bind, which checks each id in order and throws naming the first one missing.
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

public final class ItemVipTypeBinding implements ViewBinding {

  /**
   * Only this field holds the root; none of the public fields refer to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentLeft;

  /**
   * Found by id below the root, so a layout whose root carries the layout_item id would fail the
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  private ItemVipTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentLeft,
      @NonNull ConstraintLayout layoutItem, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvTitle, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.contentLeft = contentLeft;
    this.layoutItem = layoutItem;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without LayoutParams from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching happens separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_vip_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipTypeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // findChildViewById searches below rootView, so content_left and the rest must be
      // descendants of the root.
      id = R.id.content_left;
      TextView contentLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentLeft == null) {
        break missingId;
      }

      // Lookups follow this order, so if layout_item and tv_vip were both absent, only layout_item
      // would be named in the error.
      id = R.id.layout_item;
      ConstraintLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // The cast is the only type check on the root, so a root of another type throws
      // ClassCastException only after all six lookups succeed.
      return new ItemVipTypeBinding((ConstraintLayout) rootView, contentLeft, layoutItem, tvContent,
          tvName, tvTitle, tvVip);
    }
    // The id is resolved to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
