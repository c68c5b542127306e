/*
 * Binds the item_service layout, where the root ConstraintLayout is reused as layoutItem and
 * tv_classrs_name is the one required child. inflate creates the tree and delegates to bind. bind
 * builds the binding or throws a NullPointerException that names the absent id.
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

public final class ItemServiceBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutItem;

  /**
   * The field name follows the tv_classrs_name id in the layout; renaming the id in the layout
   * would break the R.id reference used in bind.
   */
  @NonNull
  public final TextView tvClassrsName;

  private ItemServiceBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without LayoutParams from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive LayoutParams; a caller asking to attach must supply a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    ConstraintLayout layoutItem = (ConstraintLayout) rootView;

    int id;

    // On a null lookup, the break skips construction and id still holds R.id.tv_classrs_name for
    // the error message.
    missingId: {
      id = R.id.tv_classrs_name;
      TextView tvClassrsName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassrsName == null) {
        break missingId;
      }

      return new ItemServiceBinding((ConstraintLayout) rootView, layoutItem, tvClassrsName);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
