/*
 * Sends free text and a user value to the parse endpoint and maps the JSON reply to an AiParsed.
 * OkHttp enqueue runs the callbacks on a worker thread, not the main thread. Any of these ends in
 * onErr with a message for the user: network failure, a nonzero code, a missing parsed object, a
 * null model or a thrown exception.
 */
package com.valdato.zeri.ai

import android.util.Log
import com.valdato.zeri.api.ZeriCommonHeaders
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

object AiParseApi {

    // 文本识别接口地址
    private const val URL = "https://api.host.example/zeriapi/zr/ai/parse"

    // 连接 15 秒、读取 120 秒超时
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()

    private val JSON = "application/json; charset=utf-8".toMediaType()

    fun parse(text: String, user: String, onOk: (AiParsed) -> Unit, onErr: (String) -> Unit) {
        val json = JSONObject().apply { put("text", text); put("user", user) }.toString()
        val req = ZeriCommonHeaders.apply(Request.Builder().url(URL))
            .post(json.toRequestBody(JSON)).build()
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.w("AiParseApi", "识别请求失败", e)
                onErr("网络连接失败，请检查网络后重试")
            }
            override fun onResponse(call: Call, response: Response) {
                // response 用 use 归还连接池
                try {
                    // A null body becomes empty text, which JSONObject rejects, so the catch
                    // reports it through onErr.
                    val body = response.use { it.body?.string() ?: "" }
                    val obj = JSONObject(body)
                    // A missing code defaults to -1, so it is treated as a failure.
                    if (obj.optInt("code", -1) != 0) { onErr(obj.optString("msg", "识别失败")); return }
                    val parsed = obj.optJSONObject("parsed") ?: run { onErr("没能读懂这段话，换个说法再试试"); return }
                    val m = AiParseModel.from(parsed)
                    if (m == null) { onErr("没认出是哪一类用事，换个说法再试试"); return }
                    // onOk runs inside the try, so an exception it throws also reaches onErr.
                    onOk(m)
                } catch (e: Exception) { onErr("解析失败：${e.message}") }
            }
        })
    }
}
