/*
 * Thin wrappers over the blankj ServiceUtils for starting and stopping services from an Intent or
 * a Service class. The Intent versions can be called on any receiver, which they ignore. The
 * Implicit versions first check that the application's package name is available; if it is not,
 * they show a toast and return.
 */
package com.example.baselibrary.utils

import android.app.Service
import android.content.Intent

import com.blankj.utilcode.util.ServiceUtils
import com.example.baselibrary.BaseApplication

/**
 * Service
 */
fun <T> T.startService(i: Intent) {
    // The receiver is unused; only the intent is passed on.
    ServiceUtils.startService(i)
}

fun <T> T.stopService(i: Intent) {
    ServiceUtils.stopService(i)
}

fun <T : Service, E : Class<T>> E.startService() {
    ServiceUtils.startService(this)
}

fun <T : Service, E : Class<T>> E.stopService() {
    ServiceUtils.stopService(this)
}

fun <T : Service, E : Class<T>> E.startServiceImplicit() {
    // The package name serves only as a check that the application exists, and it is empty when
    // the application is null.
    val packageName = BaseApplication.application?.packageName ?: ""
    val className = this.name
    if (packageName.isEmpty()) {
        showToast("AppApplication is Null")
        return
    }
    // Class.name is the fully qualified class name, so the String overload is used.
    ServiceUtils.startService(className)
}

fun <T : Service, E : Class<T>> E.stopServiceImplicit() {
    val packageName = BaseApplication.application?.packageName ?: ""
    val className = this.name
    if (packageName.isEmpty()) {
        showToast("AppApplication is Null")
        return
    }
    ServiceUtils.stopService(className)
}
