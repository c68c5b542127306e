/*
 * Extensions that treat the receiver string as a key into the MMkvUtils singleton, plus a
 * transaction ID builder. Each getter passes its default to get and casts the result to a nullable
 * type. If the stored value has a different type, the cast throws ClassCastException.
 */
package com.example.baselibrary.utils

/**生成交易ID*/
fun String.buildTransaction(): String {
    // Appends the current epoch milliseconds, so "pay" becomes "pay" followed by that millisecond
    // count.
    return "${this}${System.currentTimeMillis()}"
}

fun String.isFirst(): Boolean {
    // The default is true, so a key that was never stored reads as true; a null result becomes
    // false.
    val get = MMkvUtils.getInstance().get(this, true)
    return get as Boolean? ?: false
}

fun String.setMMkvValue(v: Any) {
    MMkvUtils.getInstance().put(this, v)
}

fun String.getMMkvValueToString(default: String = ""): String? {
    val get = MMkvUtils.getInstance().get(this, default)
    return get as String?
}

fun String.getMMkvValueToBoolean(b: Boolean = false): Boolean? {
    val get = MMkvUtils.getInstance().get(this, b)
    return get as Boolean?
}

fun String.getMMkvValueToInt(i: Int = 0): Int? {
    val get = MMkvUtils.getInstance().get(this, i)
    return get as Int?
}

fun String.getMMkvValueToLong(l: Long = 0): Long? {
    val get = MMkvUtils.getInstance().get(this, l)
    return get as Long?
}

fun String.getMMkvValueToFloat(f: Float = 0f): Float? {
    val get = MMkvUtils.getInstance().get(this, f)
    return get as Float?
}

/**
 * cls serves both as the default passed to get and as the type of the returned value.
 */
fun <T> String.getMMkvValueToList(cls: Class<T>): Class<T>? {
    val get = MMkvUtils.getInstance().get(this, cls)
    return get as Class<T>?
}
