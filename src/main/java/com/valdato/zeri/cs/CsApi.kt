/*
 * Calls the support-message endpoints through one shared OkHttpClient. Each public method builds a
 * request and hands it to call. call adds the refreshToken header, enqueues the request and
 * unwraps the JSON envelope into data or an error text. The callbacks run on OkHttp's background
 * thread.
 */
package com.valdato.zeri.cs

import com.valdato.zeri.utils.LoginUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * 客服支持（支持 & 反馈）接口层：请求带 `refreshToken` 请求头。
 *
 * 服务端响应形态:
 *   成功 {"code":1,"msg":...,"data":...}；失败时取 msg / message 作错误文案
 *   GET  /Support/messages?since=ts  -> {code,data:{messages:[{id,direction,sender_name,content,created_time}]}}
 *   POST /Support/send (content,source="中观择日") -> {code,data:{msg_id}}
 *   GET  /Support/unread              -> {code,data:{unread}}
 */
object CsApi {

    private const val BASE = "https://www.service-host.example/api.php/"
    private const val SOURCE = "中观择日"

    data class Msg(
        val id: Long,
        val direction: String,
        val senderName: String,
        val content: String,
        val createdTime: Long
    )

    /**
     * Allows 15 s to connect and 30 s to read each response.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** 是否有 refreshToken（LoginUtils 持久化的 token）。 */
    fun hasToken(): Boolean = LoginUtils.instance.refreshToken.isNotEmpty()

    /**
     * Fetches messages after the since timestamp. A missing messages array yields an empty list,
     * and non-object entries are skipped rather than failing the batch.
     */
    fun messages(since: Long, onOk: (List<Msg>) -> Unit, onErr: (String) -> Unit) {
        get("Support/messages?since=$since", { d ->
            val arr = d.optJSONArray("messages")
            val list = ArrayList<Msg>(arr?.length() ?: 0)
            for (i in 0 until (arr?.length() ?: 0)) {
                val o = arr!!.optJSONObject(i) ?: continue
                list.add(
                    Msg(
                        id = o.optLong("id"),
                        direction = o.optString("direction"),
                        senderName = o.optString("sender_name"),
                        content = o.optString("content"),
                        createdTime = o.optLong("created_time")
                    )
                )
            }
            onOk(list)
        }, onErr)
    }

    /** 未读条数（data.unread，缺省 0）。 */
    fun unread(onOk: (Int) -> Unit, onErr: (String) -> Unit) {
        get("Support/unread", { d -> onOk(d.optInt("unread", 0)) }, onErr)
    }

    /**
     * content and SOURCE are form-encoded; onOk gets msg_id, or 0 if the server omits it.
     */
    fun send(content: String, onOk: (Long) -> Unit, onErr: (String) -> Unit) {
        val body = FormBody.Builder()
            .add("content", content)
            .add("source", SOURCE)
            .build()
        val req = Request.Builder().url(BASE + "Support/send").post(body)
        call(req, { d -> onOk(d.optLong("msg_id")) }, onErr)
    }

    private fun get(apiPath: String, ok: (JSONObject) -> Unit, err: (String) -> Unit) =
        call(Request.Builder().url(BASE + apiPath).get(), ok, err)

    private fun call(
        builder: Request.Builder,
        ok: (JSONObject) -> Unit,
        err: (String) -> Unit
    ) {
        // The token is read when each request is built, so a changed token applies from the next
        // call.
        val req = builder.addHeader("refreshToken", LoginUtils.instance.refreshToken).build()
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Reports the exception message, or a fixed text when the exception has none.
                err(e.message ?: "网络连接失败")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val text = response.body?.string() ?: ""
                    val j = JSONObject(text)
                    // A missing code defaults to -1, so only an explicit 1 counts as success; a
                    // success without data passes an empty object.
                    if (j.optInt("code", -1) == 1) {
                        ok(j.optJSONObject("data") ?: JSONObject())
                    } else {
                        // Uses msg first, then message, then a fixed fallback, skipping each one
                        // that is empty.
                        err(j.optString("msg").ifEmpty { j.optString("message").ifEmpty { "服务异常" } })
                    }
                } catch (e: Exception) {
                    // Non-JSON bodies end here. So do exceptions thrown inside ok, which are then
                    // reported as a parse error.
                    err("数据解析失败")
                }
            }
        })
    }
}
