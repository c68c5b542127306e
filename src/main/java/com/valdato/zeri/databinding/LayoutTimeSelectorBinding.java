/*
 * Binds layout_time_selector: a ConstraintLayout root with a plain View bg, a TextView
 * tvSelectHint and an EditText tvShowTime. Inflation goes through bind, which looks these up in
 * that order and stops at the first one that is missing, throwing with its resource name. On
 * success, the root and the three views are kept in final fields for direct access.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class LayoutTimeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView tvSelectHint;

  @NonNull
  public final EditText tvShowTime;

  private LayoutTimeSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView tvSelectHint, @NonNull EditText tvShowTime) {
    this.rootView = rootView;
    this.bg = bg;
    this.tvSelectHint = tvSelectHint;
    this.tvShowTime = tvShowTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned root is the layout's own root; attachment, when
    // requested, is done by hand next.
    View root = inflater.inflate(R.layout.layout_time_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeSelectorBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.tv_select_hint;
      TextView tvSelectHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectHint == null) {
        break missingId;
      }

      id = R.id.tv_show_time;
      // The found view must be an EditText or a subclass; a plain TextView with this id would fail
      // the implicit cast at this assignment with a ClassCastException.
      EditText tvShowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTime == null) {
        break missingId;
      }

      return new LayoutTimeSelectorBinding((ConstraintLayout) rootView, bg, tvSelectHint,
          tvShowTime);
    }
    // id holds bg, tv_select_hint or tv_show_time here, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
