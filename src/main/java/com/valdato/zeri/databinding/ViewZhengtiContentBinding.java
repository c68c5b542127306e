/*
 * Binds the view_zhengti_content layout, whose LinearLayout root holds a disclaimer text, a
 * RecyclerView, a container LinearLayout and three included sub-layouts. inflate creates the tree
 * and bind resolves each view by id in order. Each included root is bound with its own binding
 * class's bind as soon as it is found, so the sub-bindings are fully resolved before the lookups
 * that follow. A missing view at either level ends binding with a NullPointerException.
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

public final class ViewZhengtiContentBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a LinearLayout, so getRoot() returns that type and
   * bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ztDisclaimer;

  @NonNull
  public final RecyclerView ztHoursRc;

  /**
   * Fields for included layouts hold their own bindings, not raw views, so callers reach the
   * included children through these objects.
   */
  @NonNull
  public final ItemSelectTimeJxBinding ztIncShensha;

  @NonNull
  public final ItemSelectDayCourseCarefullyBinding ztIncXiangxuan;

  @NonNull
  public final ItemDayCoursePrincipalFateBinding ztIncZuoxiang;

  @NonNull
  public final LinearLayout ztSections;

  private ViewZhengtiContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ztDisclaimer, @NonNull RecyclerView ztHoursRc,
      @NonNull ItemSelectTimeJxBinding ztIncShensha,
      @NonNull ItemSelectDayCourseCarefullyBinding ztIncXiangxuan,
      @NonNull ItemDayCoursePrincipalFateBinding ztIncZuoxiang, @NonNull LinearLayout ztSections) {
    this.rootView = rootView;
    this.ztDisclaimer = ztDisclaimer;
    this.ztHoursRc = ztHoursRc;
    this.ztIncShensha = ztIncShensha;
    this.ztIncXiangxuan = ztIncXiangxuan;
    this.ztIncZuoxiang = ztIncZuoxiang;
    this.ztSections = ztSections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZhengtiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZhengtiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; attaching happens below through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_zhengti_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZhengtiContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search so that, after a break, the exception names the first
      // view that is absent.
      id = R.id.zt_disclaimer;
      TextView ztDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (ztDisclaimer == null) {
        break missingId;
      }

      id = R.id.zt_hours_rc;
      RecyclerView ztHoursRc = ViewBindings.findChildViewById(rootView, id);
      if (ztHoursRc == null) {
        break missingId;
      }

      // The included layout's root is found here first, and its own bind then checks that layout's
      // children.
      id = R.id.zt_inc_shensha;
      View ztIncShensha = ViewBindings.findChildViewById(rootView, id);
      if (ztIncShensha == null) {
        break missingId;
      }
      // This nested bind runs before zt_inc_xiangxuan is searched, so a child missing inside the
      // included layout throws from that bind and names the inner id, not one of this layout's
      // ids.
      ItemSelectTimeJxBinding binding_ztIncShensha = ItemSelectTimeJxBinding.bind(ztIncShensha);

      id = R.id.zt_inc_xiangxuan;
      View ztIncXiangxuan = ViewBindings.findChildViewById(rootView, id);
      if (ztIncXiangxuan == null) {
        break missingId;
      }
      ItemSelectDayCourseCarefullyBinding binding_ztIncXiangxuan = ItemSelectDayCourseCarefullyBinding.bind(ztIncXiangxuan);

      id = R.id.zt_inc_zuoxiang;
      View ztIncZuoxiang = ViewBindings.findChildViewById(rootView, id);
      if (ztIncZuoxiang == null) {
        break missingId;
      }
      ItemDayCoursePrincipalFateBinding binding_ztIncZuoxiang = ItemDayCoursePrincipalFateBinding.bind(ztIncZuoxiang);

      id = R.id.zt_sections;
      LinearLayout ztSections = ViewBindings.findChildViewById(rootView, id);
      if (ztSections == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups succeed; a root of another type
      // throws ClassCastException here.
      return new ViewZhengtiContentBinding((LinearLayout) rootView, ztDisclaimer, ztHoursRc,
          binding_ztIncShensha, binding_ztIncXiangxuan, binding_ztIncZuoxiang, ztSections);
    }
    // Only this layout's own missing ids reach here; failures inside an included binding have
    // already thrown from that binding's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
