/*
 * Binds popup_archive_input: a NestedScrollView root with a LinearLayout container, an EditText
 * etName, a LinearLayout layoutCats and three TextViews, tvCancel, tvSure and tvTitle. Both
 * inflate overloads build the tree detached and delegate to bind. bind resolves the six ids in
 * order and throws on the first missing one, naming it. Otherwise the private constructor keeps
 * the root and the views in final fields that callers read directly.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class PopupArchiveInputBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText etName;

  /**
   * Typed as LinearLayout, so callers get LinearLayout methods on it; the binding itself never
   * adds or removes its children.
   */
  @NonNull
  public final LinearLayout layoutCats;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private PopupArchiveInputBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull EditText etName, @NonNull LinearLayout layoutCats,
      @NonNull TextView tvCancel, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.etName = etName;
    this.layoutCats = layoutCats;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupArchiveInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupArchiveInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the NestedScrollView root, which bind casts to.
    View root = inflater.inflate(R.layout.popup_archive_input, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupArchiveInputBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.container;
      // Uses the same R.id.container constant as PopupAddCaseBinding, but here the found view must
      // be a LinearLayout, or the assignment throws ClassCastException.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.layout_cats;
      LinearLayout layoutCats = ViewBindings.findChildViewById(rootView, id);
      if (layoutCats == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a NestedScrollView for this cast to pass.
      return new PopupArchiveInputBinding((NestedScrollView) rootView, container, etName,
          layoutCats, tvCancel, tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name; for example, a missing
    // tv_title gives text ending in "id/tv_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
