/*
 * Binds the item_almanac_surname layout: three text views and a plain view under a
 * ConstraintLayout root, which is also exposed as layoutItem. inflate creates the tree. bind
 * resolves tv_chiyan_mark, tv_jishi_mark, tv_surname and view_space in that order, and throws a
 * NullPointerException with the resource name of the first absent id.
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

public final class ItemAlmanacSurnameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind does no lookup for it.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvChiyanMark;

  @NonNull
  public final TextView tvJishiMark;

  @NonNull
  public final TextView tvSurname;

  @NonNull
  public final View viewSpace;

  /**
   * Receives the root twice, once as rootView and once as layoutItem, since bind passes the same
   * cast view for both.
   */
  private ItemAlmanacSurnameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItem, @NonNull TextView tvChiyanMark,
      @NonNull TextView tvJishiMark, @NonNull TextView tvSurname, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvChiyanMark = tvChiyanMark;
    this.tvJishiMark = tvJishiMark;
    this.tvSurname = tvSurname;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlmanacSurnameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlmanacSurnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below adds the root to parent only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_almanac_surname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlmanacSurnameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      id = R.id.tv_chiyan_mark;
      TextView tvChiyanMark = ViewBindings.findChildViewById(rootView, id);
      if (tvChiyanMark == null) {
        break missingId;
      }

      // Reached only if tv_chiyan_mark exists, so when both mark views are absent, only
      // tv_chiyan_mark appears in the message.
      id = R.id.tv_jishi_mark;
      TextView tvJishiMark = ViewBindings.findChildViewById(rootView, id);
      if (tvJishiMark == null) {
        break missingId;
      }

      id = R.id.tv_surname;
      TextView tvSurname = ViewBindings.findChildViewById(rootView, id);
      if (tvSurname == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      return new ItemAlmanacSurnameBinding((ConstraintLayout) rootView, layoutItem, tvChiyanMark,
          tvJishiMark, tvSurname, viewSpace);
    }
    // id still holds the lookup that failed, since each step assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
