/*
 * Binds the item_produce layout. bind treats the ConstraintLayout root as layoutItem and looks up
 * one child text view by id; if that view is absent, it throws with the missing id's resource
 * name.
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

public final class ItemProduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvClassrsName;

  private ItemProduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutItem, @NonNull TextView tvClassrsName) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvClassrsName = tvClassrsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_produce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProduceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs before the lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException even when tv_classrs_name exists.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      id = R.id.tv_classrs_name;
      // Returns null when no view below the root has this id, which sends control to the error
      // path.
      TextView tvClassrsName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassrsName == null) {
        break missingId;
      }

      return new ItemProduceBinding((ConstraintLayout) rootView, layoutItem, tvClassrsName);
    }
    // Reached only through the break, with id still R.id.tv_classrs_name, the sole required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
