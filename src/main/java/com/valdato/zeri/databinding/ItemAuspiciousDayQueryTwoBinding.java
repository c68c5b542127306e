/*
 * Binds the views of the second auspicious-day query item layout, whose root is a
 * ConstraintLayout: inflate builds the views from the layout resource and may add them to a
 * parent, and bind checks thirteen ids in a fixed order before the private constructor stores
 * them. Compared with ItemAuspiciousDayQueryBinding it keeps the same first eight ids plus tv_name
 * and tv_select_day_choice, and replaces the date views with tv_lunar_attribute,
 * tv_lunar_attribute_jx and tv_query_day_information. Each absent id has its own throw, placed
 * after the if block that guards its lookup.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemAuspiciousDayQueryTwoBinding implements ViewBinding {
    /**
     * Plain View type, so any widget under empty_view is accepted without a cast; line is typed
     * the same way.
     */
    public final View emptyView;
    /**
     * Obtained by a cast to Group in bind, so a view of another class under group_case fails with
     * ClassCastException.
     */
    public final Group groupCase;
    /**
     * Holds the root ConstraintLayout, the same object getRoot returns.
     */
    public final ConstraintLayout layoutItem;
    public final View line;
    public final ImageView newShared;
    public final ImageView selected;
    public final ConstraintLayout topContainer;
    public final TextView tvBuliTag;
    public final TextView tvContent;
    public final TextView tvLunarAttribute;
    public final TextView tvLunarAttributeJx;
    public final TextView tvName;
    public final TextView tvQueryDayInformation;
    public final TextView tvSelectDayChoice;
    /**
     * Private; getRoot returns it typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Takes the root first and again as layoutItem, then the children in field order.
     */
    private ItemAuspiciousDayQueryTwoBinding(ConstraintLayout rootView, View emptyView, Group groupCase, ConstraintLayout layoutItem, View line, ImageView newShared, ImageView selected, ConstraintLayout topContainer, TextView tvBuliTag, TextView tvContent, TextView tvLunarAttribute, TextView tvLunarAttributeJx, TextView tvName, TextView tvQueryDayInformation, TextView tvSelectDayChoice) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.groupCase = groupCase;
        this.layoutItem = layoutItem;
        this.line = line;
        this.newShared = newShared;
        this.selected = selected;
        this.topContainer = topContainer;
        this.tvBuliTag = tvBuliTag;
        this.tvContent = tvContent;
        this.tvLunarAttribute = tvLunarAttribute;
        this.tvLunarAttributeJx = tvLunarAttributeJx;
        this.tvName = tvName;
        this.tvQueryDayInformation = tvQueryDayInformation;
        this.tvSelectDayChoice = tvSelectDayChoice;
    }

    /**
     * Overrides the ViewBinding method with the narrower ConstraintLayout type, so callers need no
     * cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given and nothing is attached, so the root keeps no layout params from a
     * parent.
     */
    public static ItemAuspiciousDayQueryTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true because addView is invoked on it.
     */
    public static ItemAuspiciousDayQueryTwoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_auspicious_day_query_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAuspiciousDayQueryTwoBinding bind(View rootView) {
        // id stores the first lookup's resource id for the outermost throw; every inner throw
        // loads its own id right before throwing.
        int id = R.id.empty_view;
        View emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
        if (emptyView != null) {
            Group groupCase = (Group) ViewBindings.findChildViewById(rootView, R.id.group_case);
            if (groupCase != null) {
                // The root is cast only after empty_view and group_case are found.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                View line = ViewBindings.findChildViewById(rootView, R.id.line);
                if (line != null) {
                    ImageView newShared = (ImageView) ViewBindings.findChildViewById(rootView, R.id.new_shared);
                    if (newShared != null) {
                        ImageView selected = (ImageView) ViewBindings.findChildViewById(rootView, R.id.selected);
                        if (selected != null) {
                            // A nested ConstraintLayout found below the root, not the root itself.
                            ConstraintLayout topContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.top_container);
                            if (topContainer != null) {
                                TextView tvBuliTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_buli_tag);
                                if (tvBuliTag != null) {
                                    TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
                                    if (tvContent != null) {
                                        // The ninth and tenth lookups belong to this layout alone;
                                        // a layout that passes the first eight checks but lacks
                                        // tv_lunar_attribute is reported with a message ending in
                                        // id/tv_lunar_attribute.
                                        TextView tvLunarAttribute = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_lunar_attribute);
                                        if (tvLunarAttribute != null) {
                                            TextView tvLunarAttributeJx = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_lunar_attribute_jx);
                                            if (tvLunarAttributeJx != null) {
                                                TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
                                                if (tvName != null) {
                                                    // tv_query_day_information is the twelfth check,
                                                    // between tv_name and tv_select_day_choice.
                                                    TextView tvQueryDayInformation = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_query_day_information);
                                                    if (tvQueryDayInformation != null) {
                                                        TextView tvSelectDayChoice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_select_day_choice);
                                                        if (tvSelectDayChoice != null) {
                                                            // Reached only when all thirteen lookups return
                                                            // non-null views.
                                                            return new ItemAuspiciousDayQueryTwoBinding(constraintLayout, emptyView, groupCase, constraintLayout, line, newShared, selected, topContainer, tvBuliTag, tvContent, tvLunarAttribute, tvLunarAttributeJx, tvName, tvQueryDayInformation, tvSelectDayChoice);
                                                        }
                                                        int id14 = R.id.tv_select_day_choice;
                                                        // With every id present except tv_select_day_choice,
                                                        // twelve checks pass and this throw runs, naming
                                                        // id/tv_select_day_choice.
                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id14)));
                                                    }
                                                    int id15 = R.id.tv_query_day_information;
                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id15)));
                                                }
                                                int id16 = R.id.tv_name;
                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id16)));
                                            }
                                            int id17 = R.id.tv_lunar_attribute_jx;
                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id17)));
                                        }
                                        int id18 = R.id.tv_lunar_attribute;
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id18)));
                                    }
                                    int id19 = R.id.tv_content;
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id19)));
                                }
                                int id20 = R.id.tv_buli_tag;
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id20)));
                            }
                            // Thrown when top_container is absent; by then empty_view, group_case,
                            // line, new_shared and selected have all been found.
                            int id21 = R.id.top_container;
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id21)));
                        }
                        int id22 = R.id.selected;
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id22)));
                    }
                    int id23 = R.id.new_shared;
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id23)));
                }
                int id24 = R.id.line;
                // Raised when line is absent; new_shared and all later ids are never looked up.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id24)));
            }
            int id25 = R.id.group_case;
            // Thrown when group_case is absent; the root cast has not run yet.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id25)));
        }
        // The first id checked, empty_view, is absent here, so nothing else was searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
