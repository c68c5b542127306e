/*
 * Binds the dialog_float_close layout, a LinearLayout root holding four TextViews, to typed public
 * fields. inflate builds the view tree and hands it to bind, while bind alone also accepts a view
 * inflated elsewhere; either way the four children are found by ID and checked before the private
 * constructor stores them.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class DialogFloatCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fcBody;

  @NonNull
  public final TextView fcCancel;

  @NonNull
  public final TextView fcConfirm;

  @NonNull
  public final TextView fcTitle;

  private DialogFloatCloseBinding(@NonNull LinearLayout rootView, @NonNull TextView fcBody,
      @NonNull TextView fcCancel, @NonNull TextView fcConfirm, @NonNull TextView fcTitle) {
    this.rootView = rootView;
    this.fcBody = fcBody;
    this.fcCancel = fcCancel;
    this.fcConfirm = fcConfirm;
    this.fcTitle = fcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; passing false keeps the returned view as the
    // new root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_float_close, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatCloseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order fc_body, fc_cancel, fc_confirm, fc_title, so if fc_body and
    // fc_title are both absent, only fc_body is named.
    missingId: {
      id = R.id.fc_body;
      TextView fcBody = ViewBindings.findChildViewById(rootView, id);
      if (fcBody == null) {
        break missingId;
      }

      id = R.id.fc_cancel;
      TextView fcCancel = ViewBindings.findChildViewById(rootView, id);
      if (fcCancel == null) {
        break missingId;
      }

      id = R.id.fc_confirm;
      TextView fcConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fcConfirm == null) {
        break missingId;
      }

      id = R.id.fc_title;
      TextView fcTitle = ViewBindings.findChildViewById(rootView, id);
      if (fcTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException
      // even though all children were found.
      return new DialogFloatCloseBinding((LinearLayout) rootView, fcBody, fcCancel, fcConfirm,
          fcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
