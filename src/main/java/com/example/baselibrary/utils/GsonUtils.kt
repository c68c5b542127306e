package com.example.baselibrary.utils

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import java.util.LinkedList

class GsonUtils private constructor() {
    companion object {
        /**
         * Built once on first access through the reflective private no-arg constructor, so every
         * caller shares one GsonUtils and one Gson.
         */
        val instant by GsonUtils::class.java.createInstance()

        /** The shared Gson, for callers that ask GsonUtils.getGson(). */
        fun getGson(): Gson = instant.gson
    }

    /**
     * Plain GsonBuilder with no adapters, so nulls are dropped on output and field names are used
     * as they stand.
     */
    val gson: Gson by lazy {
        val builder = GsonBuilder()
        builder.create()
    }

//    ----- 没有解析bean 的方法 -----

    /**
     * 将传入的对象转为json  json为空 统一返回空字符串
     */
    fun toJson(t: Any?): String {
        // A null input gives "" rather than the string "null" that Gson would write.
        if (t == null) return ""
        return gson.toJson(t)
    }

    /**
     * Returns the top-level value under key as a string, or "" when the input or key is null or
     * empty, or when parsing fails.
     */
    fun fromJson(t: String?, key: String?): String {
        var json = ""
        if (!t.isNullOrEmpty() && !key.isNullOrEmpty()) {
            try {
                val jsonObject = gson.fromJson(t, JsonObject::class.java)
                // A missing key makes get return null, so the NullPointerException below catches
                // it; an object value throws UnsupportedOperationException and an array not of size
                // one IllegalStateException from asString.
                json = jsonObject.get(key).asString ?: ""
            } catch (e: NullPointerException) {   //空指针
                e.message?.run {
                    LogUtils.e("----- $this ----", this)
                }
            } catch (e: UnsupportedOperationException) {   //不支持的方法
                e.message?.run {
                    LogUtils.e("----- $this ----", this)
                }
            } catch (e: IllegalStateException) {
                e.message?.run {
                    LogUtils.e("----- $this ----", this)
                }
            } catch (e: JsonSyntaxException) {   //解析异常
                e.message?.run {
                    LogUtils.e("----- $this ----", this)
                }
            } catch (e: JSONException) {   //JSON异常
                e.message?.run {
                    LogUtils.e("----- $this ----", this)
                }
            }
        }
        return json
    }

    /**
     * 把对象转成JsonObject
     */
    fun fromJsonAnyObject(t: Any?): JsonObject? {
        if (t == null) return null
        // A LinkedTreeMap is what Gson produces for untyped objects, so it converts straight to a
        // tree without a round trip through a string.
        if (t is LinkedTreeMap<*, *>) {
            return gson.toJsonTree(t).asJsonObject
        }
        // Other objects go through a JSON string; a primitive or list gives null here because it
        // cannot be read as a JsonObject.
        val json = toJson(t)
        return fromJson<JsonObject>(json)
    }

    /*
    * GeneralizationType 代表泛型实体
    * 例如 json = "{\"code\":true,\"msg\":\"成功\",\"result\":[]}"
    *  data class ResponseData(var code: Boolean, var msg: String, var result: List<Demo>?)
    * 把json 转为 ResponseData 的方法为 fromJson<ResponseData>(json)
    * */
    inline fun <reified GeneralizationType> fromJson(json: String?): GeneralizationType? {
        var obj: GeneralizationType? = null
        if (!json.isNullOrEmpty()) {
            try {
                // The anonymous TypeToken keeps the full generic type, so a List<Demo> inside the
                // target type is read as Demo rather than as maps.
                obj = gson.fromJson(json, object : TypeToken<GeneralizationType>() {}.type)
            } catch (e: JsonSyntaxException) {
                e.message?.run {
                    LogUtils.e("----- $this ----", this)
                }
            }
        }
        return obj
    }

    /*
    * GeneralizationType 代表明确类型的实体
    * 例如 json = "{\"code\":true,\"msg\":\"成功\",\"result\":[]}"
    *  data class Demo(var code: Boolean, var msg: String, var result: ArrayList<String>?)
    * 把json 转为 Demo 的方法为 fromJson(json,Demo::class.java)
    * */
    fun <T> fromJsonObject(json: String?, cls: Class<T>): T? {
        var obj: T? = null
        if (!json.isNullOrEmpty()) {
            try {
                // Only the raw class is known here, so generic fields inside cls come back as
                // LinkedTreeMap.
                obj = gson.fromJson(json, cls)
            } catch (e: JsonSyntaxException) {
                e.message?.run {
                    LogUtils.e("----- $this ----", this)
                }
            }
        }
        return obj
    }

    fun <T> fromJsonList(json: String?, cls: Class<T>): kotlin.collections.List<T>? {
        var list = LinkedList<T>()

        // An empty input gives null, while a valid empty array gives an empty list.
        if (json.isNullOrEmpty()) return null
        try {
            // A non-array top level throws IllegalStateException, which gives null below.
            val jsonElements = JsonParser.parseString(json).asJsonArray
            for (jsonElement in jsonElements) {
                list.add(gson.fromJson(jsonElement, cls))
            }
        } catch (e: JsonSyntaxException) {
            e.message?.run {
                LogUtils.e("----- $this ----", this)
            }
            // 解析失败时返回null
            return null
        } catch (e: IllegalStateException) {
            e.message?.run {
                LogUtils.e("----- $this ----", this)
            }
            return null
        }
        return list
    }


}
