/*
 * Holds typed references into the view_doushou_content layout. Its root is a LinearLayout holding
 * an hours RecyclerView, two LinearLayout containers, two TextViews and two included sub-layouts.
 * inflate builds the tree and hands its root to bind, which may also wrap an existing tree. bind
 * resolves each child once in a fixed order, wraps each include in its own binding, and builds the
 * object only when all seven were found.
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

public final class ViewDoushouContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dsHoursRc;

  /**
   * This is a nested binding rather than a View. The included layout's children are reached
   * through it, and it was built from the view with id ds_inc_xiangxuan.
   */
  @NonNull
  public final ItemSelectDayCourseCarefullyBinding dsIncXiangxuan;

  /**
   * Same pattern as dsIncXiangxuan, built from the view found under ds_inc_zuoxiang.
   */
  @NonNull
  public final ItemDayCoursePrincipalFateBinding dsIncZuoxiang;

  @NonNull
  public final LinearLayout dsSizhuTable;

  @NonNull
  public final TextView dsWuxing;

  @NonNull
  public final TextView dsZhonghe;

  @NonNull
  public final LinearLayout dsZhuList;

  private ViewDoushouContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dsHoursRc, @NonNull ItemSelectDayCourseCarefullyBinding dsIncXiangxuan,
      @NonNull ItemDayCoursePrincipalFateBinding dsIncZuoxiang,
      @NonNull LinearLayout dsSizhuTable, @NonNull TextView dsWuxing, @NonNull TextView dsZhonghe,
      @NonNull LinearLayout dsZhuList) {
    this.rootView = rootView;
    this.dsHoursRc = dsHoursRc;
    this.dsIncXiangxuan = dsIncXiangxuan;
    this.dsIncZuoxiang = dsIncZuoxiang;
    this.dsSizhuTable = dsSizhuTable;
    this.dsWuxing = dsWuxing;
    this.dsZhonghe = dsZhonghe;
    this.dsZhuList = dsZhuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoushouContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoushouContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The addView below attaches
    // the root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_doushou_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoushouContentBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ds_hours_rc;
      RecyclerView dsHoursRc = ViewBindings.findChildViewById(rootView, id);
      if (dsHoursRc == null) {
        break missingId;
      }

      id = R.id.ds_inc_xiangxuan;
      // The include is first found as a plain View, so the null check can report ds_inc_xiangxuan
      // by id before the nested binding is built from it.
      View dsIncXiangxuan = ViewBindings.findChildViewById(rootView, id);
      if (dsIncXiangxuan == null) {
        break missingId;
      }
      ItemSelectDayCourseCarefullyBinding binding_dsIncXiangxuan = ItemSelectDayCourseCarefullyBinding.bind(dsIncXiangxuan);

      id = R.id.ds_inc_zuoxiang;
      View dsIncZuoxiang = ViewBindings.findChildViewById(rootView, id);
      if (dsIncZuoxiang == null) {
        break missingId;
      }
      // The nested bind runs before ds_sizhu_table is looked up, so anything it throws surfaces
      // ahead of a later missing id.
      ItemDayCoursePrincipalFateBinding binding_dsIncZuoxiang = ItemDayCoursePrincipalFateBinding.bind(dsIncZuoxiang);

      id = R.id.ds_sizhu_table;
      LinearLayout dsSizhuTable = ViewBindings.findChildViewById(rootView, id);
      if (dsSizhuTable == null) {
        break missingId;
      }

      id = R.id.ds_wuxing;
      TextView dsWuxing = ViewBindings.findChildViewById(rootView, id);
      if (dsWuxing == null) {
        break missingId;
      }

      id = R.id.ds_zhonghe;
      TextView dsZhonghe = ViewBindings.findChildViewById(rootView, id);
      if (dsZhonghe == null) {
        break missingId;
      }

      id = R.id.ds_zhu_list;
      LinearLayout dsZhuList = ViewBindings.findChildViewById(rootView, id);
      if (dsZhuList == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type fails with ClassCastException.
      return new ViewDoushouContentBinding((LinearLayout) rootView, dsHoursRc, binding_dsIncXiangxuan,
          binding_dsIncZuoxiang, dsSizhuTable, dsWuxing, dsZhonghe, dsZhuList);
    }
    // If only ds_zhonghe is absent, the first five lookups pass, id holds R.id.ds_zhonghe, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
