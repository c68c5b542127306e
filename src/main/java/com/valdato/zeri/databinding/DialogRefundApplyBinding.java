/*
 * Holds the views of the refund-apply dialog layout so callers can reach them as fields. inflate
 * inflates the layout and passes the root to bind. bind looks up each required child by id and
 * either builds the holder or throws, naming the first id it could not find. Nothing is looked up
 * again after construction.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdato.zeri.R;

/** Views of R.layout.dialog_refund_apply. */
public final class DialogRefundApplyBinding implements ViewBinding {
  /**
   * The layout's root, which getRoot returns; the other fields are views found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final TextView tvConsent;

  @NonNull
  public final TextView tvDissatisfaction;

  @NonNull
  public final TextView tvElse;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvLogin;

  private DialogRefundApplyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialog, @NonNull ImageView imgFinish, @NonNull TextView tvConsent, @NonNull TextView tvDissatisfaction, @NonNull TextView tvElse, @NonNull TextView tv, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.imgFinish = imgFinish;
    this.tvConsent = tvConsent;
    this.tvDissatisfaction = tvDissatisfaction;
    this.tvElse = tvElse;
    this.tv = tv;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRefundApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRefundApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_refund_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRefundApplyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it on the view that was
    // missing; the lookups run in the order below.
    missingId: {
      id = R.id.dialog;
      LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.tv_consent;
      TextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = R.id.tv_dissatisfaction;
      TextView tvDissatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (tvDissatisfaction == null) {
        break missingId;
      }

      id = R.id.tv_else;
      TextView tvElse = ViewBindings.findChildViewById(rootView, id);
      if (tvElse == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DialogRefundApplyBinding((LinearLayout) rootView, dialog, imgFinish, tvConsent, tvDissatisfaction, tvElse, tv, tvLogin);
    }
    // For example, with tv_else absent, the message ends with the full resource name of tv_else.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
