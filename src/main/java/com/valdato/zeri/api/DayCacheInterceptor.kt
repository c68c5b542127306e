package com.valdato.zeri.api

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Keeps successful bodies of selected GET endpoints in an in-memory LRU cache
 * (at most MAX_ENTRIES entries) and answers repeated requests from it.
 */
class DayCacheInterceptor : Interceptor {
    companion object {
        private val PATHS = setOf(
            "Index/Zeri/q",
            "Index/Zeri/zhibai_day",
            "Index/Zeri/kunming_rijia",
            "Index/Zeri/qianming_rijia",
            "Index/Zeri/fengshuirijia",
            "Index/Zeri/fenshuisuanfa"
        )
        private const val MAX_ENTRIES = 120

        /** key = path?sorted-params (without token) → value = response body */
        private val cache = object : LinkedHashMap<String, String>(64, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>): Boolean {
                return size > MAX_ENTRIES
            }
        }

        fun keyOf(path: String, params: Map<String, Any?>): String {
            val p = path.trimStart('/')
            val q = params.keys.filter { it != "token" }.sorted()
                .joinToString("&") { "$it=${params[it]}" }
            return "$p?$q"
        }

        /** Stores a body for a cached path, only when its business code is successful. */
        fun put(path: String, params: Map<String, Any?>, body: String) {
            if (path.trimStart('/') !in PATHS) return
            if (!isBizOk(body)) return
            synchronized(cache) { cache[keyOf(path, params)] = body }
        }

        /** Checks the business code near the start of the JSON body. */
        private fun isBizOk(body: String): Boolean =
            body.take(64).contains("\"code\":200")

        fun isCached(path: String, params: Map<String, Any?>): Boolean =
            synchronized(cache) { cache.containsKey(keyOf(path, params)) }

        fun isCachedQ(params: Map<String, Any?>): Boolean =
            isCached("/Index/Zeri/q", params)

        fun clear() {
            synchronized(cache) { cache.clear() }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val httpUrl = request.url
        if (request.method != "GET" || httpUrl.encodedPath.trimStart('/') !in PATHS) {
            return chain.proceed(request)
        }
        val path = httpUrl.encodedPath
        val fields = httpUrl.queryParameterNames
            .associateWith { httpUrl.queryParameterValues(it).joinToString(",") }
        val k = keyOf(path, fields)

        synchronized(cache) { cache[k] }?.let { cached ->
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200).message("OK (day-cache)")
                .body(cached.toResponseBody("application/json; charset=utf-8".toMediaType()))
                .build()
        }

        // Cache miss: fetch from the network and keep successful bodies
        val resp = chain.proceed(request)
        if (resp.code != 200) return resp
        val mt = resp.body?.contentType() ?: "application/json; charset=utf-8".toMediaType()
        val body = resp.body?.string() ?: return resp
        if (isBizOk(body)) synchronized(cache) { cache[k] = body }
        // The body was consumed, so hand back a fresh one
        return resp.newBuilder().body(body.toResponseBody(mt)).build()
    }
}
