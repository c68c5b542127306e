/*
 * Picks a BundleExpand getter from the runtime type of the sample o. For String and primitive
 * reads, o also serves as the default. Other matched types read the key with no default, and
 * unmatched types give null.
 */
package com.example.baselibrary.interfaces

import android.os.Parcelable
import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.utils.toJson
import java.io.Serializable

inline fun <reified T> BundleExpand.getBundleValue(key: String, o: T): T? {
    // Branch order matters because String, boxed primitives, arrays and ArrayList are all
    // Serializable and must be matched before the Serializable branch.
    return when (o) {
        is String -> getBundleString(key, o) as T
        is Int -> getBundleInt(key, o) as T
        is Float -> getBundleFloat(key, o) as T
        is Double -> getBundleDouble(key, o) as T
        is Long -> getBundleLong(key, o) as T
        is Boolean -> getBundleBoolean(key, o) as T
        is Array<*> -> {
            // The first element that is Serializable or Parcelable decides the result. A
            // Parcelable element only logs the array and yields null, and an empty array yields
            // null.
            for (item in o) {
                if (item is Serializable) {
                    return getBundleSerializable(key) as T
                }
                if (item is Parcelable) {
                    LogUtils.d("----- -------------> ----", getBundleParcelableArray(key).toJson().toString())
                    break
                }
            }
            null
        }
        is ArrayList<*> -> {
            // An empty list has no element to test, so it reads the key as well.
            if (o.isEmpty() || o.any { it is Serializable || it is Parcelable }) {
                getBundleSerializable(key) as T?
            } else null
        }
        is Serializable -> {
            getBundleSerializable(key) as T
        }
        is Parcelable -> {
            getBundleParcelable(key) as T
        }
        else -> null
    }
}
