/*
 * Wraps the item_disc_book layout, whose LinearLayout root is the only view it exposes. inflate
 * builds the tree, and bind wraps it without any child lookups.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdato.zeri.R;

public final class ItemDiscBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDiscBookBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and never lets the inflater attach; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_disc_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscBookBinding bind(@NonNull View rootView) {
    // With no child views to look up, this explicit check is the only thing that rejects a null
    // root. The cast below then throws a ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDiscBookBinding((LinearLayout) rootView);
  }
}
