/*
 * Inflates or wraps the permission dialog layout and resolves seven required children: four text
 * views and three plain Views. bind looks them up in a fixed order and stops at the first absent
 * one, so a binding is built only when all seven exist. The root must be a ConstraintLayout.
 */
package com.example.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.R;

public final class DialogPermissionAimBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvAimContent;
    public final TextView tvAimTitle;
    public final TextView tvCancelAim;
    public final TextView tvSureAim;
    /**
     * The three line fields are typed as plain View, so bind casts none of them and accepts any
     * widget type with those ids.
     */
    public final View viewLine;
    public final View viewLine2;
    public final View viewLine3;

    private DialogPermissionAimBinding(ConstraintLayout rootView, TextView tvAimContent, TextView tvAimTitle, TextView tvCancelAim, TextView tvSureAim, View viewLine, View viewLine2, View viewLine3) {
        this.rootView = rootView;
        this.tvAimContent = tvAimContent;
        this.tvAimTitle = tvAimTitle;
        this.tvCancelAim = tvCancelAim;
        this.tvSureAim = tvSureAim;
        this.viewLine = viewLine;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogPermissionAimBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only for layout params. Attachment is done by hand
     * afterwards, so attachToParent true with a null parent throws at addView.
     */
    public static DialogPermissionAimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_permission_aim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPermissionAimBinding bind(View rootView) {
        // Lookup order is content, title, cancel, sure, then the three lines. Each nested check
        // runs only if every earlier view was found.
        int id = R.id.tv_aim_content;
        TextView tvAimContent = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvAimContent != null) {
            int id2 = R.id.tv_aim_title;
            TextView tvAimTitle = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (tvAimTitle != null) {
                int id3 = R.id.tv_cancel_aim;
                TextView tvCancelAim = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (tvCancelAim != null) {
                    int id4 = R.id.tv_sure_aim;
                    TextView tvSureAim = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (tvSureAim != null) {
                        int id5 = R.id.view_line;
                        View viewLine = ViewBindings.findChildViewById(rootView, id5);
                        if (viewLine != null) {
                            int id6 = R.id.view_line_2;
                            View viewLine2 = ViewBindings.findChildViewById(rootView, id6);
                            if (viewLine2 != null) {
                                int id7 = R.id.view_line_3;
                                View viewLine3 = ViewBindings.findChildViewById(rootView, id7);
                                if (viewLine3 != null) {
                                    return new DialogPermissionAimBinding((ConstraintLayout) rootView, tvAimContent, tvAimTitle, tvCancelAim, tvSureAim, viewLine, viewLine2, viewLine3);
                                }
                                // Each else branch copies the id of the lookup that just failed
                                // into id, so id names the first missing view once control leaves
                                // the nesting. If tvAimContent itself is missing, id keeps its
                                // initial value.
                                id = id7;
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Example: if all four text views are present but view_line_2 is absent, id holds
        // R.id.view_line_2 and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
