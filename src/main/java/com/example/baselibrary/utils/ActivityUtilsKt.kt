/*
 * Wraps the utilcode ActivityUtils launch calls as extensions on an Activity Class, with an
 * optional builder lambda applied to a fresh Bundle. The plain variants pass the Class itself. The
 * Implicit ones pass the application's package name plus the class name, and call showToast when
 * no package name can be read. The result variants use a host activity before a fragment.
 */
@file:JvmName("ActivityUtilsKt")

package com.example.baselibrary.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.example.baselibrary.BaseApplication

/**
 * The receiver is unused; the Intent goes straight to ActivityUtils.
 */
fun <T> T.startActivity(i: Intent) {
    ActivityUtils.startActivity(i)
}

fun <T : Activity, E : Class<T>> E.startActivity(bundle: (Bundle.() -> Unit)? = null) {
    // Without a builder no Bundle is made and the class-only overload is called.
    bundle?.let {
        ActivityUtils.startActivity(Bundle().apply(it), this)
    } ?: ActivityUtils.startActivity(this)
}

fun <T : Activity, E : Class<T>> E.startActivityImplicit(bundle: (Bundle.() -> Unit)? = null) {
    // An empty string stands in when the application is null, which the check below sends to the
    // showToast branch.
    val packageName = BaseApplication.application?.packageName ?: ""
    val className = this@startActivityImplicit.name
    if (!packageName.isNullOrEmpty()) {
        bundle?.let {
            ActivityUtils.startActivity(Bundle().apply(it), packageName, className)
        } ?: ActivityUtils.startActivity(packageName, className)
    } else {
        showToast("AppApplication is Null")
    }
}

fun <T : Activity, E : Class<T>> E.startActivityForResultImplicit(activity: Activity? = null, fragment: Fragment? = null, bundle: (Bundle.() -> Unit)? = null, requestCode: Int = -1) {
    val packageName = BaseApplication.application?.packageName ?: ""
    val className = this@startActivityForResultImplicit.name
    if (!packageName.isNullOrEmpty()) {
        // The activity wins when both hosts are given; with neither, nothing is launched and no
        // message is shown.
        activity?.let {
            // Only with a bundle is the package/class-name overload used; without one the Class is
            // passed directly and packageName is not used.
            bundle?.let {
                ActivityUtils.startActivityForResult(Bundle().apply(it), activity, packageName, className, requestCode)
            } ?: ActivityUtils.startActivityForResult(activity, this, requestCode)
        } ?: fragment?.let {
            bundle?.let {
                ActivityUtils.startActivityForResult(Bundle().apply(it), fragment, packageName, className, requestCode)
            } ?: ActivityUtils.startActivityForResult(fragment, this, requestCode)
        }
    } else {
        showToast("AppApplication is Null")
    }
}

/**
 * Same host choice as the implicit variant: activity first, then fragment, otherwise nothing
 * happens; requestCode defaults to -1 and is passed on unchanged.
 */
fun <T : Activity, E : Class<T>> E.startActivityForResult(activity: Activity? = null, fragment: Fragment? = null, bundle: (Bundle.() -> Unit)? = null, requestCode: Int = -1) {
    activity?.let {
        bundle?.let {
            ActivityUtils.startActivityForResult(Bundle().apply(it), activity, this, requestCode)
        } ?: ActivityUtils.startActivityForResult(activity, this, requestCode)
    } ?: fragment?.let {
        bundle?.let {
            ActivityUtils.startActivityForResult(Bundle().apply(it), fragment, this, requestCode)
        } ?: ActivityUtils.startActivityForResult(fragment, this, requestCode)
    }
}
