/*
 * Inflates or wraps the base dialog layout and exposes its single required child, the LinearLayout
 * with id layout_base_dialog_parents, next to the ConstraintLayout root. bind checks that child
 * before building the binding, so a binding never holds a null field.
 */
package com.example.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.R;

public final class DialogBaseBinding implements ViewBinding {
    public final LinearLayout layoutBaseDialogParents;
    private final ConstraintLayout rootView;

    private DialogBaseBinding(ConstraintLayout rootView, LinearLayout layoutBaseDialogParents) {
        this.rootView = rootView;
        this.layoutBaseDialogParents = layoutBaseDialogParents;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent only after inflating with attachToParent false, which keeps the
     * returned root equal to the layout root. A null parent with attachToParent true fails at
     * addView.
     */
    public static DialogBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBaseBinding bind(View rootView) {
        int id = R.id.layout_base_dialog_parents;
        LinearLayout layoutBaseDialogParents = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutBaseDialogParents != null) {
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new DialogBaseBinding((ConstraintLayout) rootView, layoutBaseDialogParents);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
