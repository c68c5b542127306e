/*
 * Logs the receiver's toString() at error, debug, warn or info level. The tag defaults to that
 * same text and is wrapped in dashes. A null receiver logs as "null".
 */
package com.example.baselibrary.utils

import com.blankj.utilcode.util.LogUtils

fun <T : Any?> T.e(tag: String = toString()) {
    LogUtils.e("----- $tag ----", toString())
}

fun <T : Any?> T.d(tag: String = toString()) {
    LogUtils.d("----- $tag ----", toString())
}

fun <T : Any?> T.w(tag: String = toString()) {
    LogUtils.w("----- $tag ----", toString())
}

fun <T : Any?> T.i(tag: String = toString()) {
    LogUtils.i("----- $tag ----", toString())
}
