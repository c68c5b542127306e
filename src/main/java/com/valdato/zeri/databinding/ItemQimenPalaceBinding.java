/*
 * Wraps the palace cell layout inflated from R.layout.item_qimen_palace. It holds fourteen public
 * views: the root FrameLayout, again as qmCellRoot, plus thirteen descendants that bind looks up.
 * Both inflate overloads end in bind, and bind can also be called on a view that was already
 * inflated. bind resolves every required child before it calls the private constructor, so any
 * instance it returns has all fields filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemQimenPalaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView qmCFu;

  @NonNull
  public final TextView qmCJu;

  @NonNull
  public final TextView qmCShi;

  @NonNull
  public final FrameLayout qmCellRoot;

  @NonNull
  public final LinearLayout qmCenter;

  @NonNull
  public final TextView qmDi;

  /**
   * Typed as plain View, so bind only checks that a view with this id exists, not its class. The
   * same holds for qmMa.
   */
  @NonNull
  public final View qmKong;

  @NonNull
  public final View qmMa;

  @NonNull
  public final TextView qmMen;

  @NonNull
  public final LinearLayout qmNormal;

  @NonNull
  public final TextView qmShen;

  @NonNull
  public final TextView qmTian;

  @NonNull
  public final TextView qmXing;

  @NonNull
  public final TextView qmZuoshan;

  private ItemQimenPalaceBinding(@NonNull FrameLayout rootView, @NonNull TextView qmCFu,
      @NonNull TextView qmCJu, @NonNull TextView qmCShi, @NonNull FrameLayout qmCellRoot,
      @NonNull LinearLayout qmCenter, @NonNull TextView qmDi, @NonNull View qmKong,
      @NonNull View qmMa, @NonNull TextView qmMen, @NonNull LinearLayout qmNormal,
      @NonNull TextView qmShen, @NonNull TextView qmTian, @NonNull TextView qmXing,
      @NonNull TextView qmZuoshan) {
    this.rootView = rootView;
    this.qmCFu = qmCFu;
    this.qmCJu = qmCJu;
    this.qmCShi = qmCShi;
    this.qmCellRoot = qmCellRoot;
    this.qmCenter = qmCenter;
    this.qmDi = qmDi;
    this.qmKong = qmKong;
    this.qmMa = qmMa;
    this.qmMen = qmMen;
    this.qmNormal = qmNormal;
    this.qmShen = qmShen;
    this.qmTian = qmTian;
    this.qmXing = qmXing;
    this.qmZuoshan = qmZuoshan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQimenPalaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQimenPalaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching stays false, so the parent only supplies the root's
    // layout parameters. The inflater then returns the cell root itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.item_qimen_palace, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQimenPalaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and breaks out, id still
    // names the view that was missing. Lookups run in this fixed order and stop at the first one
    // that is absent.
    missingId: {
      id = R.id.qm_c_fu;
      TextView qmCFu = ViewBindings.findChildViewById(rootView, id);
      if (qmCFu == null) {
        break missingId;
      }

      id = R.id.qm_c_ju;
      TextView qmCJu = ViewBindings.findChildViewById(rootView, id);
      if (qmCJu == null) {
        break missingId;
      }

      id = R.id.qm_c_shi;
      TextView qmCShi = ViewBindings.findChildViewById(rootView, id);
      if (qmCShi == null) {
        break missingId;
      }

      // The root doubles as qmCellRoot. This cast does not change id, so a later missing view is
      // still reported correctly. A root that is not a FrameLayout throws ClassCastException here
      // instead of the missing-view error.
      FrameLayout qmCellRoot = (FrameLayout) rootView;

      id = R.id.qm_center;
      LinearLayout qmCenter = ViewBindings.findChildViewById(rootView, id);
      if (qmCenter == null) {
        break missingId;
      }

      id = R.id.qm_di;
      TextView qmDi = ViewBindings.findChildViewById(rootView, id);
      if (qmDi == null) {
        break missingId;
      }

      id = R.id.qm_kong;
      View qmKong = ViewBindings.findChildViewById(rootView, id);
      if (qmKong == null) {
        break missingId;
      }

      id = R.id.qm_ma;
      View qmMa = ViewBindings.findChildViewById(rootView, id);
      if (qmMa == null) {
        break missingId;
      }

      id = R.id.qm_men;
      TextView qmMen = ViewBindings.findChildViewById(rootView, id);
      if (qmMen == null) {
        break missingId;
      }

      id = R.id.qm_normal;
      LinearLayout qmNormal = ViewBindings.findChildViewById(rootView, id);
      if (qmNormal == null) {
        break missingId;
      }

      id = R.id.qm_shen;
      TextView qmShen = ViewBindings.findChildViewById(rootView, id);
      if (qmShen == null) {
        break missingId;
      }

      id = R.id.qm_tian;
      TextView qmTian = ViewBindings.findChildViewById(rootView, id);
      if (qmTian == null) {
        break missingId;
      }

      id = R.id.qm_xing;
      TextView qmXing = ViewBindings.findChildViewById(rootView, id);
      if (qmXing == null) {
        break missingId;
      }

      id = R.id.qm_zuoshan;
      TextView qmZuoshan = ViewBindings.findChildViewById(rootView, id);
      if (qmZuoshan == null) {
        break missingId;
      }

      return new ItemQimenPalaceBinding((FrameLayout) rootView, qmCFu, qmCJu, qmCShi, qmCellRoot,
          qmCenter, qmDi, qmKong, qmMa, qmMen, qmNormal, qmShen, qmTian, qmXing, qmZuoshan);
    }
    // Example: if qm_c_fu and qm_c_ju resolve but qm_c_shi does not, id equals R.id.qm_c_shi.
    // getResourceName then yields a name in the form package:id/qm_c_shi for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
