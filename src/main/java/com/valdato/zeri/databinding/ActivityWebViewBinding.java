/*
 * Binds the activity_web_view layout, whose root must be a ConstraintLayout, to two required
 * children: a TitleBar and a WebView. inflate builds the tree and calls bind. bind finds each
 * child by id, and throws with the resource name of the first missing one, or returns an object
 * holding the root and both views.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.TitleBar;

public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TitleBar layoutTitleBar;

    @NonNull
    public final WebView layoutWebview;

    private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleBar layoutTitleBar, @NonNull WebView layoutWebview) {
        this.rootView = rootView;
        this.layoutTitleBar = layoutTitleBar;
        this.layoutWebview = layoutWebview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned root is the layout's own ConstraintLayout.
        // Attachment happens on the next lines, and it requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title bar is checked first. If both views are missing, the message names
            // layout_title_bar.
            id = R.id.layout_title_bar;
            TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleBar == null) {
                break missingId;
            }

            // findChildViewById's result is cast to WebView on assignment. A different view class
            // under this id throws ClassCastException.
            id = R.id.layout_webview;
            WebView layoutWebview = ViewBindings.findChildViewById(rootView, id);
            if (layoutWebview == null) {
                break missingId;
            }

            return new ActivityWebViewBinding((ConstraintLayout) rootView, layoutTitleBar,
                    layoutWebview);
        }
        // id still holds the id whose lookup returned null, so the exception names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
