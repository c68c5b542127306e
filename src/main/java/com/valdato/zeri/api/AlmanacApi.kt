/*
 * Fetches month, year and mountain almanac data from a remote service and delivers it through
 * caller callbacks. Each public call builds a relative path and passes it to fetch, which first
 * looks the path up in a shared access-ordered cache. On a hit, onOk runs at once on the caller's
 * thread. On a miss, an asynchronous GET runs, and a JSON reply with code 200 is unwrapped, cached
 * and passed to onOk; any other outcome goes to onErr.
 */
package com.valdato.zeri.api

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 * Zeri 通胜（日选）数据接口。
 *
 * 本对象只理解后端契约（code / message / data.v2），不持有任何吉凶判词、方位提示，纯查询。
 *
 * 使用 okhttp 的 enqueue 回调风格；回调在 OkHttp 线程执行，调用处需自行切换到主线程。
 */
object AlmanacApi {

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    // 按访问顺序淘汰的 LRU 缓存，最多保留 48 条
    private val cache = object : LinkedHashMap<String, JSONObject>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, JSONObject>): Boolean {
            // This runs after each insert, so the 49th distinct path evicts the least recently
            // read entry.
            return size > 48
        }
    }

    /** 月历数据（取 data.v2）。 */
    fun month(date: String, onOk: (JSONObject) -> Unit, onErr: (String) -> Unit) =
        fetch("zr/almanac/month?date=$date", onOk, onErr)

    /** 年历数据（取 data.v2）。 */
    fun year(date: String, onOk: (JSONObject) -> Unit, onErr: (String) -> Unit) =
        fetch("zr/almanac/year?date=$date", onOk, onErr)

    /**
     * 山方数据（直接取 data）。
     * @param shan 山方名称，按 UTF-8 编码后作为查询参数
     */
    fun mountain(date: String, shan: String, onOk: (JSONObject) -> Unit, onErr: (String) -> Unit) =
        fetch(
            "zr/almanac/mountain?date=$date&shan=${URLEncoder.encode(shan, "UTF-8")}",
            onOk, onErr, v2 = false,
        )

    private fun fetch(
        path: String,
        onOk: (JSONObject) -> Unit,
        onErr: (String) -> Unit,
        v2: Boolean = true,
    ) {
        // instant cache
        synchronized(cache) { cache[path] }?.let { onOk(it); return }

        // Only cache misses reach here, and two concurrent misses for the same path each send
        // their own request.
        val req = ZeriCommonHeaders.apply(Request.Builder().url("https://api.almanac.example/zeriapi/$path")).get().build()
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onErr(e.message ?: "网络连接失败")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A missing body becomes an empty string, which JSONObject rejects, so it is
                    // reported through the catch as a parse failure.
                    val body = response.body?.string().orEmpty()
                    val json = JSONObject(body)
                    // Only the body's code field is checked, not the HTTP status; a missing code
                    // counts as -1.
                    if (json.optInt("code", -1) != 200) {
                        onErr(json.optString("message", "服务异常"))
                        return
                    }
                    val data = json.optJSONObject("data")
                    val target = if (v2) data?.optJSONObject("v2") else data
                    if (target == null) {
                        onErr("引擎数据暂不可用")
                        return
                    }
                    // Only successful, unwrapped results are cached, so errors are retried on the
                    // next call.
                    synchronized(cache) { cache[path] = target }
                    onOk(target)
                } catch (e: Exception) {
                    onErr("解析失败:${e.message}")
                }
            }
        })
    }
}
