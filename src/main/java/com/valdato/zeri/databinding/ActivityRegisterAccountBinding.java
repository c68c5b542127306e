/*
 * Gives its activity typed references to the 13 child views of R.layout.activity_register_account:
 * two EditTexts, five TextViews, two ImageViews and four children held only as View, plus the root
 * ConstraintLayout. Both inflate overloads hand the inflated root to bind. bind resolves the
 * children by ID in a fixed order and either builds the holder or throws, naming the first missing
 * ID, so no partly filled instance exists.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

/**
 * 新用户注册页
 */
public final class ActivityRegisterAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText edtCode;

    @NonNull
    public final EditText edtPhone;

    @NonNull
    public final TextView getCode;

    @NonNull
    public final ImageView imgChecked;

    @NonNull
    public final ImageView imgFinish;

    /**
     * Held as plain View, so any view class with this ID satisfies bind; view, view1 and view2
     * below are the same.
     */
    @NonNull
    public final View tv;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvPhoneArea;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View view;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    /**
     * Parameters follow bind's lookup order. Same-typed neighbours such as the EditTexts or the
     * TextViews can be swapped without a compile error, so keep the order in step with bind.
     */
    private ActivityRegisterAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText edtCode, @NonNull EditText edtPhone, @NonNull TextView getCode,
            @NonNull ImageView imgChecked, @NonNull ImageView imgFinish, @NonNull View tv,
            @NonNull TextView tvAgreement, @NonNull TextView tvLogin,
            @NonNull TextView tvPhoneArea, @NonNull TextView tvTitle, @NonNull View view,
            @NonNull View view1, @NonNull View view2) {
        this.rootView = rootView;
        this.edtCode = edtCode;
        this.edtPhone = edtPhone;
        this.getCode = getCode;
        this.imgChecked = imgChecked;
        this.imgFinish = imgFinish;
        this.tv = tv;
        this.tvAgreement = tvAgreement;
        this.tvLogin = tvLogin;
        this.tvPhoneArea = tvPhoneArea;
        this.tvTitle = tvTitle;
        this.view = view;
        this.view1 = view1;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no LayoutParams are created for the root and the returned tree is
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the return value the layout root, not parent, so bind searches the
        // right tree. The manual addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_register_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterAccountBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out here with id still set to the absent view's ID, bypassing the
        // return and reaching the throw.
        missingId: {
            id = R.id.edt_code;
            // The match is cast to the declared type, so a view with this ID but of another class
            // throws ClassCastException instead of returning null.
            EditText edtCode = ViewBindings.findChildViewById(rootView, id);
            if (edtCode == null) {
                break missingId;
            }

            id = R.id.edt_phone;
            EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
            if (edtPhone == null) {
                break missingId;
            }

            id = R.id.get_code;
            TextView getCode = ViewBindings.findChildViewById(rootView, id);
            if (getCode == null) {
                break missingId;
            }

            id = R.id.img_checked;
            ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
            if (imgChecked == null) {
                break missingId;
            }

            id = R.id.img_finish;
            ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
            if (imgFinish == null) {
                break missingId;
            }

            id = R.id.tv;
            View tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_phone_area;
            TextView tvPhoneArea = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneArea == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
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

            // Reached only when all 13 lookups succeeded; the root must be a ConstraintLayout or
            // this cast throws ClassCastException.
            return new ActivityRegisterAccountBinding((ConstraintLayout) rootView, edtCode,
                    edtPhone, getCode, imgChecked, imgFinish, tv, tvAgreement, tvLogin,
                    tvPhoneArea, tvTitle, view, view1, view2);
        }
        // Example: if tv_phone_area is absent, the eight lookups from edt_code through tv_login
        // succeed and the ninth breaks out with id = R.id.tv_phone_area. The message then ends
        // with its name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
