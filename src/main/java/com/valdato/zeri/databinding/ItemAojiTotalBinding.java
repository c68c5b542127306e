/*
 * Wraps a label-and-text item layout: inflate creates the views from the layout resource and may
 * add them to a parent, and bind checks that both required text views exist before building the
 * object through the private constructor.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemAojiTotalBinding implements ViewBinding {
    /**
     * The same object as rootView; bind passes the root LinearLayout for both.
     */
    public final LinearLayout layoutItem;
    private final LinearLayout rootView;
    public final TextView tvLabel;
    public final TextView tvText;

    private ItemAojiTotalBinding(LinearLayout rootView, LinearLayout layoutItem, TextView tvLabel, TextView tvText) {
        this.rootView = rootView;
        this.layoutItem = layoutItem;
        this.tvLabel = tvLabel;
        this.tvText = tvText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemAojiTotalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAojiTotalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_aoji_total, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAojiTotalBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before an absent child is reported.
        LinearLayout linearLayout = (LinearLayout) rootView;
        int id = R.id.tv_label;
        // tv_label is checked first, then tv_text; if tv_label is absent the exception message
        // carries its resource name in package:id/entry form, ending in id/tv_label.
        TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_label);
        if (tvLabel != null) {
            TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_text);
            if (tvText != null) {
                return new ItemAojiTotalBinding(linearLayout, linearLayout, tvLabel, tvText);
            }
            int id3 = R.id.tv_text;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
