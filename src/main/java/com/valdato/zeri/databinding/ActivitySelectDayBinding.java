/*
 * Wraps only the root ConstraintLayout of R.layout.activity_select_day and exposes no children.
 * The inflate overloads inflate that layout and hand its root to bind, which checks it for null
 * and casts it.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdato.zeri.R;

public final class ActivitySelectDayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivitySelectDayBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root. It is attached by hand only when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectDayBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any class other than ConstraintLayout throws ClassCastException here.
        return new ActivitySelectDayBinding((ConstraintLayout) rootView);
    }
}
