/*
 * Binds the _xpopup_ext_lunr_time_picker layout: a LinearLayout root holding two LinearLayouts,
 * six WheelViews and four TextViews, including lunr and solar. bind looks up all twelve required
 * children in the order the fields are declared and throws, naming the first one absent. The
 * constructor is private, so every instance comes from bind, reached directly or through one of
 * the inflate methods.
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
import com.valdato.zeri.view.xpopupext.view.WheelView;

public final class XpopupExtLunrTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final TextView lunr;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final TextView solar;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  /**
   * Takes each view already verified non-null by bind, so no caller can build a binding that holds
   * a missing view.
   */
  private XpopupExtLunrTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull LinearLayout btnContainer, @NonNull WheelView day, @NonNull WheelView hour,
      @NonNull TextView lunr, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull WheelView second, @NonNull TextView solar, @NonNull LinearLayout timepicker,
      @NonNull WheelView year) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnContainer = btnContainer;
    this.day = day;
    this.hour = hour;
    this.lunr = lunr;
    this.min = min;
    this.month = month;
    this.second = second;
    this.solar = solar;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpopupExtLunrTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, which lets the root take layout parameters suited
   * to parent. attachToParent true then adds it by addView and needs a non-null parent.
   */
  @NonNull
  public static XpopupExtLunrTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._xpopup_ext_lunr_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpopupExtLunrTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out before the next lookup. So with day and hour present but lunr
    // absent, id is left at R.id.lunr, and later views such as min are never searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The id constant uses the underscored name btn_container while the field is btnContainer,
      // so search the layout for btn_container.
      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.lunr;
      TextView lunr = ViewBindings.findChildViewById(rootView, id);
      if (lunr == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.solar;
      TextView solar = ViewBindings.findChildViewById(rootView, id);
      if (solar == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. The cast requires rootView itself to be a
      // LinearLayout; otherwise a ClassCastException is thrown here instead of the missing-view
      // error.
      return new XpopupExtLunrTimePickerBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          btnContainer, day, hour, lunr, min, month, second, solar, timepicker, year);
    }
    // The name comes from the last id assigned, for example one ending in id/lunr for the trace
    // above, and is joined to a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
