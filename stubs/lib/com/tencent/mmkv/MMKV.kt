// Stands in for MMKV (com.tencent:mmkv): the called members, kept in the app's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

class MMKV private constructor(private val prefs: SharedPreferences) {

    private fun put(edit: SharedPreferences.Editor.() -> Unit): Boolean = prefs.edit().apply(edit).commit()

    fun encode(key: String, value: String?): Boolean = put { putString(key, value) }
    fun encode(key: String, value: Int): Boolean = put { putInt(key, value) }
    fun encode(key: String, value: Boolean): Boolean = put { putBoolean(key, value) }
    fun encode(key: String, value: Long): Boolean = put { putLong(key, value) }
    fun encode(key: String, value: Float): Boolean = put { putFloat(key, value) }
    fun encode(key: String, value: Set<String>?): Boolean = put { putStringSet(key, value) }
    fun encode(key: String, value: ByteArray?): Boolean =
        put { putString(key, value?.let { Base64.encodeToString(it, Base64.NO_WRAP) }) }

    // A value stored under another number type is converted, as the callers read one key as Int or Long.
    private fun number(key: String): Number? = prefs.all[key] as? Number

    fun decodeString(key: String, defaultValue: String?): String? = prefs.all[key] as? String ?: defaultValue
    fun decodeInt(key: String, defaultValue: Int): Int = number(key)?.toInt() ?: defaultValue
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.all[key] as? Boolean ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long): Long = number(key)?.toLong() ?: defaultValue
    fun decodeFloat(key: String, defaultValue: Float): Float = number(key)?.toFloat() ?: defaultValue
    fun decodeStringSet(key: String, defaultValue: Set<String>?): Set<String>? =
        prefs.getStringSet(key, null)?.toSet() ?: defaultValue
    fun decodeBytes(key: String, defaultValue: ByteArray?): ByteArray? =
        (prefs.all[key] as? String)?.let { runCatching { Base64.decode(it, Base64.NO_WRAP) }.getOrNull() } ?: defaultValue

    fun remove(key: String) { put { remove(key) } }
    fun clear() { put { clear() } }
    fun clearAll() { put { clear() } }
    // Every write is committed at once, so there is nothing left to flush.
    fun close() {}

    companion object {
        private var context: Context? = null
        private var default: MMKV? = null

        /**
         * rootDir and logLevel are ignored in this stub, and every value goes to the
         * SharedPreferences file named in defaultMMKV, unlike MMKV, which stores its files under
         * rootDir and sets its log level from logLevel.
         */
        @JvmStatic
        fun initialize(context: Context, rootDir: String, logLevel: MMKVLogLevel): String {
            this.context = context.applicationContext ?: context
            return rootDir
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV? {
            val ctx = checkNotNull(context) { "MMKV.initialize must be called first" }
            return default ?: MMKV(ctx.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)).also { default = it }
        }
    }
}
