/*
 * Gives typed, final references to the children of the view_huangli_card layout, so callers reach
 * them without their own id lookups. Both inflate methods build the view tree from that layout and
 * pass its root to bind. bind resolves every required child by id, casts the root, and hands
 * everything to the private constructor. An instance exists only once every lookup has succeeded,
 * so each field is non-null for the binding's life. The first absent id, in lookup order, ends
 * bind with an exception that names it.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.view.XRecycleView;
import com.valdato.zeri.R;

/**
 * Implements ViewBinding, so code written against that interface can take this binding and reach
 * its top view through getRoot().
 */
public final class ViewHuangliCardBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts it to ConstraintLayout, so a layout whose root is
   * another type fails inside bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierJishen;

  @NonNull
  public final ImageView imageGoods;

  @NonNull
  public final ImageView imageXiong;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so anything
   * set on it also applies to getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * findChildViewById returns a generic View type, so a view of another class under this id
   * surfaces as a ClassCastException inside bind.
   */
  @NonNull
  public final XRecycleView rcList1;

  @NonNull
  public final XRecycleView rcList2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  @NonNull
  public final View view;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  @NonNull
  public final View viewLine7;

  @NonNull
  public final View viewLine8;

  @NonNull
  public final View viewTv6;

  @NonNull
  public final ConstraintLayout xiongContainer;

  /**
   * Private so that only bind creates instances, after every argument was found; many parameters
   * share a type, so arguments swapped in the call would compile without error.
   */
  private ViewHuangliCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierJishen,
      @NonNull ImageView imageGoods, @NonNull ImageView imageXiong,
      @NonNull ConstraintLayout layoutBottom, @NonNull XRecycleView rcList1,
      @NonNull XRecycleView rcList2, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9, @NonNull View view,
      @NonNull View viewLine1, @NonNull View viewLine2, @NonNull View viewLine3,
      @NonNull View viewLine4, @NonNull View viewLine5, @NonNull View viewLine6,
      @NonNull View viewLine7, @NonNull View viewLine8, @NonNull View viewTv6,
      @NonNull ConstraintLayout xiongContainer) {
    this.rootView = rootView;
    this.barrierJishen = barrierJishen;
    this.imageGoods = imageGoods;
    this.imageXiong = imageXiong;
    this.layoutBottom = layoutBottom;
    this.rcList1 = rcList1;
    this.rcList2 = rcList2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.view = view;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
    this.viewLine7 = viewLine7;
    this.viewLine8 = viewLine8;
    this.viewTv6 = viewTv6;
    this.xiongContainer = xiongContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes get no LayoutParams from a parent, and
   * the view is not attached anywhere.
   */
  @NonNull
  public static ViewHuangliCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHuangliCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the inflated root rather than parent; parent,
    // when present, only supplies LayoutParams, and attaching is done on the next step.
    View root = inflater.inflate(R.layout.view_huangli_card, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree that was inflated elsewhere, as long as it holds every required id;
   * lookups run in the order below and stop at the first one that returns null.
   */
  @NonNull
  public static ViewHuangliCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so when a miss breaks out of this block, id still
    // names the absent view.
    missingId: {
      id = R.id.barrier_jishen;
      // The search covers the root's descendants, not the root itself, which is why root-level
      // fields such as layoutBottom are cast instead of looked up.
      Barrier barrierJishen = ViewBindings.findChildViewById(rootView, id);
      if (barrierJishen == null) {
        break missingId;
      }

      id = R.id.image_goods;
      ImageView imageGoods = ViewBindings.findChildViewById(rootView, id);
      if (imageGoods == null) {
        break missingId;
      }

      id = R.id.image_xiong;
      ImageView imageXiong = ViewBindings.findChildViewById(rootView, id);
      if (imageXiong == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though the three
      // lookups above succeeded.
      ConstraintLayout layoutBottom = (ConstraintLayout) rootView;

      id = R.id.rc_list_1;
      XRecycleView rcList1 = ViewBindings.findChildViewById(rootView, id);
      if (rcList1 == null) {
        break missingId;
      }

      id = R.id.rc_list_2;
      XRecycleView rcList2 = ViewBindings.findChildViewById(rootView, id);
      if (rcList2 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_3;
      View viewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.view_line_4;
      View viewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine4 == null) {
        break missingId;
      }

      id = R.id.view_line_5;
      View viewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine5 == null) {
        break missingId;
      }

      id = R.id.view_line_6;
      View viewLine6 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine6 == null) {
        break missingId;
      }

      id = R.id.view_line_7;
      View viewLine7 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine7 == null) {
        break missingId;
      }

      id = R.id.view_line_8;
      View viewLine8 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine8 == null) {
        break missingId;
      }

      id = R.id.view_tv_6;
      View viewTv6 = ViewBindings.findChildViewById(rootView, id);
      if (viewTv6 == null) {
        break missingId;
      }

      id = R.id.xiong_container;
      ConstraintLayout xiongContainer = ViewBindings.findChildViewById(rootView, id);
      if (xiongContainer == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeeded; the root is passed twice, as rootView and
      // again as layoutBottom.
      return new ViewHuangliCardBinding((ConstraintLayout) rootView, barrierJishen, imageGoods,
          imageXiong, layoutBottom, rcList1, rcList2, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9,
          view, viewLine1, viewLine2, viewLine3, viewLine4, viewLine5, viewLine6, viewLine7,
          viewLine8, viewTv6, xiongContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so if tv_1 to tv_4 exist and tv_5 does not, the message names tv_5.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a caller that does not catch it fails at bind time with the
    // missing id in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
