/*
 * Holds typed references to the views of the activity_bind_new_number layout, so callers can reach
 * them without doing their own lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up seven child views by id and stops at the first one that is
 * absent, throwing an error that names it. Otherwise it wraps the root, which must be a
 * LinearLayout, together with those views in a new instance.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

public final class ActivityBindNewNumberBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the LinearLayout it was cast to; getRoot returns this same
   * object unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so instances come only from bind, after each of the seven lookups has returned
   * non-null.
   */
  private ActivityBindNewNumberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtCode, @NonNull EditText edtPhone, @NonNull TextView getCode,
      @NonNull TitleBar layoutTitleBar, @NonNull TextView tvCurrent, @NonNull TextView tvMsg,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.getCode = getCode;
    this.layoutTitleBar = layoutTitleBar;
    this.tvCurrent = tvCurrent;
    this.tvMsg = tvMsg;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindNewNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root is not attached anywhere and gets no
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindNewNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it, while
    // attaching is left to the next step; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_bind_new_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindNewNumberBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that lookup's id, and
    // reaching the return means all seven were found. Example: if edt_code is found but edt_phone
    // is not, id holds R.id.edt_phone when the break runs.
    missingId: {
      id = R.id.edt_code;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityBindNewNumberBinding((LinearLayout) rootView, edtCode, edtPhone, getCode,
          layoutTitleBar, tvCurrent, tvMsg, tvSubmit);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name, so the message names the first missing view in lookup order, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
