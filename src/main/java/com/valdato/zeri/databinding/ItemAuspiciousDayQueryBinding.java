/*
 * Binds the views of an auspicious-day query item built on a ConstraintLayout: inflate turns the
 * layout resource into views and may attach them to a parent, and bind walks fifteen required ids
 * in a fixed order, building the binding only when all are found. Each nested if guards one lookup
 * and its matching throw sits after that block, so the throws read in reverse order of the
 * lookups. The private constructor means every child field of an instance is non-null, and
 * layoutItem and getRoot give the same ConstraintLayout.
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

public final class ItemAuspiciousDayQueryBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind accepts any view class under the empty_view id; the same holds
     * for line and viewLine.
     */
    public final View emptyView;
    /**
     * A ConstraintLayout Group; bind casts the view found under group_case, so a view of another
     * type there throws ClassCastException.
     */
    public final Group groupCase;
    /**
     * The root ConstraintLayout, stored a second time under this name.
     */
    public final ConstraintLayout layoutItem;
    public final View line;
    public final ImageView newShared;
    public final ImageView selected;
    public final ConstraintLayout topContainer;
    public final TextView tvBuliTag;
    public final TextView tvContent;
    public final TextView tvLunarDate;
    public final TextView tvLunarDateForecast;
    public final TextView tvMonthDay;
    public final TextView tvName;
    public final TextView tvSelectDayChoice;
    public final TextView tvYear;
    public final View viewLine;
    /**
     * Private so callers reach the root only through getRoot, which returns it as a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Arguments follow the field order, with the root passed first and again as layoutItem.
     */
    private ItemAuspiciousDayQueryBinding(ConstraintLayout rootView, View emptyView, Group groupCase, ConstraintLayout layoutItem, View line, ImageView newShared, ImageView selected, ConstraintLayout topContainer, TextView tvBuliTag, TextView tvContent, TextView tvLunarDate, TextView tvLunarDateForecast, TextView tvMonthDay, TextView tvName, TextView tvSelectDayChoice, TextView tvYear, View viewLine) {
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
        this.tvLunarDate = tvLunarDate;
        this.tvLunarDateForecast = tvLunarDateForecast;
        this.tvMonthDay = tvMonthDay;
        this.tvName = tvName;
        this.tvSelectDayChoice = tvSelectDayChoice;
        this.tvYear = tvYear;
        this.viewLine = viewLine;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Creates the view with no parent and does not attach it, so the root gets no parent-derived
     * layout params.
     */
    public static ItemAuspiciousDayQueryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null since addView is called on it; with false
     * the view is only created, though parent still supplies its layout params.
     */
    public static ItemAuspiciousDayQueryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_auspicious_day_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAuspiciousDayQueryBinding bind(View rootView) {
        // id keeps the first lookup's resource id for the outermost throw; the inner throws load
        // their own ids just before throwing.
        int id = R.id.empty_view;
        // findChildViewById returns null when no view under rootView has the id, which routes
        // control to that id's throw.
        View emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
        if (emptyView != null) {
            Group groupCase = (Group) ViewBindings.findChildViewById(rootView, R.id.group_case);
            if (groupCase != null) {
                // The root is cast only after empty_view and group_case are found, so a root of
                // another class surfaces as ClassCastException only once those two exist.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                View line = ViewBindings.findChildViewById(rootView, R.id.line);
                if (line != null) {
                    ImageView newShared = (ImageView) ViewBindings.findChildViewById(rootView, R.id.new_shared);
                    if (newShared != null) {
                        ImageView selected = (ImageView) ViewBindings.findChildViewById(rootView, R.id.selected);
                        if (selected != null) {
                            // topContainer is a ConstraintLayout found below the root, separate
                            // from it.
                            ConstraintLayout topContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.top_container);
                            if (topContainer != null) {
                                TextView tvBuliTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_buli_tag);
                                if (tvBuliTag != null) {
                                    TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
                                    if (tvContent != null) {
                                        TextView tvLunarDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_lunar_date);
                                        if (tvLunarDate != null) {
                                            // tv_lunar_date and tv_lunar_date_forecast are
                                            // separate ids, each with its own null check and
                                            // throw.
                                            TextView tvLunarDateForecast = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_lunar_date_forecast);
                                            if (tvLunarDateForecast != null) {
                                                TextView tvMonthDay = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_month_day);
                                                if (tvMonthDay != null) {
                                                    TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
                                                    if (tvName != null) {
                                                        TextView tvSelectDayChoice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_select_day_choice);
                                                        if (tvSelectDayChoice != null) {
                                                            // tv_year is the fourteenth lookup; only view_line
                                                            // remains after it.
                                                            TextView tvYear = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_year);
                                                            if (tvYear != null) {
                                                                View viewLine = ViewBindings.findChildViewById(rootView, R.id.view_line);
                                                                if (viewLine != null) {
                                                                    // Reached only after all fifteen lookups succeed;
                                                                    // the root is passed twice, as rootView and
                                                                    // layoutItem.
                                                                    return new ItemAuspiciousDayQueryBinding(constraintLayout, emptyView, groupCase, constraintLayout, line, newShared, selected, topContainer, tvBuliTag, tvContent, tvLunarDate, tvLunarDateForecast, tvMonthDay, tvName, tvSelectDayChoice, tvYear, viewLine);
                                                                }
                                                                int id16 = R.id.view_line;
                                                                // For example, a layout with every id except
                                                                // view_line gets through fourteen checks and lands
                                                                // here, with a message ending in id/view_line.
                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id16)));
                                                            }
                                                            int id17 = R.id.tv_year;
                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id17)));
                                                        }
                                                        int id18 = R.id.tv_select_day_choice;
                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id18)));
                                                    }
                                                    int id19 = R.id.tv_name;
                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id19)));
                                                }
                                                int id20 = R.id.tv_month_day;
                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id20)));
                                            }
                                            int id21 = R.id.tv_lunar_date_forecast;
                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id21)));
                                        }
                                        int id22 = R.id.tv_lunar_date;
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id22)));
                                    }
                                    int id23 = R.id.tv_content;
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id23)));
                                }
                                int id24 = R.id.tv_buli_tag;
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id24)));
                            }
                            int id25 = R.id.top_container;
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id25)));
                        }
                        int id26 = R.id.selected;
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id26)));
                    }
                    int id27 = R.id.new_shared;
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id27)));
                }
                int id28 = R.id.line;
                // Thrown when line is absent; the lookups after it, new_shared through view_line,
                // are never attempted.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id28)));
            }
            int id29 = R.id.group_case;
            // Thrown when group_case is absent after empty_view was found; the root has not yet
            // been cast at this point.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id29)));
        }
        // Reached when empty_view, the first id checked, is absent, so the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
