/*
 * Gives its activity typed references to the views of R.layout.activity_query_day: the root and a
 * nested ConstraintLayout, four TextViews, a TitleBar and a RecyclerView. Both inflate overloads
 * end in bind, which resolves every child by ID and either builds the holder or throws, so no
 * caller receives a partly filled instance. Each reference is final and set once by the private
 * constructor.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

public final class ActivityQueryDayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView endHint;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final TitleBar layoutTitleBar;

    @NonNull
    public final RecyclerView placeHolder;

    @NonNull
    public final TextView startHint;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final ConstraintLayout topContainer;

    /**
     * Private, so instances exist only after bind has found every child; the arguments are stored
     * as given.
     */
    private ActivityQueryDayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView endHint,
            @NonNull TextView endTime, @NonNull TitleBar layoutTitleBar,
            @NonNull RecyclerView placeHolder, @NonNull TextView startHint,
            @NonNull TextView startTime, @NonNull ConstraintLayout topContainer) {
        this.rootView = rootView;
        this.endHint = endHint;
        this.endTime = endTime;
        this.layoutTitleBar = layoutTitleBar;
        this.placeHolder = placeHolder;
        this.startHint = startHint;
        this.startTime = startTime;
        this.topContainer = topContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQueryDayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no LayoutParams are made for the layout root, and the tree stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQueryDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root rather than parent, which is the
        // view bind must search. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.activity_query_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQueryDayBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out of this block with id still set to the absent view's ID,
        // skipping the return and landing on the throw below.
        missingId: {
            id = R.id.end_hint;
            // findChildViewById searches the descendants of rootView and casts the match to the
            // declared type, so a view with this ID but another class ends in ClassCastException,
            // not null.
            TextView endHint = ViewBindings.findChildViewById(rootView, id);
            if (endHint == null) {
                break missingId;
            }

            id = R.id.end_time;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.layout_title_bar;
            TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleBar == null) {
                break missingId;
            }

            id = R.id.place_holder;
            RecyclerView placeHolder = ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.start_hint;
            TextView startHint = ViewBindings.findChildViewById(rootView, id);
            if (startHint == null) {
                break missingId;
            }

            id = R.id.start_time;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.top_container;
            ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            // The cast requires the layout's outermost view to be a ConstraintLayout; a root of
            // any other class throws ClassCastException here.
            return new ActivityQueryDayBinding((ConstraintLayout) rootView, endHint, endTime,
                    layoutTitleBar, placeHolder, startHint, startTime, topContainer);
        }
        // Example: if start_hint is absent, the first four lookups succeed and the fifth breaks
        // out with id = R.id.start_hint. The message then ends with that ID's name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
