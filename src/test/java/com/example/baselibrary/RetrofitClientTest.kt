/*
 * Runs a JDK HttpServer on loopback and points a RetrofitClient subclass at it. The test checks
 * the envelope parsed from /user, the token header sent with that request, and the model that an
 * empty /empty body turns into.
 */
package com.example.baselibrary

import android.app.Application
import com.example.baselibrary.network.BaseResult
import com.example.baselibrary.network.RetrofitClient
import com.sun.net.httpserver.HttpServer
import com.zg.daycourse.core.IBaseResponse
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetrofitClientTest {

    interface Api {
        @GET("user")
        suspend fun user(): BaseResult<String>

        @GET("empty")
        suspend fun empty(): BaseResult<String>
    }

    private val tokens = mutableListOf<String?>()
    /**
     * Port 0 lets the OS choose a free port, which is read back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Each /user request records its token header, or null when it has none.
        createContext("/user") { ex ->
            tokens += ex.requestHeaders.getFirst("token")
            val body = """{"code":200,"msg":"ok","content":"wang"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        // A length of -1 sends the 200 with no body at all.
        createContext("/empty") { ex -> ex.sendResponseHeaders(200, -1); ex.close() }
        start()
    }

    /**
     * Inner so it can read the server's port. The overrides set the base URL, the empty-body model
     * and the token header.
     */
    private inner class Client : RetrofitClient() {
        override fun retrofitBaseUrl() = "http://127.0.0.1:${server.address.port}/"
        override fun getNullOnEmptyConverterModel(): IBaseResponse<*> = BaseResult(-1, "empty", null)
        override fun customizeOkHttpClient(builder: OkHttpClient.Builder) {}
        override fun getTokenHeaderInterceptorConfig(builder: Request.Builder): Request.Builder = builder.header("token", "t-1")
    }

    /**
     * Each test instance starts its own server, so it is stopped after every test.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun answersAreReadAsTheEnvelopeAndAnEmptyBodyAsTheModel() = runBlocking {
        val api = Client().create(Api::class.java)
        val user = api.user()
        assertTrue(user.isSuccess())
        assertEquals("wang", user.content())
        assertEquals(listOf<String?>("t-1"), tokens)

        val empty = api.empty()
        assertEquals(-1, empty.code())
        assertEquals("empty", empty.msg())
    }
}
