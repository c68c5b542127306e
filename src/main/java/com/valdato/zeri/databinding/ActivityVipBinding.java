/*
 * Wraps the view tree inflated from layout activity_vip and exposes each of its named child views
 * as a public final field, so callers reach views directly instead of searching by id. Callers get
 * an instance from inflate, which inflates the layout and hands the root to bind, or from bind
 * alone when the tree already exists. bind looks up every child by id in a fixed order and builds
 * the object only when all are present. If any is missing, it throws with that id's resource name.
 * The cast of the root to ConstraintLayout happens only after all lookups succeed.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ActivityVipBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed through getRoot. It is the same object that
     * was passed to bind, cast to ConstraintLayout, so the layout's top-level element must be a
     * ConstraintLayout or bind throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ComposeView placed inside this View-based layout. Compose content appears in it only once
     * a caller sets content on it, and nothing in this class does that.
     */
    @NonNull
    public final ComposeView composeSancai;

    /**
     * Container found by id constraint_title. The four constraintTitle1 to constraintTitle4 text
     * views are looked up separately under their own ids, so nothing here says which parent they
     * sit under.
     */
    @NonNull
    public final ConstraintLayout constraintTitle;

    @NonNull
    public final TextView constraintTitle1;

    @NonNull
    public final TextView constraintTitle2;

    @NonNull
    public final TextView constraintTitle3;

    @NonNull
    public final TextView constraintTitle4;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView imgBottomBuy;

    @NonNull
    public final ImageView imgFinish;

    @NonNull
    public final ImageView imgVipBg;

    @NonNull
    public final ImageView imgVipRights;

    /**
     * Holds the coupon area, and tvCouponValue is resolved as its own field. A caller can change
     * the text through tvCouponValue without going through this container.
     */
    @NonNull
    public final LinearLayout layoutCoupon;

    /**
     * The list view is bound but given no adapter or layout manager here. It shows no rows until a
     * caller supplies them.
     */
    @NonNull
    public final RecyclerView recycleView;

    /**
     * First of six rights rows. Each row is a ConstraintLayout plus four TextViews whose ids share
     * the row's prefix, ending in _label, _register, _vip and _svip. The six rows are almanac
     * scope, almanac times, auspicious span, auspicious times, pro span and pro times. Each cell
     * is a separate required field, so every row needs all five ids in the layout.
     */
    @NonNull
    public final ConstraintLayout rightsAlmanacScope;

    @NonNull
    public final TextView rightsAlmanacScopeLabel;

    @NonNull
    public final TextView rightsAlmanacScopeRegister;

    @NonNull
    public final TextView rightsAlmanacScopeSvip;

    @NonNull
    public final TextView rightsAlmanacScopeVip;

    @NonNull
    public final ConstraintLayout rightsAlmanacTimes;

    @NonNull
    public final TextView rightsAlmanacTimesLabel;

    @NonNull
    public final TextView rightsAlmanacTimesRegister;

    @NonNull
    public final TextView rightsAlmanacTimesSvip;

    @NonNull
    public final TextView rightsAlmanacTimesVip;

    @NonNull
    public final ConstraintLayout rightsAuspiciousSpan;

    @NonNull
    public final TextView rightsAuspiciousSpanLabel;

    @NonNull
    public final TextView rightsAuspiciousSpanRegister;

    @NonNull
    public final TextView rightsAuspiciousSpanSvip;

    @NonNull
    public final TextView rightsAuspiciousSpanVip;

    @NonNull
    public final ConstraintLayout rightsAuspiciousTimes;

    @NonNull
    public final TextView rightsAuspiciousTimesLabel;

    @NonNull
    public final TextView rightsAuspiciousTimesRegister;

    @NonNull
    public final TextView rightsAuspiciousTimesSvip;

    @NonNull
    public final TextView rightsAuspiciousTimesVip;

    @NonNull
    public final ConstraintLayout rightsProSpan;

    @NonNull
    public final TextView rightsProSpanLabel;

    @NonNull
    public final TextView rightsProSpanRegister;

    @NonNull
    public final TextView rightsProSpanSvip;

    @NonNull
    public final TextView rightsProSpanVip;

    @NonNull
    public final ConstraintLayout rightsProTimes;

    @NonNull
    public final TextView rightsProTimesLabel;

    @NonNull
    public final TextView rightsProTimesRegister;

    @NonNull
    public final TextView rightsProTimesSvip;

    @NonNull
    public final TextView rightsProTimesVip;

    /**
     * The ScrollView is resolved like any other child. bind does not check whether the other
     * fields lie inside it.
     */
    @NonNull
    public final ScrollView scrollable;

    @NonNull
    public final TextView tv;

    @NonNull
    public final TextView tvCouponValue;

    @NonNull
    public final TextView tvPrivilege;

    @NonNull
    public final TextView tvRedeem;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVipAttention;

    @NonNull
    public final TextView tvVipRights;

    /**
     * Typed as plain View, as is viewVipWhite. Only the base View API is available on these two
     * fields unless the caller casts them.
     */
    @NonNull
    public final View viewTop;

    @NonNull
    public final View viewVipWhite;

    /**
     * Private, so the only way to get an instance is through bind in this class. It accepts the
     * already-found views as they are and does no null or type check of its own. Those checks
     * happen in bind before this is called.
     */
    private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeSancai,
            @NonNull ConstraintLayout constraintTitle, @NonNull TextView constraintTitle1,
            @NonNull TextView constraintTitle2, @NonNull TextView constraintTitle3,
            @NonNull TextView constraintTitle4, @NonNull ImageView img,
            @NonNull ImageView imgBottomBuy, @NonNull ImageView imgFinish, @NonNull ImageView imgVipBg,
            @NonNull ImageView imgVipRights, @NonNull LinearLayout layoutCoupon,
            @NonNull RecyclerView recycleView, @NonNull ConstraintLayout rightsAlmanacScope,
            @NonNull TextView rightsAlmanacScopeLabel, @NonNull TextView rightsAlmanacScopeRegister,
            @NonNull TextView rightsAlmanacScopeSvip, @NonNull TextView rightsAlmanacScopeVip,
            @NonNull ConstraintLayout rightsAlmanacTimes, @NonNull TextView rightsAlmanacTimesLabel,
            @NonNull TextView rightsAlmanacTimesRegister, @NonNull TextView rightsAlmanacTimesSvip,
            @NonNull TextView rightsAlmanacTimesVip, @NonNull ConstraintLayout rightsAuspiciousSpan,
            @NonNull TextView rightsAuspiciousSpanLabel,
            @NonNull TextView rightsAuspiciousSpanRegister, @NonNull TextView rightsAuspiciousSpanSvip,
            @NonNull TextView rightsAuspiciousSpanVip,
            @NonNull ConstraintLayout rightsAuspiciousTimes,
            @NonNull TextView rightsAuspiciousTimesLabel,
            @NonNull TextView rightsAuspiciousTimesRegister,
            @NonNull TextView rightsAuspiciousTimesSvip, @NonNull TextView rightsAuspiciousTimesVip,
            @NonNull ConstraintLayout rightsProSpan, @NonNull TextView rightsProSpanLabel,
            @NonNull TextView rightsProSpanRegister, @NonNull TextView rightsProSpanSvip,
            @NonNull TextView rightsProSpanVip, @NonNull ConstraintLayout rightsProTimes,
            @NonNull TextView rightsProTimesLabel, @NonNull TextView rightsProTimesRegister,
            @NonNull TextView rightsProTimesSvip, @NonNull TextView rightsProTimesVip,
            @NonNull ScrollView scrollable, @NonNull TextView tv, @NonNull TextView tvCouponValue,
            @NonNull TextView tvPrivilege, @NonNull TextView tvRedeem, @NonNull TextView tvTitle,
            @NonNull TextView tvVipAttention, @NonNull TextView tvVipRights, @NonNull View viewTop,
            @NonNull View viewVipWhite) {
        // Each parameter is stored in the field of the same name. Most parameters share the type
        // TextView, so swapping two of them here or in bind's call would still compile but would
        // hand callers the wrong view.
        this.rootView = rootView;
        this.composeSancai = composeSancai;
        this.constraintTitle = constraintTitle;
        this.constraintTitle1 = constraintTitle1;
        this.constraintTitle2 = constraintTitle2;
        this.constraintTitle3 = constraintTitle3;
        this.constraintTitle4 = constraintTitle4;
        this.img = img;
        this.imgBottomBuy = imgBottomBuy;
        this.imgFinish = imgFinish;
        this.imgVipBg = imgVipBg;
        this.imgVipRights = imgVipRights;
        this.layoutCoupon = layoutCoupon;
        this.recycleView = recycleView;
        this.rightsAlmanacScope = rightsAlmanacScope;
        this.rightsAlmanacScopeLabel = rightsAlmanacScopeLabel;
        this.rightsAlmanacScopeRegister = rightsAlmanacScopeRegister;
        this.rightsAlmanacScopeSvip = rightsAlmanacScopeSvip;
        this.rightsAlmanacScopeVip = rightsAlmanacScopeVip;
        this.rightsAlmanacTimes = rightsAlmanacTimes;
        this.rightsAlmanacTimesLabel = rightsAlmanacTimesLabel;
        this.rightsAlmanacTimesRegister = rightsAlmanacTimesRegister;
        this.rightsAlmanacTimesSvip = rightsAlmanacTimesSvip;
        this.rightsAlmanacTimesVip = rightsAlmanacTimesVip;
        this.rightsAuspiciousSpan = rightsAuspiciousSpan;
        this.rightsAuspiciousSpanLabel = rightsAuspiciousSpanLabel;
        this.rightsAuspiciousSpanRegister = rightsAuspiciousSpanRegister;
        this.rightsAuspiciousSpanSvip = rightsAuspiciousSpanSvip;
        this.rightsAuspiciousSpanVip = rightsAuspiciousSpanVip;
        this.rightsAuspiciousTimes = rightsAuspiciousTimes;
        this.rightsAuspiciousTimesLabel = rightsAuspiciousTimesLabel;
        this.rightsAuspiciousTimesRegister = rightsAuspiciousTimesRegister;
        this.rightsAuspiciousTimesSvip = rightsAuspiciousTimesSvip;
        this.rightsAuspiciousTimesVip = rightsAuspiciousTimesVip;
        this.rightsProSpan = rightsProSpan;
        this.rightsProSpanLabel = rightsProSpanLabel;
        this.rightsProSpanRegister = rightsProSpanRegister;
        this.rightsProSpanSvip = rightsProSpanSvip;
        this.rightsProSpanVip = rightsProSpanVip;
        this.rightsProTimes = rightsProTimes;
        this.rightsProTimesLabel = rightsProTimesLabel;
        this.rightsProTimesRegister = rightsProTimesRegister;
        this.rightsProTimesSvip = rightsProTimesSvip;
        this.rightsProTimesVip = rightsProTimesVip;
        this.scrollable = scrollable;
        this.tv = tv;
        this.tvCouponValue = tvCouponValue;
        this.tvPrivilege = tvPrivilege;
        this.tvRedeem = tvRedeem;
        this.tvTitle = tvTitle;
        this.tvVipAttention = tvVipAttention;
        this.tvVipRights = tvVipRights;
        this.viewTop = viewTop;
        this.viewVipWhite = viewVipWhite;
    }

    /**
     * Returns the root given to bind, for example to pass to setContentView or to add to a parent.
     * It does not re-inflate or re-check the children.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent. The root then gets no layout params from a parent and
     * is not attached anywhere. The caller must place it, for instance with
     * setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_vip and then binds it. parent may be null only when attachToParent is
     * false. When parent is given, it supplies the layout params for the root, whether or not the
     * root is attached.
     */
    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false even when a parent is given, so the inflater returns the
        // layout's own root rather than the parent. That root is what bind needs to search for
        // children and to cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        // Attachment is done by hand after inflation. If attachToParent is true while parent is
        // null, this call throws NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child id in the freshly inflated layout surfaces here as the exception
        // thrown by bind.
        return bind(root);
    }

    /**
     * Binds an existing tree whose root is the activity_vip root. Each lookup searches the views
     * beneath rootView. As soon as one id is not found, control leaves the labeled block and the
     * method throws instead of returning a partly filled object. When every id resolves, the root
     * is cast and the constructor runs.
     */
    @NonNull
    public static ActivityVipBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. It is declared outside the labeled block so
        // that, after a break, the code below can still read which id failed.
        int id;
        // The labeled block lets each failed check jump straight to the error code after the block
        // with a single break. The return inside the block is reached only when every check has
        // passed.
        missingId: {
            // id is assigned before the lookup, not after it. A null result therefore leaves id
            // naming exactly the view that was not found.
            id = R.id.compose_sancai;
            // findChildViewById is generic, so its result is cast to the declared variable type on
            // assignment. A view with this id but of another class makes bind throw
            // ClassCastException rather than the missing-view exception.
            ComposeView composeSancai = ViewBindings.findChildViewById(rootView, id);
            // A null result means no view beneath the root has this id, so bind stops here. Later
            // ids are not examined, so only the first missing id in this sequence is reported.
            if (composeSancai == null) {
                break missingId;
            }

            id = R.id.constraint_title;
            ConstraintLayout constraintTitle = ViewBindings.findChildViewById(rootView, id);
            if (constraintTitle == null) {
                break missingId;
            }

            id = R.id.constraint_title_1;
            TextView constraintTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (constraintTitle1 == null) {
                break missingId;
            }

            id = R.id.constraint_title_2;
            TextView constraintTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintTitle2 == null) {
                break missingId;
            }

            id = R.id.constraint_title_3;
            TextView constraintTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintTitle3 == null) {
                break missingId;
            }

            id = R.id.constraint_title_4;
            TextView constraintTitle4 = ViewBindings.findChildViewById(rootView, id);
            if (constraintTitle4 == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.img_bottom_buy;
            ImageView imgBottomBuy = ViewBindings.findChildViewById(rootView, id);
            if (imgBottomBuy == null) {
                break missingId;
            }

            id = R.id.img_finish;
            ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
            if (imgFinish == null) {
                break missingId;
            }

            id = R.id.img_vip_bg;
            ImageView imgVipBg = ViewBindings.findChildViewById(rootView, id);
            if (imgVipBg == null) {
                break missingId;
            }

            id = R.id.img_vip_rights;
            ImageView imgVipRights = ViewBindings.findChildViewById(rootView, id);
            if (imgVipRights == null) {
                break missingId;
            }

            id = R.id.layout_coupon;
            LinearLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoupon == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            // The six rights rows are checked in a fixed order: each container first, then its
            // label, register, svip and vip cells. That order decides which id is named when
            // several are absent.
            id = R.id.rights_almanac_scope;
            ConstraintLayout rightsAlmanacScope = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacScope == null) {
                break missingId;
            }

            id = R.id.rights_almanac_scope_label;
            TextView rightsAlmanacScopeLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacScopeLabel == null) {
                break missingId;
            }

            id = R.id.rights_almanac_scope_register;
            TextView rightsAlmanacScopeRegister = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacScopeRegister == null) {
                break missingId;
            }

            id = R.id.rights_almanac_scope_svip;
            TextView rightsAlmanacScopeSvip = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacScopeSvip == null) {
                break missingId;
            }

            id = R.id.rights_almanac_scope_vip;
            TextView rightsAlmanacScopeVip = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacScopeVip == null) {
                break missingId;
            }

            id = R.id.rights_almanac_times;
            ConstraintLayout rightsAlmanacTimes = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacTimes == null) {
                break missingId;
            }

            id = R.id.rights_almanac_times_label;
            TextView rightsAlmanacTimesLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacTimesLabel == null) {
                break missingId;
            }

            id = R.id.rights_almanac_times_register;
            TextView rightsAlmanacTimesRegister = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacTimesRegister == null) {
                break missingId;
            }

            id = R.id.rights_almanac_times_svip;
            TextView rightsAlmanacTimesSvip = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacTimesSvip == null) {
                break missingId;
            }

            id = R.id.rights_almanac_times_vip;
            TextView rightsAlmanacTimesVip = ViewBindings.findChildViewById(rootView, id);
            if (rightsAlmanacTimesVip == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_span;
            ConstraintLayout rightsAuspiciousSpan = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousSpan == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_span_label;
            TextView rightsAuspiciousSpanLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousSpanLabel == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_span_register;
            TextView rightsAuspiciousSpanRegister = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousSpanRegister == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_span_svip;
            TextView rightsAuspiciousSpanSvip = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousSpanSvip == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_span_vip;
            TextView rightsAuspiciousSpanVip = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousSpanVip == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_times;
            ConstraintLayout rightsAuspiciousTimes = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousTimes == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_times_label;
            TextView rightsAuspiciousTimesLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousTimesLabel == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_times_register;
            TextView rightsAuspiciousTimesRegister = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousTimesRegister == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_times_svip;
            TextView rightsAuspiciousTimesSvip = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousTimesSvip == null) {
                break missingId;
            }

            id = R.id.rights_auspicious_times_vip;
            TextView rightsAuspiciousTimesVip = ViewBindings.findChildViewById(rootView, id);
            if (rightsAuspiciousTimesVip == null) {
                break missingId;
            }

            id = R.id.rights_pro_span;
            ConstraintLayout rightsProSpan = ViewBindings.findChildViewById(rootView, id);
            if (rightsProSpan == null) {
                break missingId;
            }

            id = R.id.rights_pro_span_label;
            TextView rightsProSpanLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightsProSpanLabel == null) {
                break missingId;
            }

            id = R.id.rights_pro_span_register;
            TextView rightsProSpanRegister = ViewBindings.findChildViewById(rootView, id);
            if (rightsProSpanRegister == null) {
                break missingId;
            }

            id = R.id.rights_pro_span_svip;
            TextView rightsProSpanSvip = ViewBindings.findChildViewById(rootView, id);
            if (rightsProSpanSvip == null) {
                break missingId;
            }

            id = R.id.rights_pro_span_vip;
            TextView rightsProSpanVip = ViewBindings.findChildViewById(rootView, id);
            if (rightsProSpanVip == null) {
                break missingId;
            }

            id = R.id.rights_pro_times;
            ConstraintLayout rightsProTimes = ViewBindings.findChildViewById(rootView, id);
            if (rightsProTimes == null) {
                break missingId;
            }

            id = R.id.rights_pro_times_label;
            TextView rightsProTimesLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightsProTimesLabel == null) {
                break missingId;
            }

            id = R.id.rights_pro_times_register;
            TextView rightsProTimesRegister = ViewBindings.findChildViewById(rootView, id);
            if (rightsProTimesRegister == null) {
                break missingId;
            }

            id = R.id.rights_pro_times_svip;
            TextView rightsProTimesSvip = ViewBindings.findChildViewById(rootView, id);
            if (rightsProTimesSvip == null) {
                break missingId;
            }

            id = R.id.rights_pro_times_vip;
            TextView rightsProTimesVip = ViewBindings.findChildViewById(rootView, id);
            if (rightsProTimesVip == null) {
                break missingId;
            }

            // Lookups continue in the same pattern through the remaining single views. Each view
            // is still required, with no optional or nullable case.
            id = R.id.scrollable;
            ScrollView scrollable = ViewBindings.findChildViewById(rootView, id);
            if (scrollable == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tv_coupon_value;
            TextView tvCouponValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponValue == null) {
                break missingId;
            }

            id = R.id.tv_privilege;
            TextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivilege == null) {
                break missingId;
            }

            id = R.id.tv_redeem;
            TextView tvRedeem = ViewBindings.findChildViewById(rootView, id);
            if (tvRedeem == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_attention;
            TextView tvVipAttention = ViewBindings.findChildViewById(rootView, id);
            if (tvVipAttention == null) {
                break missingId;
            }

            id = R.id.tv_vip_rights;
            TextView tvVipRights = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRights == null) {
                break missingId;
            }

            // Looked up as plain View, so any view class carrying this id passes the type check.
            id = R.id.view_top;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            id = R.id.view_vip_white;
            View viewVipWhite = ViewBindings.findChildViewById(rootView, id);
            if (viewVipWhite == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast throws ClassCastException
            // if rootView is not a ConstraintLayout. The arguments must stay in the constructor's
            // parameter order, which matches the field order.
            return new ActivityVipBinding((ConstraintLayout) rootView, composeSancai,
                    constraintTitle, constraintTitle1, constraintTitle2, constraintTitle3,
                    constraintTitle4, img, imgBottomBuy, imgFinish, imgVipBg, imgVipRights,
                    layoutCoupon, recycleView, rightsAlmanacScope, rightsAlmanacScopeLabel,
                    rightsAlmanacScopeRegister, rightsAlmanacScopeSvip, rightsAlmanacScopeVip,
                    rightsAlmanacTimes, rightsAlmanacTimesLabel, rightsAlmanacTimesRegister,
                    rightsAlmanacTimesSvip, rightsAlmanacTimesVip, rightsAuspiciousSpan,
                    rightsAuspiciousSpanLabel, rightsAuspiciousSpanRegister,
                    rightsAuspiciousSpanSvip, rightsAuspiciousSpanVip, rightsAuspiciousTimes,
                    rightsAuspiciousTimesLabel, rightsAuspiciousTimesRegister,
                    rightsAuspiciousTimesSvip, rightsAuspiciousTimesVip, rightsProSpan,
                    rightsProSpanLabel, rightsProSpanRegister, rightsProSpanSvip, rightsProSpanVip,
                    rightsProTimes, rightsProTimesLabel, rightsProTimesRegister, rightsProTimesSvip,
                    rightsProTimesVip, scrollable, tv, tvCouponValue, tvPrivilege, tvRedeem,
                    tvTitle, tvVipAttention, tvVipRights, viewTop, viewVipWhite);
        }
        // id still holds the id that failed. For example, if view_top and view_vip_white are both
        // absent, the break happens at view_top, and getResourceName yields its full
        // package:type/entry name, ending in id/view_top.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException whose message carries the resource
        // name from the line above. A caller that catches it receives no binding object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
