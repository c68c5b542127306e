/*
 * Holds one in-memory JsonObject shared through a lazy singleton. Callers build it step by step
 * with input(), reset it with clear(), and read it through caseCacheData. addDao() separately
 * builds a SelectDayCacheDAO and stores it via putDao().
 */
package com.valdato.zeri.utils

import com.google.gson.JsonObject
import com.valdato.zeri.dao.putDao
import com.valdato.zeri.entity.SelectDayCacheDAO

/**
 * 案例缓存：保存案例时提交的 JsonObject（category、type、formValues、rikeTime、dateInfo、name、remark…），
 * 由各页面逐步写入；另把择日表单存一行 [SelectDayCacheDAO]。
 */
class SaveCaseCacheUtils private constructor() {

    companion object {
        /**
         * JvmName renames the property getter so that it does not clash on the JVM with the
         * explicit getInstance().
         */
        @get:JvmName("instanceValue")
        val instance: SaveCaseCacheUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SaveCaseCacheUtils() }

        @JvmStatic
        fun getInstance(): SaveCaseCacheUtils = instance
    }

    /** 当前缓存；未写入过时为 null */
    @get:JvmName("caseCacheValue")
    var caseCacheData: JsonObject? = null
        private set

    fun getCaseCacheData(): JsonObject? = caseCacheData

    /** 清空缓存，之后 [input] 从空对象开始 */
    fun clear(): SaveCaseCacheUtils {
        caseCacheData = null
        return this
    }

    /** 在缓存对象上写入（无缓存时新建） */
    fun input(block: JsonObject.() -> Unit): SaveCaseCacheUtils {
        // The new object is stored before the block runs, so the block's writes land in the cache.
        val data = caseCacheData ?: JsonObject().also { caseCacheData = it }
        data.block()
        return this
    }

    /** 择日表单存入 ObjectBox */
    fun addDao(block: SelectDayCacheDAO.() -> Unit): Long? = SelectDayCacheDAO().apply(block).putDao()
}
