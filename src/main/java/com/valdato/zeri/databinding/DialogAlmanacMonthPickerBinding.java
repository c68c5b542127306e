/*
 * Binds the views of the dialog_almanac_month_picker layout: a LinearLayout root, an inner
 * LinearLayout, four TextViews and two AlmanacWheelView instances. inflate inflates the layout
 * detached and passes its root to bind. bind finds each child by id in a fixed order and either
 * returns a binding holding all seven or throws a NullPointerException naming the first missing
 * id. The binding only holds references; it adds no listeners and sets no state on the views.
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
import com.valdato.zeri.view.AlmanacWheelView;

public final class DialogAlmanacMonthPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is final and non-null, and is assigned once by the private constructor when
   * bind runs.
   */
  @NonNull
  public final LinearLayout layoutWheel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRuleLunar;

  @NonNull
  public final TextView tvRuleSolar;

  @NonNull
  public final AlmanacWheelView wheelMonth;

  @NonNull
  public final AlmanacWheelView wheelYear;

  private DialogAlmanacMonthPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutWheel, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvRuleLunar, @NonNull TextView tvRuleSolar,
      @NonNull AlmanacWheelView wheelMonth, @NonNull AlmanacWheelView wheelYear) {
    this.rootView = rootView;
    this.layoutWheel = layoutWheel;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvRuleLunar = tvRuleLunar;
    this.tvRuleSolar = tvRuleSolar;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied until a caller adds
   * the root with its own params.
   */
  @NonNull
  public static DialogAlmanacMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlmanacMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the root rather than the parent is returned; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_almanac_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlmanacMonthPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A missing view breaks out here with id set to it. For example, if wheel_month is absent, the
    // five earlier lookups succeed, the break at wheel_month fires, and wheel_year is never
    // searched.
    missingId: {
      id = R.id.layout_wheel;
      LinearLayout layoutWheel = ViewBindings.findChildViewById(rootView, id);
      if (layoutWheel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_rule_lunar;
      TextView tvRuleLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleLunar == null) {
        break missingId;
      }

      id = R.id.tv_rule_solar;
      TextView tvRuleSolar = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleSolar == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      // The result is typed as the receiving variable, so if this id sits on a view of another
      // class, the assignment fails with ClassCastException rather than yielding null.
      AlmanacWheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      AlmanacWheelView wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      return new DialogAlmanacMonthPickerBinding((LinearLayout) rootView, layoutWheel, tvCancel,
          tvConfirm, tvRuleLunar, tvRuleSolar, wheelMonth, wheelYear);
    }
    // Converts the saved id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
