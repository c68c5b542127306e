/*
 * Binds an archive-project card: inflate builds the view tree from the layout resource and may add
 * it to a parent, and bind finds five required children by id before the private constructor
 * stores them. The root LinearLayout doubles as layoutCard, while layoutBuildings and
 * layoutProjHead are containers found below it. The order of the lookups decides which absent id
 * an error reports.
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

public final class ItemArchiveProjectBinding implements ViewBinding {
    public final LinearLayout layoutBuildings;
    /**
     * Always the root view; bind passes the same LinearLayout for rootView and layoutCard.
     */
    public final LinearLayout layoutCard;
    public final LinearLayout layoutProjHead;
    private final LinearLayout rootView;
    public final TextView tvNewBuilding;
    public final TextView tvProjName;
    public final TextView tvProjPick;

    private ItemArchiveProjectBinding(LinearLayout rootView, LinearLayout layoutBuildings, LinearLayout layoutCard, LinearLayout layoutProjHead, TextView tvNewBuilding, TextView tvProjName, TextView tvProjPick) {
        this.rootView = rootView;
        this.layoutBuildings = layoutBuildings;
        this.layoutCard = layoutCard;
        this.layoutProjHead = layoutProjHead;
        this.tvNewBuilding = tvNewBuilding;
        this.tvProjName = tvProjName;
        this.tvProjPick = tvProjPick;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemArchiveProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView is called on parent only when attachToParent is true, so parent must be non-null in
     * that case.
     */
    public static ItemArchiveProjectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_archive_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemArchiveProjectBinding bind(View rootView) {
        // Checks run layout_buildings, layout_proj_head, tv_new_building, tv_proj_name,
        // tv_proj_pick; each failure throws NullPointerException with that id's resource name, so
        // a layout lacking only tv_proj_name passes three checks and reports id/tv_proj_name.
        LinearLayout layoutBuildings = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_buildings);
        if (layoutBuildings != null) {
            // The root cast happens only after layout_buildings is found, so an absent
            // layout_buildings is reported before a wrong root type would be.
            LinearLayout linearLayout = (LinearLayout) rootView;
            LinearLayout layoutProjHead = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_proj_head);
            if (layoutProjHead != null) {
                TextView tvNewBuilding = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_new_building);
                if (tvNewBuilding != null) {
                    TextView tvProjName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_proj_name);
                    if (tvProjName != null) {
                        TextView tvProjPick = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_proj_pick);
                        if (tvProjPick != null) {
                            // The third argument is the root again, which becomes layoutCard.
                            return new ItemArchiveProjectBinding(linearLayout, layoutBuildings, linearLayout, layoutProjHead, tvNewBuilding, tvProjName, tvProjPick);
                        }
                        int id6 = R.id.tv_proj_pick;
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id6)));
                    }
                    int id7 = R.id.tv_proj_name;
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id7)));
                }
                int id8 = R.id.tv_new_building;
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id8)));
            }
            int id9 = R.id.layout_proj_head;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id9)));
        }
        // Reached when the very first lookup fails, so none of the other ids are searched.
        int id10 = R.id.layout_buildings;
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id10)));
    }
}
