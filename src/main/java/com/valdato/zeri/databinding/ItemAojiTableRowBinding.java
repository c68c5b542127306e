/*
 * Gives typed access to the views of one table-row layout: inflate builds the view tree from the
 * layout resource and may add it to a parent, then bind looks up each required child by id and
 * stops with an exception at the first one it cannot find. The constructor is private, so every
 * instance comes from bind and all its child fields are non-null.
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

public final class ItemAojiTableRowBinding implements ViewBinding {
    public final LinearLayout ajCells;
    /**
     * Holds the same LinearLayout object as rootView, because bind passes the root for both
     * arguments.
     */
    public final LinearLayout layoutItem;
    private final LinearLayout rootView;
    public final TextView tvPillar;

    private ItemAojiTableRowBinding(LinearLayout rootView, LinearLayout ajCells, LinearLayout layoutItem, TextView tvPillar) {
        this.rootView = rootView;
        this.ajCells = ajCells;
        this.layoutItem = layoutItem;
        this.tvPillar = tvPillar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemAojiTableRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null since addView is called on it;
     * inflating with parent but false lets the root take layout params from parent while the add
     * itself happens in one place.
     */
    public static ItemAojiTableRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_aoji_table_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAojiTableRowBinding bind(View rootView) {
        int id = R.id.aj_cells;
        LinearLayout ajCells = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.aj_cells);
        if (ajCells != null) {
            LinearLayout linearLayout = (LinearLayout) rootView;
            TextView tvPillar = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_pillar);
            if (tvPillar != null) {
                return new ItemAojiTableRowBinding(linearLayout, ajCells, linearLayout, tvPillar);
            }
            int id3 = R.id.tv_pillar;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
