/*
 * Singleton that builds one OkHttp client, one Gson and one Retrofit DianjiApi, each on first
 * access, and reuses them afterwards. Every request passes through ZeriMallHeaderInterceptor, and
 * every response is parsed by a Gson that reads booleans leniently.
 */
package com.valdato.zeri.dianji

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.valdato.zeri.shop.ZeriMallHeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 电基文库 API 客户端。
 */
object DianjiClient {
    /**
     * Retrofit requires the base URL to end with a slash, so that relative paths such as
     * dianji/list are appended after api.php/.
     */
    const val BASE_URL = "https://www.mall.example/api.php/"

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ZeriMallHeaderInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 宽松 Boolean 适配器：接受 0/1、"1"/"true"/"yes" 与 null（视为 false）。
     */
    private val lenientBool = object : TypeAdapter<Boolean>() {
        override fun write(out: JsonWriter, value: Boolean?) { out.value(value) }
        override fun read(reader: JsonReader): Boolean = when (reader.peek()) {
            // Any nonzero integer, such as 2, reads as true.
            JsonToken.NUMBER -> reader.nextInt() != 0
            // Matching ignores case for true and yes, so other strings, such as "0" or "no", read
            // as false.
            JsonToken.STRING -> reader.nextString().let { it == "1" || it.equals("true", true) || it.equals("yes", true) }
            // nextNull consumes the null token so that the reader moves past it.
            JsonToken.NULL -> { reader.nextNull(); false }
            else -> reader.nextBoolean()
        }
    }

    /** Gson：Boolean 与 boolean 均使用宽松适配器 */
    val gson: Gson by lazy {
        // Kotlin Boolean fields can compile to either boxed or primitive JVM types, so the adapter
        // is registered for both.
        GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, lenientBool)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, lenientBool)
            .create()
    }

    /**
     * Building this value first touches gson and okHttpClient, which builds them too.
     */
    val api: DianjiApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(DianjiApi::class.java)
    }
}
