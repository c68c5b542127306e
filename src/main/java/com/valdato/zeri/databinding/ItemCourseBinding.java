/*
 * Binds the views of a course item layout: inflate turns the layout resource into views and may
 * attach them to a parent, and bind requires seven children by id before the private constructor
 * stores them. Unlike the other item bindings here, no field aliases the root; the root is reached
 * only through getRoot.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemCourseBinding implements ViewBinding {
    /**
     * A ConstraintLayout found below the root by id, so it is a separate view from rootView.
     */
    public final ConstraintLayout constraint;
    public final ImageView imgCover;
    private final ConstraintLayout rootView;
    public final TextView tv;
    public final TextView tvCourseMoney;
    public final TextView tvCourseName;
    public final TextView tvPlay;
    public final TextView tvSubhead;

    private ItemCourseBinding(ConstraintLayout rootView, ConstraintLayout constraint, ImageView imgCover, TextView tv, TextView tvCourseMoney, TextView tvCourseName, TextView tvPlay, TextView tvSubhead) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.imgCover = imgCover;
        this.tv = tv;
        this.tvCourseMoney = tvCourseMoney;
        this.tvCourseName = tvCourseName;
        this.tvPlay = tvPlay;
        this.tvSubhead = tvSubhead;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent and no attach, the root gets no parent-derived layout params.
     */
    public static ItemCourseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent has to be non-null whenever attachToParent is true, because addView is then called on
     * it.
     */
    public static ItemCourseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCourseBinding bind(View rootView) {
        // id holds the first resource id so the outermost throw can name it; the other throws load
        // their ids just before use.
        int id = R.id.constraint;
        // Checks run constraint, img_cover, tv, tv_course_money, tv_course_name, tv_play,
        // tv_subhead; each null result throws NullPointerException with the resource name of that
        // id.
        ConstraintLayout constraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint);
        if (constraint != null) {
            ImageView imgCover = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_cover);
            if (imgCover != null) {
                TextView tv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv);
                if (tv != null) {
                    TextView tvCourseMoney = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_course_money);
                    if (tvCourseMoney != null) {
                        TextView tvCourseName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_course_name);
                        if (tvCourseName != null) {
                            TextView tvPlay = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_play);
                            if (tvPlay != null) {
                                TextView tvSubhead = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_subhead);
                                if (tvSubhead != null) {
                                    // The root is cast here, after all seven lookups, so a root
                                    // that is not a ConstraintLayout raises ClassCastException
                                    // only when every child was found.
                                    return new ItemCourseBinding((ConstraintLayout) rootView, constraint, imgCover, tv, tvCourseMoney, tvCourseName, tvPlay, tvSubhead);
                                }
                                int id8 = R.id.tv_subhead;
                                // For example, a layout with every id but tv_subhead passes six
                                // checks and reaches this throw, whose message ends in
                                // id/tv_subhead.
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id8)));
                            }
                            int id9 = R.id.tv_play;
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id9)));
                        }
                        int id10 = R.id.tv_course_name;
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id10)));
                    }
                    int id11 = R.id.tv_course_money;
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id11)));
                }
                int id12 = R.id.tv;
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id12)));
            }
            int id13 = R.id.img_cover;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id13)));
        }
        // Thrown when constraint, the first id, is absent; no later id is searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
