/*
 * Exposes the shared ActivityManager.instant operations as extensions, so an Activity can register
 * or unregister itself, and a Class can finish its own instances. Each call only forwards, and
 * callbacks keep their empty defaults.
 */
@file:JvmName("ActivityManagerKt")

package com.example.baselibrary.utils

import android.app.Activity

fun <T : Activity> T.addStack() = ActivityManager.instant.add(this)
fun <T : Activity> T.removeStack() = ActivityManager.instant.remove(this)
fun <T : Activity> T.clearStack() = ActivityManager.instant.clear()
fun <T : Activity, E : Class<T>> E.removeSpecifyClass() = ActivityManager.instant.removeSpecifyClass(this)
fun <T : Activity, E : Class<T>> E.removeSpecifyMoreClassExceptSelf() = ActivityManager.instant.removeSpecifyMoreClassExceptSelf(this)
/**
 * The receiver is ignored; only the listed classes decide what is finished.
 */
fun <T> T.removeMoreSpecifyClass(vararg cls: Class<*>) = ActivityManager.instant.removeSpecifyMoreClass(cls.toList())
