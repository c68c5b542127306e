/*
 * Binds the recycle dialog layout by inflating or wrapping a ConstraintLayout root and resolving
 * the RecyclerView with id rc_list. It throws when that view is absent, so a returned binding
 * always carries a list view.
 */
package com.example.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.R;

public final class DialogBaseRecycleBinding implements ViewBinding {
    public final RecyclerView rcList;
    private final ConstraintLayout rootView;

    private DialogBaseRecycleBinding(ConstraintLayout rootView, RecyclerView rcList) {
        this.rootView = rootView;
        this.rcList = rcList;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params for the root, and
     * the root is not attached anywhere.
     */
    public static DialogBaseRecycleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBaseRecycleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_base_recycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBaseRecycleBinding bind(View rootView) {
        int id = R.id.rc_list;
        RecyclerView rcList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rcList != null) {
            return new DialogBaseRecycleBinding((ConstraintLayout) rootView, rcList);
        }
        // Reached only when rc_list is missing. The message carries the full resource name that
        // getResourceName returns for that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
