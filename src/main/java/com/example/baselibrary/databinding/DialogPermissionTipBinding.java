/*
 * Inflates or wraps the permission-tip dialog layout and exposes the cancel and sure text views,
 * the title and content text views, and a layoutContent reference. bind checks the four text views
 * in order and throws on the first one absent, naming its resource.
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

public final class DialogPermissionTipBinding implements ViewBinding {
    public final TextView btnCancel;
    public final TextView btnSure;
    /**
     * Refers to the same object as rootView. bind takes it from the root rather than looking up
     * R.id.layout_content.
     */
    public final ConstraintLayout layoutContent;
    private final ConstraintLayout rootView;
    public final TextView tvContent;
    public final TextView tvTitle;

    private DialogPermissionTipBinding(ConstraintLayout rootView, TextView btnCancel, TextView btnSure, ConstraintLayout layoutContent, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.layoutContent = layoutContent;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogPermissionTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added by hand, so attachToParent true with a null parent
     * throws at addView.
     */
    public static DialogPermissionTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_permission_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPermissionTipBinding bind(View rootView) {
        int id = R.id.btn_cancel;
        TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnCancel != null) {
            int id2 = R.id.btn_sure;
            TextView btnSure = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (btnSure != null) {
                // Because the root is cast here, layoutContent can never be the reported missing
                // view. A root that is not a ConstraintLayout fails with ClassCastException before
                // tvContent is looked up.
                ConstraintLayout layoutContent = (ConstraintLayout) rootView;
                int id3 = R.id.tv_content;
                TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (tvContent != null) {
                    int id4 = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (tvTitle != null) {
                        return new DialogPermissionTipBinding((ConstraintLayout) rootView, btnCancel, btnSure, layoutContent, tvContent, tvTitle);
                    }
                    // Falling through this branch chain leaves id at the first failing lookup. For
                    // example, if btn_cancel and btn_sure are present but tv_content is absent, id
                    // is R.id.tv_content.
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
