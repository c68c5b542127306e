/*
 * Exposes the views of one archive-building row: inflate turns the layout resource into views and
 * may attach them to a parent, then bind requires three text views and builds the binding through
 * the private constructor. The root LinearLayout is reachable both through getRoot and the
 * layoutBuildingRow field.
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

public final class ItemArchiveBuildingBinding implements ViewBinding {
    /**
     * Refers to the root view itself, not a child; bind passes the same object twice.
     */
    public final LinearLayout layoutBuildingRow;
    private final LinearLayout rootView;
    public final TextView tvCat;
    public final TextView tvName;
    public final TextView tvRike;

    private ItemArchiveBuildingBinding(LinearLayout rootView, LinearLayout layoutBuildingRow, TextView tvCat, TextView tvName, TextView tvRike) {
        this.rootView = rootView;
        this.layoutBuildingRow = layoutBuildingRow;
        this.tvCat = tvCat;
        this.tvName = tvName;
        this.tvRike = tvRike;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemArchiveBuildingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView runs on it.
     */
    public static ItemArchiveBuildingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_archive_building, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemArchiveBuildingBinding bind(View rootView) {
        // The cast comes first, so a root of another class throws ClassCastException before any
        // child is checked.
        LinearLayout linearLayout = (LinearLayout) rootView;
        int id = R.id.tv_cat;
        // Lookups run tv_cat, tv_name, tv_rike; the first null throws NullPointerException naming
        // that id, so with tv_name absent tv_rike is never searched and the message ends in
        // id/tv_name.
        TextView tvCat = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_cat);
        if (tvCat != null) {
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
            if (tvName != null) {
                TextView tvRike = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_rike);
                if (tvRike != null) {
                    return new ItemArchiveBuildingBinding(linearLayout, linearLayout, tvCat, tvName, tvRike);
                }
                int id4 = R.id.tv_rike;
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
            }
            int id5 = R.id.tv_name;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
