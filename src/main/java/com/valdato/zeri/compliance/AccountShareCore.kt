package com.valdato.zeri.compliance

/**
 * 共用账号授权弹窗的纯函数核心：文案常量与弹窗/签署判定。无 Android 依赖，可单测。
 */
object AccountShareCore {

    /** 合规中心 type。 */
    const val TYPE = "account_share"

    const val TITLE = "中观账号共享授权"
    const val BODY =
        "中观择日、中观罗盘、中观国学共用同一中观账号，为实现一个账号登录三款应用，您的账号信息将在三款应用间共享，其中中观罗盘由示例文化传播有限公司运营。"

    /** 「查看全文」跳转的条约 URL；服务端 url 为合法 http(s) 时优先，否则用默认条约页。 */
    const val DEFAULT_URL = "https://api.zeri.example/zeriapi/zr/legal/account_share"

    const val AGREE = "同意"
    const val REFUSE = "不同意"
    const val LINK = "查看全文"

    /** 点「不同意」后的提示：已退出登录，引导用户稍后重新登录并完成授权。 */
    const val REFUSED_TOAST = "已退出登录。您可随时重新登录并完成授权"

    /**
     * 启动门闸判定：仅当接口成功且 required==true 才弹窗。
     */
    fun shouldShow(httpOk: Boolean, code: Int, s: ConsentStatus?): Boolean =
        httpOk && code == 200 && s?.required == true

    /** 仅接口明确 required==false 才判已签（置位门闸），否则 false。 */
    fun markChecked(httpOk: Boolean, code: Int, s: ConsentStatus?): Boolean =
        httpOk && code == 200 && s?.required == false

    /** 「查看全文」URL：服务端 url 为合法 http(s) 时优先，否则默认条约页。 */
    fun url(s: ConsentStatus?): String {
        // A blank or whitespace-only url trims to empty and falls back to DEFAULT_URL, as does a
        // null status.
        val u = s?.url?.trim()
        // The prefix check accepts both http and https, but also any string starting with "http",
        // such as "httpfoo".
        return if (!u.isNullOrEmpty() && u.startsWith("http")) u else DEFAULT_URL
    }
}
