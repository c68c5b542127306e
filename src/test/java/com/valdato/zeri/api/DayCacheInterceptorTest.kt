/*
 * Checks that DayCacheInterceptor caches a day query only when the JSON body says code 200. It
 * sends requests through an OkHttp client that has only that interceptor and asks isCachedQ with
 * the same parameter map.
 */
package com.valdato.zeri.api

import com.valdato.zeri.testing.StubServerRule
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test

class DayCacheInterceptorTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * The interceptor is the only one added, so responses reach the test as it passed them on.
     */
    private val client = OkHttpClient.Builder().addInterceptor(DayCacheInterceptor()).build()

    private fun q(params: Map<String, String>): String? {
        // The parameters are joined unencoded, in map order, after the day query path.
        val url = "https://api.backend.example/Index/Zeri/q?" + params.entries.joinToString("&") { "${it.key}=${it.value}" }
        // use closes the response once the body has been read as a string.
        client.newCall(Request.Builder().url(url).build()).execute().use { return it.body?.string() }
    }

    @Test
    fun onlyADayPageTheServerAnsweredWithCode200IsKept() {
        // The cache is reached through the companion object, so it is cleared first to keep
        // earlier requests from affecting the result.
        DayCacheInterceptor.clear()
        val day = mapOf("time_year" to "2024", "time_month" to "2", "time_day" to "10")
        q(day)
        assertTrue(DayCacheInterceptor.isCachedQ(day))

        // the server answers HTTP 200 with code 400 for a lunar month that does not exist
        val bad = mapOf("time_year" to "2024", "time_month" to "13", "time_day" to "1", "time_yinyang" to "农历")
        assertTrue(q(bad)!!.startsWith("{\"code\":400"))
        // The bad request still came back with HTTP 200, so only the body's code can have kept it
        // out of the cache.
        assertFalse(DayCacheInterceptor.isCachedQ(bad))
    }
}
