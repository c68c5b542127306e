/*
 * Builds login_result tracking events: params makes an ordered method/result/reason map, reasonOf
 * and ofWechatAuth turn error codes into reason strings, and success, fail and cancel send the map
 * through Track.event.
 */
package com.valdato.zeri.track

/** 登录方式 */
object LoginTrack {
    const val WECHAT = "wechat"
    const val SMS = "sms"
    const val PWD = "pwd"

    // result 取值统一：success / cancel / fail
    const val SUCCESS = "success"
    const val CANCEL = "cancel"
    const val FAIL = "fail"

    /** reason 上报前的统一上限。 */
    const val REASON_MAX = 64

    // 微信 SendAuth 回调 errCode
    private const val WX_OK = 0
    private const val WX_USER_CANCEL = -2
    private const val WX_AUTH_DENIED = -4

    /** 纯函数：构造登录埋点参数（无副作用）。reason 做 trim + 上限截断。 */
    fun params(method: String, result: String, reason: String = ""): Map<String, String> =
        linkedMapOf("method" to method, "result" to result, "reason" to reason.trim().take(REASON_MAX))

    /** reason 统一格式 `errCode:errStr`；errStr 为空时只留 errCode；清洗换行、trim、上限截断。 */
    fun reasonOf(code: Int, msg: String?): String {
        // Newlines become spaces before the trim, so "a\nb " gives "a b"; a null or blank msg
        // leaves only the code.
        val clean = msg?.replace('\n', ' ')?.trim().orEmpty()
        val s = if (clean.isEmpty()) code.toString() else "$code:$clean"
        // The cut applies to the whole "code:msg" string, so the code prefix counts toward the 64
        // characters.
        return s.take(REASON_MAX)
    }

    /**
     * 微信 SendAuth 回调 → (result, reason)。
     * OK→null；USER_CANCEL→cancel（wx_user_cancel）；
     * AUTH_DENIED→cancel（wx_auth_denied）；其余非零→fail 含 errCode。
     */
    fun ofWechatAuth(errCode: Int): Pair<String, String>? = when (errCode) {
        WX_OK -> null
        WX_USER_CANCEL -> CANCEL to "wx_user_cancel"
        WX_AUTH_DENIED -> CANCEL to "wx_auth_denied"
        else -> FAIL to "wx_err_$errCode"
    }

    /**
     * All three send the same event name; success passes no reason, which params turns into an
     * empty string.
     */
    fun success(method: String) = Track.event("login_result", params(method, SUCCESS))
    fun fail(method: String, reason: String) = Track.event("login_result", params(method, FAIL, reason))
    fun cancel(method: String, reason: String) = Track.event("login_result", params(method, CANCEL, reason))
}
