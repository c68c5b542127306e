/*
 * Gives typed readers over the one Bundle that an implementer supplies through getBundle. When
 * getBundle returns null, each scalar getter returns its defaultValue and the object, array and
 * list getters return null.
 */
package com.example.baselibrary.interfaces

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

interface BundleExpand {
    fun getBundle(): Bundle?

    fun getBundleString(key: String, defaultValue: String = ""): String = getBundle()?.getString(key, defaultValue) ?: defaultValue

    /**
     * The return type is nullable, but the elvis means this never actually yields null.
     */
    fun getBundleBoolean(key: String, defaultValue: Boolean = false): Boolean? = getBundle()?.getBoolean(key, defaultValue) ?: defaultValue

    fun getBundleInt(key: String, defaultValue: Int = 0): Int = getBundle()?.getInt(key, defaultValue) ?: defaultValue

    fun getBundleDouble(key: String, defaultValue: Double = 0.0): Double = getBundle()?.getDouble(key, defaultValue) ?: defaultValue

    fun getBundleLong(key: String, defaultValue: Long = 0): Long = getBundle()?.getLong(key, defaultValue) ?: defaultValue

    fun getBundleFloat(key: String, defaultValue: Float = 0f): Float = getBundle()?.getFloat(key, defaultValue) ?: defaultValue

    fun getBundleSerializable(key: String): Serializable? = getBundle()?.getSerializable(key)

    fun getBundleParcelable(key: String): Parcelable? = getBundle()?.getParcelable(key)

    fun getBundleParcelableArray(key: String): Array<Parcelable>? = getBundle()?.getParcelableArray(key)

    fun getBundleStringArray(key: String): Array<String>? = getBundle()?.getStringArray(key)

    /**
     * T is unchecked at the read, so a mismatched T shows up only when elements are used.
     */
    fun <T : Parcelable?> getBundleParcelableList(key: String): java.util.ArrayList<T>? = getBundle()?.getParcelableArrayList<T>(key)

    fun getBundleStringList(key: String): java.util.ArrayList<String>? = getBundle()?.getStringArrayList(key)
}
