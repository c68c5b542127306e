/*
 * Binds the item_select_time_jx layout, whose root ConstraintLayout doubles as layoutItem and
 * which holds one required child, layout_rc. The inflate overloads create the tree and pass its
 * root to bind. bind either returns a binding or throws naming the missing id.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;

public final class ItemSelectTimeJxBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutItem;

  /**
   * Typed as XRecycleView, so the layout must declare that exact class or a subclass for this
   * field to be assigned.
   */
  @NonNull
  public final XRecycleView layoutRc;

  private ItemSelectTimeJxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItem, @NonNull XRecycleView layoutRc) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.layoutRc = layoutRc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTimeJxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTimeJxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent is used only for LayoutParams,
    // and attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.item_select_time_jx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTimeJxBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    ConstraintLayout layoutItem = (ConstraintLayout) rootView;

    int id;

    // Breaking out of this block skips the return, and control reaches the error path with id
    // still set to R.id.layout_rc.
    missingId: {
      id = R.id.layout_rc;
      XRecycleView layoutRc = ViewBindings.findChildViewById(rootView, id);
      if (layoutRc == null) {
        break missingId;
      }

      return new ItemSelectTimeJxBinding((ConstraintLayout) rootView, layoutItem, layoutRc);
    }

    // Resolves the id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
