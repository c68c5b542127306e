/*
 * Inflates the day-detail selection dialog layout and holds typed references to its title text, a
 * plain view, two RecyclerViews and a confirm text. Both inflate overloads end in bind, which
 * looks up each required ID under the root in a fixed order. It either builds the binding in one
 * step or throws, naming the first ID it could not find. Every field of a returned binding is
 * final and non-null, so callers need no lookups of their own.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdato.zeri.R;

/** Views of R.layout.dialog_select_day_detail_list. */
public final class DialogSelectDayDetailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final RecyclerView layoutList1;

  @NonNull
  public final RecyclerView layoutList2;

  @NonNull
  public final TextView tvSure;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * exists.
   */
  private DialogSelectDayDetailListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull View view1, @NonNull RecyclerView layoutList1, @NonNull RecyclerView layoutList2, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.layoutList1 = layoutList1;
    this.layoutList2 = layoutList2;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDayDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDayDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_select_day_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDayDetailListBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each missing view breaks out with id still holding the ID that failed. For
    // example, a layout lacking R.id.layout_list1 stops there, and the message after the block
    // reports that resource name.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.layout_list1;
      RecyclerView layoutList1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutList1 == null) {
        break missingId;
      }

      id = R.id.layout_list2;
      RecyclerView layoutList2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutList2 == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view tree with another root type throws
      // ClassCastException rather than the missing-ID error.
      return new DialogSelectDayDetailListBinding((LinearLayout) rootView, tvTitle, view1, layoutList1, layoutList2, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
