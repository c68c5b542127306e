/*
 * Wraps single Android framework and widget calls in static helpers. Each method either constructs
 * one platform object or forwards its arguments unchanged to one method or field of the object
 * passed in. No state is kept between calls, so they may be used in any order. Overloads named m
 * differ only by parameter types, and m$1 holds a second operation whose parameter types already
 * match an m overload.
 */
package com.alipay.sdk.surface;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.util.AttributeSet;
import android.view.SurfaceControl;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.window.SurfaceSyncGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public final class b$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns a new transaction on each call, so callers never share one instance through this
     * helper.
     */
    public static SurfaceControl.Transaction m() {
        return new SurfaceControl.Transaction();
    }

    public static AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    public static SurfaceSyncGroup m(String str) {
        return new SurfaceSyncGroup(str);
    }

    /**
     * Writes outConfig directly and replaces any value already on the options object.
     */
    public static void m(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    /**
     * Sets the input-side colour space preference; m$1 with the same parameter types sets
     * outColorSpace instead.
     */
    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void m(DefaultTimeBar defaultTimeBar, List list) {
        defaultTimeBar.setSystemGestureExclusionRects(list);
    }

    public static void m(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    /**
     * Takes the same arguments as m$1 below, but this one forwards to the non-virtual autofill
     * structure callback.
     */
    public static void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i);
    }

    public static void m$1(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    public static void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i);
    }
}
