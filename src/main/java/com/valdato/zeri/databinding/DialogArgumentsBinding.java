/*
 * Holds typed references to the views of the dialog_arguments layout: a ConstraintLayout root with
 * a NestedScrollView container, four TextViews and two plain line Views. Callers either inflate
 * the layout through one of the inflate methods, which then call bind, or pass an already inflated
 * root straight to bind. bind looks up every required child and either builds an instance whose
 * public fields stay fixed for its lifetime or throws, so a returned binding never holds a null
 * child view.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class DialogArgumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final TextView topHint;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances only come from bind, after every child has been checked non-null.
   */
  private DialogArgumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull NestedScrollView container,
      @NonNull TextView content, @NonNull View line, @NonNull TextView sureButton,
      @NonNull TextView topHint, @NonNull View vLine) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.content = content;
    this.line = line;
    this.sureButton = sureButton;
    this.topHint = topHint;
    this.vLine = vLine;
  }

  /**
   * Returns the top view typed as ConstraintLayout, narrowing the View return type of the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static DialogArgumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArgumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that LayoutInflater returns the inflated root rather than the
    // parent; when attaching is asked for, the next step does it instead.
    View root = inflater.inflate(R.layout.dialog_arguments, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArgumentsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sure_button;
      TextView sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.top_hint;
      TextView topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new DialogArgumentsBinding((ConstraintLayout) rootView, cancelButton, container,
          content, line, sureButton, topHint, vLine);
    }
    // getResourceName turns the numeric ID into its full name; for example, a missing sure_button
    // gives a message ending in id/sure_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
