/*
 * Holds direct references to a class-list item layout with a ConstraintLayout root, a cover image
 * and a name text. inflate creates the layout and hands it to bind, which looks up the image,
 * aliases the root, then looks up the name. The first missing child ends the search with an
 * exception naming its id.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemMainClassesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCover;

  /**
   * Same view as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvClassrsName;

  private ItemMainClassesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCover,
      @NonNull ConstraintLayout layoutItem, @NonNull TextView tvClassrsName) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.layoutItem = layoutItem;
    this.tvClassrsName = tvClassrsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_classes, parent, false);
    if (attachToParent) {
      // Runs only when asked, and requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainClassesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a missing img_cover is reported before a root of
      // the wrong type is detected.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      id = R.id.tv_classrs_name;
      TextView tvClassrsName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassrsName == null) {
        break missingId;
      }

      return new ItemMainClassesBinding((ConstraintLayout) rootView, imgCover, layoutItem,
          tvClassrsName);
    }
    // Resolves whichever of img_cover or tv_classrs_name failed to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
