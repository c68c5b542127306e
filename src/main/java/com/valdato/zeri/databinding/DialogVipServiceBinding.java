/*
 * Inflates the VIP service dialog layout into a FrameLayout root and exposes its constraint
 * container, imgFinish image and tvAddService text. bind checks the three IDs in order and throws
 * on the first one absent, so a returned binding always holds all three views.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdato.zeri.R;

/** Views of R.layout.dialog_vip_service. */
public final class DialogVipServiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final TextView tvAddService;

  /**
   * Only reached from bind after all three lookups succeeded.
   */
  private DialogVipServiceBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout constraint, @NonNull ImageView imgFinish, @NonNull TextView tvAddService) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.imgFinish = imgFinish;
    this.tvAddService = tvAddService;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container to resolve the root's layout params against and nothing to
    // attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only when attachToParent is true; passing
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_vip_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipServiceBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control jumps past the return to the throw, with id still holding the ID
    // just tried, for example R.id.img_finish if that view is absent.
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.tv_add_service;
      TextView tvAddService = ViewBindings.findChildViewById(rootView, id);
      if (tvAddService == null) {
        break missingId;
      }

      // Casting the root means bind accepts only a tree whose root is a FrameLayout.
      return new DialogVipServiceBinding((FrameLayout) rootView, constraint, imgFinish, tvAddService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
