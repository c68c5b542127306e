/*
 * Binds the item_teacher layout, giving typed access to a background view, two image views, an
 * inner ConstraintLayout and a text view. bind looks up five children by id in a fixed order and
 * also exposes the root under a second name, container. It throws a NullPointerException naming
 * the first missing child. The inflate methods create the tree and pass it straight to bind.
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

public final class ItemTeacherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  /**
   * The same object as rootView; unlike layoutItem, it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView imgCover;

  /**
   * A child found by R.id.layout_item, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvClassrsName;

  private ItemTeacherBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ConstraintLayout container, @NonNull ImageView fullscreen,
      @NonNull ImageView imgCover, @NonNull ConstraintLayout layoutItem,
      @NonNull TextView tvClassrsName) {
    this.rootView = rootView;
    this.bg = bg;
    this.container = container;
    this.fullscreen = fullscreen;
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
  public static ItemTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if given, only shapes layout params. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // This cast comes after the bg lookup, so a missing bg is reported first. A root that is not
      // a ConstraintLayout fails here with a ClassCastException before fullscreen and the rest are
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.layout_item;
      ConstraintLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tv_classrs_name;
      TextView tvClassrsName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassrsName == null) {
        break missingId;
      }

      // All five child lookups have succeeded by this point; the root goes in twice, as rootView
      // and as container.
      return new ItemTeacherBinding((ConstraintLayout) rootView, bg, container, fullscreen, imgCover,
          layoutItem, tvClassrsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
