/*
 * Binds the view_qimen_content layout, whose root is a LinearLayout, to typed fields for its
 * children. Two children are included layouts: bind finds each one's root by id and passes it to
 * that layout's own binding class, so qmIncXiangxuan and qmIncZuoxiang hold nested binding objects
 * rather than views. inflate builds the tree and delegates to bind. A missing id at this level
 * aborts bind with an exception before any instance exists, so a partly bound object is never
 * returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ViewQimenContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qmDuanGong;

  @NonNull
  public final LinearLayout qmDuanList;

  @NonNull
  public final FrameLayout qmDuanWrap;

  @NonNull
  public final RecyclerView qmHoursRc;

  @NonNull
  public final FrameLayout qmHoursWrap;

  /**
   * A nested binding built from the view found under R.id.qm_inc_xiangxuan; its children are
   * reached through this object's fields.
   */
  @NonNull
  public final ItemQimenXiangxuanBinding qmIncXiangxuan;

  /**
   * A nested binding built from the view found under R.id.qm_inc_zuoxiang; note that its class
   * name does not follow the id.
   */
  @NonNull
  public final ItemDayCoursePrincipalFateBinding qmIncZuoxiang;

  @NonNull
  public final TextView qmLegend;

  @NonNull
  public final LinearLayout qmPlate;

  /**
   * Private; the two nested bindings arrive already bound, so this only stores references.
   */
  private ViewQimenContentBinding(@NonNull LinearLayout rootView, @NonNull TextView qmDuanGong,
      @NonNull LinearLayout qmDuanList, @NonNull FrameLayout qmDuanWrap,
      @NonNull RecyclerView qmHoursRc, @NonNull FrameLayout qmHoursWrap,
      @NonNull ItemQimenXiangxuanBinding qmIncXiangxuan,
      @NonNull ItemDayCoursePrincipalFateBinding qmIncZuoxiang, @NonNull TextView qmLegend,
      @NonNull LinearLayout qmPlate) {
    this.rootView = rootView;
    this.qmDuanGong = qmDuanGong;
    this.qmDuanList = qmDuanList;
    this.qmDuanWrap = qmDuanWrap;
    this.qmHoursRc = qmHoursRc;
    this.qmHoursWrap = qmHoursWrap;
    this.qmIncXiangxuan = qmIncXiangxuan;
    this.qmIncZuoxiang = qmIncZuoxiang;
    this.qmLegend = qmLegend;
    this.qmPlate = qmPlate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQimenContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQimenContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root, not parent, is what bind receives; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_qimen_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQimenContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id whose lookup returned
    // null.
    missingId: {
      id = R.id.qm_duan_gong;
      TextView qmDuanGong = ViewBindings.findChildViewById(rootView, id);
      if (qmDuanGong == null) {
        break missingId;
      }

      id = R.id.qm_duan_list;
      LinearLayout qmDuanList = ViewBindings.findChildViewById(rootView, id);
      if (qmDuanList == null) {
        break missingId;
      }

      id = R.id.qm_duan_wrap;
      FrameLayout qmDuanWrap = ViewBindings.findChildViewById(rootView, id);
      if (qmDuanWrap == null) {
        break missingId;
      }

      id = R.id.qm_hours_rc;
      RecyclerView qmHoursRc = ViewBindings.findChildViewById(rootView, id);
      if (qmHoursRc == null) {
        break missingId;
      }

      id = R.id.qm_hours_wrap;
      FrameLayout qmHoursWrap = ViewBindings.findChildViewById(rootView, id);
      if (qmHoursWrap == null) {
        break missingId;
      }

      id = R.id.qm_inc_xiangxuan;
      // Found as a plain View; typing its contents is left to the nested bind call below.
      View qmIncXiangxuan = ViewBindings.findChildViewById(rootView, id);
      if (qmIncXiangxuan == null) {
        break missingId;
      }
      // Runs before the later lookups, so an exception it throws surfaces ahead of a miss on
      // qm_legend or qm_plate.
      ItemQimenXiangxuanBinding binding_qmIncXiangxuan = ItemQimenXiangxuanBinding.bind(qmIncXiangxuan);

      id = R.id.qm_inc_zuoxiang;
      View qmIncZuoxiang = ViewBindings.findChildViewById(rootView, id);
      if (qmIncZuoxiang == null) {
        break missingId;
      }
      // An exception from this call propagates directly, so the missing-id message below is not
      // built for it.
      ItemDayCoursePrincipalFateBinding binding_qmIncZuoxiang = ItemDayCoursePrincipalFateBinding.bind(qmIncZuoxiang);

      id = R.id.qm_legend;
      TextView qmLegend = ViewBindings.findChildViewById(rootView, id);
      if (qmLegend == null) {
        break missingId;
      }

      id = R.id.qm_plate;
      LinearLayout qmPlate = ViewBindings.findChildViewById(rootView, id);
      if (qmPlate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup; a root of another type
      // fails at this point with ClassCastException.
      return new ViewQimenContentBinding((LinearLayout) rootView, qmDuanGong, qmDuanList,
          qmDuanWrap, qmHoursRc, qmHoursWrap, binding_qmIncXiangxuan, binding_qmIncZuoxiang,
          qmLegend, qmPlate);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
