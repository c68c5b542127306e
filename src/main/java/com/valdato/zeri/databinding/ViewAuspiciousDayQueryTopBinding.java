/*
 * Holds typed references to the thirteen child views of the view_auspicious_day_query_top layout,
 * whose root is a ConstraintLayout. inflate creates the tree and passes the root to bind, which
 * can also wrap a tree built elsewhere. bind looks the children up one by one in a fixed order and
 * stops at the first absent one, so an instance exists only when all thirteen were found. The
 * public fields are final and set once in the private constructor, so a binding never points at a
 * different view after creation.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ViewAuspiciousDayQueryTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutIgnoredBanner;

  @NonNull
  public final FrameLayout layoutNvmingTable;

  @NonNull
  public final LinearLayout layoutZiShanCard;

  @NonNull
  public final LinearLayout layoutZuozaoGrid;

  @NonNull
  public final TextView tvAuspiciousDayTimes;

  @NonNull
  public final TextView tvAuspiciousDayZiShan;

  @NonNull
  public final TextView tvDurationTimes;

  @NonNull
  public final TextView tvIgnoredRestore;

  @NonNull
  public final TextView tvIgnoredText;

  @NonNull
  public final TextView tvStillChoose;

  @NonNull
  public final TextView tvStillChooseHint;

  /**
   * Despite its tv prefix this field is a ConstraintLayout, not a TextView, so setText and other
   * TextView calls are not available on it.
   */
  @NonNull
  public final ConstraintLayout tvTop;

  @NonNull
  public final TextView tvZuozaoChiyanNote;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ViewAuspiciousDayQueryTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutIgnoredBanner, @NonNull FrameLayout layoutNvmingTable,
      @NonNull LinearLayout layoutZiShanCard, @NonNull LinearLayout layoutZuozaoGrid,
      @NonNull TextView tvAuspiciousDayTimes, @NonNull TextView tvAuspiciousDayZiShan,
      @NonNull TextView tvDurationTimes, @NonNull TextView tvIgnoredRestore,
      @NonNull TextView tvIgnoredText, @NonNull TextView tvStillChoose,
      @NonNull TextView tvStillChooseHint, @NonNull ConstraintLayout tvTop,
      @NonNull TextView tvZuozaoChiyanNote) {
    this.rootView = rootView;
    this.layoutIgnoredBanner = layoutIgnoredBanner;
    this.layoutNvmingTable = layoutNvmingTable;
    this.layoutZiShanCard = layoutZiShanCard;
    this.layoutZuozaoGrid = layoutZuozaoGrid;
    this.tvAuspiciousDayTimes = tvAuspiciousDayTimes;
    this.tvAuspiciousDayZiShan = tvAuspiciousDayZiShan;
    this.tvDurationTimes = tvDurationTimes;
    this.tvIgnoredRestore = tvIgnoredRestore;
    this.tvIgnoredText = tvIgnoredText;
    this.tvStillChoose = tvStillChoose;
    this.tvStillChooseHint = tvStillChooseHint;
    this.tvTop = tvTop;
    this.tvZuozaoChiyanNote = tvZuozaoChiyanNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuspiciousDayQueryTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached;
    // callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAuspiciousDayQueryTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. The addView below is the
    // single attach step, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_auspicious_day_query_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAuspiciousDayQueryTopBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. Each assignment to id comes before its
      // lookup, so a break leaves id naming the view that was not found.
      id = R.id.layout_ignored_banner;
      ConstraintLayout layoutIgnoredBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutIgnoredBanner == null) {
        break missingId;
      }

      id = R.id.layout_nvming_table;
      FrameLayout layoutNvmingTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutNvmingTable == null) {
        break missingId;
      }

      id = R.id.layout_zi_shan_card;
      LinearLayout layoutZiShanCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutZiShanCard == null) {
        break missingId;
      }

      id = R.id.layout_zuozao_grid;
      LinearLayout layoutZuozaoGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutZuozaoGrid == null) {
        break missingId;
      }

      id = R.id.tv_auspicious_day_times;
      TextView tvAuspiciousDayTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvAuspiciousDayTimes == null) {
        break missingId;
      }

      id = R.id.tv_auspicious_day_zi_shan;
      TextView tvAuspiciousDayZiShan = ViewBindings.findChildViewById(rootView, id);
      if (tvAuspiciousDayZiShan == null) {
        break missingId;
      }

      id = R.id.tv_duration_times;
      TextView tvDurationTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTimes == null) {
        break missingId;
      }

      id = R.id.tv_ignored_restore;
      TextView tvIgnoredRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoredRestore == null) {
        break missingId;
      }

      id = R.id.tv_ignored_text;
      TextView tvIgnoredText = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoredText == null) {
        break missingId;
      }

      id = R.id.tv_still_choose;
      TextView tvStillChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvStillChoose == null) {
        break missingId;
      }

      id = R.id.tv_still_choose_hint;
      TextView tvStillChooseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStillChooseHint == null) {
        break missingId;
      }

      id = R.id.tv_top;
      // Fetched as a ConstraintLayout; if tv_top is another view type, the assignment from the
      // generic lookup fails with ClassCastException.
      ConstraintLayout tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_zuozao_chiyan_note;
      TextView tvZuozaoChiyanNote = ViewBindings.findChildViewById(rootView, id);
      if (tvZuozaoChiyanNote == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind rejects a view of another type with
      // ClassCastException even when all children are present.
      return new ViewAuspiciousDayQueryTopBinding((ConstraintLayout) rootView,
          layoutIgnoredBanner, layoutNvmingTable, layoutZiShanCard, layoutZuozaoGrid,
          tvAuspiciousDayTimes, tvAuspiciousDayZiShan, tvDurationTimes, tvIgnoredRestore,
          tvIgnoredText, tvStillChoose, tvStillChooseHint, tvTop, tvZuozaoChiyanNote);
    }
    // For example, if the first three lookups succeed and layout_zuozao_grid is absent, id equals
    // R.id.layout_zuozao_grid and getResourceName turns it into its full resource name for the
    // message. Later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
