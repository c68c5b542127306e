/*
 * Inflates the progress-dialog layout, or adopts one already inflated, and resolves its progress
 * bar and tip text by id into final fields. Callers can then reach those views without further
 * lookups. Every inflate path funnels into bind, which either returns a fully populated binding or
 * throws.
 */
package com.example.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.baselibrary.R;

public final class CustomProgressDialogViewBinding implements ViewBinding {
    public final ProgressBar progressBar;
    private final LinearLayout rootView;
    public final TextView tvTip;

    private CustomProgressDialogViewBinding(LinearLayout rootView, ProgressBar progressBar, TextView tvTip) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tvTip = tvTip;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CustomProgressDialogViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and adds the root afterwards, so bind receives the
     * layout's own root rather than the parent. parent must be non-null when attachToParent is
     * true.
     */
    public static CustomProgressDialogViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_progress_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomProgressDialogViewBinding bind(View rootView) {
        // id is reused to remember which lookup failed. For example, if the progress bar is found
        // but tvTip is not, id becomes R.id.tvTip and the exception names that resource.
        int id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            int id2 = R.id.tvTip;
            TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (tvTip != null) {
                return new CustomProgressDialogViewBinding((LinearLayout) rootView, progressBar, tvTip);
            }
            id = id2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
