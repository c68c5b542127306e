/*
 * Wraps one MMKV key-value store behind a lazily created singleton so callers can save and read
 * typed values by key. init must run first to set the storage root; the default store handle is
 * then fetched on first use and cached until close drops it. put picks an encode overload from the
 * runtime type of the value, storing lists as Gson JSON and unknown types as their toString text.
 * get picks a decoder from the runtime type of the default value and casts the result back to T;
 * reads fall back to that default when the handle is null.
 */
package com.example.baselibrary.utils

import android.app.Application
import android.os.Environment
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

class MMkvUtils {
    companion object {
        /**
         * SYNCHRONIZED lazy ensures concurrent first callers all get the same instance.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MMkvUtils()
        }

        /** Java-style access, as called from Kotlin: getInstance(). */
        @JvmName("mmkvInstance")
        fun getInstance() = instance
    }

    /**
     * Cached store handle: null before the first access and again after close.
     */
    private var mmkv: MMKV? = null


    /**
     * 初始化
     */
    fun init(application: Application) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the path falls
        // back to an empty string.
        var rootDir =
            application.getExternalFilesDir("${Environment.DIRECTORY_DOWNLOADS}/mmkv")?.path ?: ""
        MMKV.initialize(application, rootDir, MMKVLogLevel.LevelError)
    }

    private fun getMMkv(): MMKV? {
        if (mmkv == null) {
            // Taken lazily so init must run first; the handle is then reused by every call until close.
            mmkv = MMKV.defaultMMKV()
        }
        return mmkv
    }

    /**
     * 存值
     */
    fun put(key: String, value: Any?): Boolean? {
        // Yields encode's Boolean result, or null when no handle is available.
        return when (value) {
            is String -> {
                getMMkv()?.encode(key, value)
            }

            is Int -> {
                getMMkv()?.encode(key, value)
            }

            is Boolean -> {
                getMMkv()?.encode(key, value)
            }

            is ByteArray -> {
                getMMkv()?.encode(key, value)
            }

            is Set<*> -> {
                // An empty set is not written and returns false, so any set already stored under
                // the key stays.
                if ((value as? Collection<*>)?.isNullOrEmpty() == false) {
                    getMMkv()?.encode(key, value as Set<String>)
                } else {
                    false
                }
            }
            is List<*> -> {
                // Lists have no MMKV overload, so they are stored as a JSON string and read back
                // through getList.
                val json: String = GsonUtils.Companion.instant.toJson(value)
                getMMkv()?.encode(key, json)
            }

            is Long -> {
                getMMkv()?.encode(key, value)
            }

            is Float -> {
                getMMkv()?.encode(key, value)
            }

            else -> {
                // Other types, including Double and null, are stored as text, so 1.5 becomes "1.5"
                // and null becomes "null"; get has no matching branch for these and returns null.
                getMMkv()?.encode(key, value.toString())
            }
        }
    }


    /**
     * 获取值
     */
    fun <T> get(key: String, t: T, cls: Class<T>? = null): T? {
        // The runtime type of the default t decides which decoder runs, so it must match the
        // stored type; for example get("age", 0) reads an Int.
        val result: Any? = when (t) {
            is String -> getString(key, t)
            is Int -> getInt(key, t)
            is Boolean -> getBoolean(key, t)
            is ByteArray -> getByteArray(key, t)
            is Set<*> -> getSetString(key, t as Set<String>)
            is Long -> getLong(key, t)
            is Float -> getFloat(key, t)
            is List<*> -> cls?.let { getList<T>(key, it) }
            else -> null
        }
        // Unchecked cast: a mismatch between T and the decoded type surfaces only where the caller
        // uses the value.
        return result as T?
    }


    private fun getString(key: String, s: String): String {
        // The default is returned both for a missing key and when no handle exists.
        return getMMkv()?.decodeString(key, s) ?: s
    }

    private fun getInt(key: String, i: Int): Int {
        return getMMkv()?.decodeInt(key, i) ?: i
    }

    private fun getBoolean(key: String, z: Boolean): Boolean {
        return getMMkv()?.decodeBool(key, z) ?: z
    }

    private fun getByteArray(key: String, bs: ByteArray): ByteArray {
        return getMMkv()?.decodeBytes(key, bs) ?: bs
    }

    private fun getSetString(key: String, set: Set<String>): Set<String> {
        return getMMkv()?.decodeStringSet(key, set) ?: set
    }

    private fun getLong(key: String, l: Long): Long {
        return getMMkv()?.decodeLong(key, l) ?: l
    }

    private fun getFloat(key: String, f: Float): Float {
        return getMMkv()?.decodeFloat(key, f) ?: f
    }

    private fun <T> getList(key: String, cls: Class<T>): List<T>? {
        try {
            val string = getMMkv()?.decodeString(key, "") ?: ""
            // A missing key and a stored empty string both give null.
            if (string.isEmpty()) {
                return null
            }
            return GsonUtils.instant.fromJsonList(string, cls)
        } catch (e: Exception) {
            // Malformed JSON is logged and the method returns null instead of throwing.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 移除值
     */
    fun remove(key: String) {
        getMMkv()?.remove(key)
    }

    /**
     * 清空数据
     */
    fun clear() {
        getMMkv()?.clear()
    }

    /**
     * 清空数据
     */
    fun clearAll() {
        getMMkv()?.clearAll()
    }

    /**
     * 关闭
     */
    fun close() {
        getMMkv()?.close()
        // Clearing the cache makes the next access reopen the default handle.
        mmkv = null
    }

}
