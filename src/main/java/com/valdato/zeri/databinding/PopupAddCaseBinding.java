/*
 * Binds popup_add_case: a NestedScrollView root and twelve named views, namely a ConstraintLayout
 * with id container, two EditTexts, seven TextViews and two plain Views. Inflation always ends in
 * bind, which searches the ids in declaration order and throws a NullPointerException naming the
 * first one it cannot find. When all twelve are present, the private constructor stores them with
 * the root in final fields, and getRoot returns the scroll view typed as NestedScrollView. Nothing
 * is cached between calls; each inflate or bind yields a new binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class PopupAddCaseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A ConstraintLayout here, while PopupArchiveInputBinding expects a LinearLayout under the same
   * R.id.container; each layout gives that id its own view type.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvArchiveLabel;

  @NonNull
  public final TextView tvArchiveValue;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewVeriticalLine;

  private PopupAddCaseBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout container, @NonNull EditText etContent, @NonNull EditText etName,
      @NonNull TextView title, @NonNull TextView tvArchiveLabel, @NonNull TextView tvArchiveValue,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvSure, @NonNull View viewLine, @NonNull View viewVeriticalLine) {
    this.rootView = rootView;
    this.container = container;
    this.etContent = etContent;
    this.etName = etName;
    this.title = title;
    this.tvArchiveLabel = tvArchiveLabel;
    this.tvArchiveValue = tvArchiveValue;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvSure = tvSure;
    this.viewLine = viewLine;
    this.viewVeriticalLine = viewVeriticalLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAddCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAddCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params here. Attaching is left to the next step so
    // that root stays the NestedScrollView itself.
    View root = inflater.inflate(R.layout.popup_add_case, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAddCaseBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // R.id.title is also looked up by JzLayoutStdBinding, but each search stays beneath its own
      // rootView, so each binding finds its own title view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_archive_label;
      TextView tvArchiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvArchiveLabel == null) {
        break missingId;
      }

      id = R.id.tv_archive_value;
      TextView tvArchiveValue = ViewBindings.findChildViewById(rootView, id);
      if (tvArchiveValue == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Last lookup; the id is matched exactly as spelled, so the layout must declare
      // view_veritical_line.
      id = R.id.view_veritical_line;
      View viewVeriticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVeriticalLine == null) {
        break missingId;
      }

      // The cast needs a NestedScrollView root; any other root type throws ClassCastException
      // here.
      return new PopupAddCaseBinding((NestedScrollView) rootView, container, etContent, etName,
          title, tvArchiveLabel, tvArchiveValue, tvCancel, tvContent, tvName, tvSure, viewLine,
          viewVeriticalLine);
    }
    // Only the first missing id is named. Adding it may expose another missing id further down the
    // list on the next call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
