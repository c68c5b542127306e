/*
 * Binds layout_zeri_ai_card, a ConstraintLayout root with ten named children, one of them the
 * app's own DayCourseView. Both inflate overloads inflate the layout detached, optionally add it
 * to a parent, and pass the root to bind. bind looks the ten ids up in a fixed order and jumps to
 * a single throw site on the first miss. Otherwise it calls the private constructor, which stores
 * the root and the views in final fields. Callers then reach the views as fields; the binding
 * keeps no other state.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.DayCourseView;

public final class LayoutZeriAiCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as DayCourseView, so the view with id bg_ai_card must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final DayCourseView bgAiCard;

  @NonNull
  public final LinearLayout btnAiParse;

  @NonNull
  public final EditText etAiInput;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View fillingAi;

  @NonNull
  public final LinearLayout layoutAiHead;

  @NonNull
  public final ProgressBar pbAi;

  @NonNull
  public final TextView tvAiBadge;

  @NonNull
  public final TextView tvAiRun;

  @NonNull
  public final TextView tvAiStatus;

  @NonNull
  public final TextView tvAiTitle;

  /**
   * Reached only from bind after all ten lookups returned views, so every field is non-null.
   */
  private LayoutZeriAiCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DayCourseView bgAiCard, @NonNull LinearLayout btnAiParse,
      @NonNull EditText etAiInput, @NonNull View fillingAi, @NonNull LinearLayout layoutAiHead,
      @NonNull ProgressBar pbAi, @NonNull TextView tvAiBadge, @NonNull TextView tvAiRun,
      @NonNull TextView tvAiStatus, @NonNull TextView tvAiTitle) {
    this.rootView = rootView;
    this.bgAiCard = bgAiCard;
    this.btnAiParse = btnAiParse;
    this.etAiInput = etAiInput;
    this.fillingAi = fillingAi;
    this.layoutAiHead = layoutAiHead;
    this.pbAi = pbAi;
    this.tvAiBadge = tvAiBadge;
    this.tvAiRun = tvAiRun;
    this.tvAiStatus = tvAiStatus;
    this.tvAiTitle = tvAiTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZeriAiCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZeriAiCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the card's own root, not the parent, which keeps the
    // ConstraintLayout cast in bind valid.
    View root = inflater.inflate(R.layout.layout_zeri_ai_card, parent, false);
    // attachToParent true with a null parent fails at addView, so callers that attach must supply
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZeriAiCardBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.bg_ai_card;
      // This is the first lookup; if it fails, id is left as R.id.bg_ai_card and none of the other
      // nine are searched.
      DayCourseView bgAiCard = ViewBindings.findChildViewById(rootView, id);
      if (bgAiCard == null) {
        break missingId;
      }

      id = R.id.btn_ai_parse;
      LinearLayout btnAiParse = ViewBindings.findChildViewById(rootView, id);
      if (btnAiParse == null) {
        break missingId;
      }

      id = R.id.et_ai_input;
      EditText etAiInput = ViewBindings.findChildViewById(rootView, id);
      if (etAiInput == null) {
        break missingId;
      }

      id = R.id.filling_ai;
      View fillingAi = ViewBindings.findChildViewById(rootView, id);
      if (fillingAi == null) {
        break missingId;
      }

      id = R.id.layout_ai_head;
      LinearLayout layoutAiHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiHead == null) {
        break missingId;
      }

      id = R.id.pb_ai;
      ProgressBar pbAi = ViewBindings.findChildViewById(rootView, id);
      if (pbAi == null) {
        break missingId;
      }

      id = R.id.tv_ai_badge;
      TextView tvAiBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAiBadge == null) {
        break missingId;
      }

      id = R.id.tv_ai_run;
      TextView tvAiRun = ViewBindings.findChildViewById(rootView, id);
      if (tvAiRun == null) {
        break missingId;
      }

      id = R.id.tv_ai_status;
      TextView tvAiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAiStatus == null) {
        break missingId;
      }

      id = R.id.tv_ai_title;
      TextView tvAiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type fails here with
      // ClassCastException, even after every child was found.
      return new LayoutZeriAiCardBinding((ConstraintLayout) rootView, bgAiCard, btnAiParse,
          etAiInput, fillingAi, layoutAiHead, pbAi, tvAiBadge, tvAiRun, tvAiStatus, tvAiTitle);
    }
    // Resolves the id left by the failed step to its resource name for the message; for example, a
    // missing pb_ai yields a name ending in "id/pb_ai".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
