/*
 * Binds the view_ai_action layout, whose LinearLayout root also serves as the btnAiAction field.
 * bind requires an OrbView and a text view below the root and throws a NullPointerException naming
 * the first one missing. It then uses the root for both getRoot and btnAiAction.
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
import com.valdato.zeri.view.OrbView;

public final class ViewAiActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be an OrbView, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final OrbView aiActionOrb;

  @NonNull
  public final TextView aiActionText;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout btnAiAction;

  private ViewAiActionBinding(@NonNull LinearLayout rootView, @NonNull OrbView aiActionOrb,
      @NonNull TextView aiActionText, @NonNull LinearLayout btnAiAction) {
    this.rootView = rootView;
    this.aiActionOrb = aiActionOrb;
    this.aiActionText = aiActionText;
    this.btnAiAction = btnAiAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's root; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_ai_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ai_action_orb;
      OrbView aiActionOrb = ViewBindings.findChildViewById(rootView, id);
      if (aiActionOrb == null) {
        break missingId;
      }

      id = R.id.ai_action_text;
      TextView aiActionText = ViewBindings.findChildViewById(rootView, id);
      if (aiActionText == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so missing children are reported
      // before a non-LinearLayout root fails here with a ClassCastException.
      LinearLayout btnAiAction = (LinearLayout) rootView;

      return new ViewAiActionBinding((LinearLayout) rootView, aiActionOrb, aiActionText,
          btnAiAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
