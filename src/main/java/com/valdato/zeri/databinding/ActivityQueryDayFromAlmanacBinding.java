/*
 * Wraps only the root ConstraintLayout of R.layout.activity_query_day_from_almanac and exposes no
 * child views, so bind does no lookups and just checks and casts the root. Both inflate overloads
 * pass the freshly inflated root to bind.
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

/**
 * 查询黄历页
 */
public final class ActivityQueryDayFromAlmanacBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityQueryDayFromAlmanacBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQueryDayFromAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQueryDayFromAlmanacBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_query_day_from_almanac, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQueryDayFromAlmanacBinding bind(@NonNull View rootView) {
        // The check enforces the @NonNull contract at run time, because the annotation by itself
        // does not reject null; the message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ActivityQueryDayFromAlmanacBinding((ConstraintLayout) rootView);
    }
}
