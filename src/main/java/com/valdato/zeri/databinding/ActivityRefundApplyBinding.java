/*
 * Gives its activity typed references to the 18 child views of R.layout.activity_refund_apply: a
 * nested ConstraintLayout, two EditTexts, an ImageView, eight TextViews, a ScrollView, a TitleBar
 * and four children held only as View. The inflate overloads inflate that layout and pass its root
 * to bind. bind resolves each child by ID in a fixed order and either builds the holder through
 * the private constructor or throws, naming the first ID it could not find. The references are
 * final and are not reassigned after construction.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

/**
 * 提交退款申请页
 */
public final class ActivityRefundApplyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintRefundApply;

    @NonNull
    public final EditText edRefundMoney;

    @NonNull
    public final EditText etAdditionalReason;

    @NonNull
    public final ImageView imgRefundOption;

    @NonNull
    public final TextView refundMoney;

    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final TextView text;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Held as plain View, so any view class under this ID is accepted and only View methods are
     * available without a cast; view1, view2 and viewClick below work the same way.
     */
    @NonNull
    public final View tv;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvInputNum;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvReasonForRefund;

    @NonNull
    public final TextView tvReasonForRefundTitle;

    @NonNull
    public final TextView tvTitle3;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View viewClick;

    /**
     * Parameters follow the order in which bind resolves the children. Several share a type, so
     * two swapped arguments of the same type would still compile and silently exchange the
     * references.
     */
    private ActivityRefundApplyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintRefundApply, @NonNull EditText edRefundMoney,
            @NonNull EditText etAdditionalReason, @NonNull ImageView imgRefundOption,
            @NonNull TextView refundMoney, @NonNull ScrollView scroll, @NonNull TextView text,
            @NonNull TitleBar titleBar, @NonNull View tv, @NonNull TextView tvHint,
            @NonNull TextView tvInputNum, @NonNull TextView tvLogin,
            @NonNull TextView tvReasonForRefund, @NonNull TextView tvReasonForRefundTitle,
            @NonNull TextView tvTitle3, @NonNull View view1, @NonNull View view2,
            @NonNull View viewClick) {
        this.rootView = rootView;
        this.constraintRefundApply = constraintRefundApply;
        this.edRefundMoney = edRefundMoney;
        this.etAdditionalReason = etAdditionalReason;
        this.imgRefundOption = imgRefundOption;
        this.refundMoney = refundMoney;
        this.scroll = scroll;
        this.text = text;
        this.titleBar = titleBar;
        this.tv = tv;
        this.tvHint = tvHint;
        this.tvInputNum = tvInputNum;
        this.tvLogin = tvLogin;
        this.tvReasonForRefund = tvReasonForRefund;
        this.tvReasonForRefundTitle = tvReasonForRefundTitle;
        this.tvTitle3 = tvTitle3;
        this.view1 = view1;
        this.view2 = view2;
        this.viewClick = viewClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The outermost view of the layout, the one that bind received and cast.
        return rootView;
    }

    @NonNull
    public static ActivityRefundApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no LayoutParams are made for the root, and the tree is left detached
        // for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRefundApplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root instead of parent, which is what
        // bind must search. Attaching happens by hand afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_refund_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRefundApplyBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Every failed lookup breaks out of this block with id still holding the absent view's ID,
        // skipping the return and reaching the throw below.
        missingId: {
            id = R.id.constraint_refund_apply;
            ConstraintLayout constraintRefundApply = ViewBindings.findChildViewById(rootView, id);
            if (constraintRefundApply == null) {
                break missingId;
            }

            id = R.id.ed_refund_money;
            // findChildViewById searches the descendants of rootView and casts the match to the
            // declared type. A view with this ID but another class, such as a plain TextView here,
            // throws ClassCastException rather than yielding null.
            EditText edRefundMoney = ViewBindings.findChildViewById(rootView, id);
            if (edRefundMoney == null) {
                break missingId;
            }

            id = R.id.et_additional_reason;
            EditText etAdditionalReason = ViewBindings.findChildViewById(rootView, id);
            if (etAdditionalReason == null) {
                break missingId;
            }

            id = R.id.img_refund_option;
            ImageView imgRefundOption = ViewBindings.findChildViewById(rootView, id);
            if (imgRefundOption == null) {
                break missingId;
            }

            id = R.id.refund_money;
            TextView refundMoney = ViewBindings.findChildViewById(rootView, id);
            if (refundMoney == null) {
                break missingId;
            }

            id = R.id.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv;
            // Only presence is checked for this View-typed child; no cast can fail.
            View tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_input_num;
            TextView tvInputNum = ViewBindings.findChildViewById(rootView, id);
            if (tvInputNum == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_reason_for_refund;
            TextView tvReasonForRefund = ViewBindings.findChildViewById(rootView, id);
            if (tvReasonForRefund == null) {
                break missingId;
            }

            id = R.id.tv_reason_for_refund_title;
            TextView tvReasonForRefundTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReasonForRefundTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_3;
            TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle3 == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view_click;
            View viewClick = ViewBindings.findChildViewById(rootView, id);
            if (viewClick == null) {
                break missingId;
            }

            // Reached only when all 18 lookups found a view. The cast requires the root to be a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new ActivityRefundApplyBinding((ConstraintLayout) rootView,
                    constraintRefundApply, edRefundMoney, etAdditionalReason, imgRefundOption,
                    refundMoney, scroll, text, titleBar, tv, tvHint, tvInputNum, tvLogin,
                    tvReasonForRefund, tvReasonForRefundTitle, tvTitle3, view1, view2, viewClick);
        }
        // Example: if tv_hint is absent, the nine lookups from constraint_refund_apply through tv
        // succeed and the tenth breaks out with id = R.id.tv_hint. The message then ends with that
        // ID's name in package:type/entry form, and later lookups are not tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
