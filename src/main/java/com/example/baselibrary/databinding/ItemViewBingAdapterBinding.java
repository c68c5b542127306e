/*
 * Wraps only the item layout's ConstraintLayout root; no child views are required, so bind checks
 * nothing but the root itself.
 */
package com.example.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.baselibrary.R;

public final class ItemViewBingAdapterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ItemViewBingAdapterBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemViewBingAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and attached afterwards if requested, so bind always receives
     * the layout's root view.
     */
    public static ItemViewBingAdapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_view_bing_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemViewBingAdapterBinding bind(View rootView) {
        // There is no id lookup that can fail here. A null rootView is the only checked error and
        // throws with the message "rootView", while a root that is not a ConstraintLayout throws
        // ClassCastException at the cast.
        if (rootView != null) {
            return new ItemViewBingAdapterBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
