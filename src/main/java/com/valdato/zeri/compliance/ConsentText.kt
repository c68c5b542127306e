/*
 * Holds the fixed Chinese text for the first-run consent screen, the refusal prompt, the optional
 * analytics choice and the privacy settings page. noticeParts splits the content notice into a
 * plain lead and a tail that starts at the disclaimer, and finds the range inside that tail to
 * emphasise. RULE joins an intro, the bulleted PRIVACY_ITEMS and an outro into one
 * newline-separated block.
 */
package com.valdato.zeri.compliance

/** 隐私合规对齐文案。 */
object ConsentText {

    const val TITLE = "欢迎使用中观择日"
    const val SUBTITLE = "使用前请阅读并同意以下内容"

    const val SEC_NOTICE = "一、内容说明"
    const val SEC_PRIVACY = "二、个人信息保护"

    /** 第一章节：内容性说明 ——「中观择日」是什么、内容来源、免责。 */
    fun noticeParts(
        long: String =
            "中观择日是传统历法与民俗文化工具。黄历宜忌、建除十二神、黄道黑道、神煞等内容，" +
                "主要依据清乾隆年间官修《钦定协纪辨方书》（收入《四库全书》），并参考传统择日诸家，按原书规则整理呈现。" +
                "上述内容属于中华传统历法知识，仅供传统文化爱好者学习研究使用，不具有预测吉凶、改变命运的功能，" +
                "也不构成婚嫁、营建、出行、医疗、投资等任何事项的决策建议。请崇尚科学、理性看待，" +
                "本应用不对您据此作出的任何决定承担责任。"
    ): Triple<String, String, IntRange?> {
        // The split marker is the start of the disclaimer sentence. An index of -1 (not found) or
        // 0 (nothing before it) returns the whole text as the lead, with an empty tail and no
        // range.
        val idx = long.indexOf("上述内容")
        if (idx <= 0) return Triple(long, "", null)
        val body = long.substring(0, idx)
        val bold = long.substring(idx)
        // 仅加粗免责定性一句：「不具有预测吉凶、改变命运的功能，也不构成…决策建议。」（免责结论）
        val tailMark = "不具有预测吉凶"
        val tailStart = bold.indexOf(tailMark)
        // maxOf keeps the search start valid when the first mark is missing (tailStart is -1).
        val tailEnd = bold.indexOf("决策建议。", startIndex = maxOf(tailStart, 0))
        // The range is relative to the tail string, not to long, and includes the closing phrase.
        // For example, tailStart 5 and tailEnd 20 give 5 until 25.
        val range = if (tailStart >= 0 && tailEnd > tailStart) {
            tailStart until (tailEnd + "决策建议。".length)
        } else null
        return Triple(body, bold, range)
    }

    /** 第二章节：隐私规则。 */
    val PRIVACY_ITEMS: List<String> = listOf(
        "手机号码：注册登录、找回账号",
        "设备信息与服务日志：安全核验、故障排查与服务运行统计",
        "微信账号标识：微信登录（微信开放平台SDK，亦用于微信支付、分享、联系客服）",
        "订单信息：购买会员时（微信支付、支付宝SDK）",
        "头像：拍照/选图通过系统相机与相册界面完成，本应用不申请相机与存储权限",
        "剪贴板：本应用不会自动读取剪贴板，仅在您于「填写邀请码」页点击「粘贴」时读取，用于填入好友的邀请码；或在收货地址点击「识别填入」且识别框为空时读取，用于识别填入收货信息",
        "使用统计与崩溃信息（腾讯Bugly）：仅在您勾选下方可选项后收集"
    )

    /** 隐私规则拼成的逐项多行文本。 */
    val RULE: String = (
        listOf("为提供服务，我们会在您使用相应功能时收集：") +
            PRIVACY_ITEMS.map { "· $it" } +
            ("上述权限均不会默认或强制开启收集信息，您可以随时在设备设置>应用管理中关闭授权，关闭后可能影响到部分功能的使用。我们不会出售您的个人信息。" +
                "详见《用户协议》与《隐私政策》及「我的-设置-第三方共享清单」。")
        ).joinToString("\n")

    const val REFUSE_TITLE = "需要您的同意"
    const val REFUSE_HINT =
        "中观择日需要您同意《用户协议》《隐私政策》并知悉内容说明后才能使用。「使用统计」为可选项，不勾选也能正常使用。"
    const val REFUSE_BACK = "返回查看"
    const val REFUSE = "不同意"

    /**
     * RULE writes out this intro and PRIVACY_OUTRO's text literally instead of referencing these
     * constants, so a wording change must be made in both places.
     */
    const val PRIVACY_INTRO = "为提供服务，我们会在您使用相应功能时收集："

    const val PRIVACY_OUTRO =
        "上述权限均不会默认或强制开启收集信息，您可以随时在设备设置>应用管理中关闭授权，关闭后可能影响到部分功能的使用。我们不会出售您的个人信息。" +
            "详见《用户协议》与《隐私政策》及「我的-设置-第三方共享清单」。"

    /**
     * Label for the unchecked-by-default analytics option; REFUSE_HINT tells the user it is not
     * required.
     */
    const val ANALYTICS_TITLE = "允许收集使用统计与崩溃信息（可选）"

    const val ANALYTICS_DESC = "用于统计功能使用情况、排查闪退，帮助改进产品。不勾选不影响任何功能，可随时在「设置 › 隐私设置」中更改。"

    const val AGREE = "同意并继续"

    // ---------- 隐私设置页 ----------
    const val SETTINGS_TITLE = "隐私设置"
    const val SETTINGS_SWITCH = "使用统计与崩溃信息"
    const val SETTINGS_SWITCH_DESC = "关闭后不再上传，不影响任何功能"
    /** 「内容说明」可随时重新查看的表述。 */
    const val SETTINGS_FOOT = "「内容说明」即首次打开时您同意的那段说明，可随时在此重新查看。"
}
