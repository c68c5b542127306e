/*
 * Provides the pure logic behind an invitation and reward screen. It extracts and validates
 * six-character invite codes, converts money between cents and yuan text, maps server status
 * strings to display text and tones, assembles rule texts, and masks personal fields in log lines.
 * One stateless object holds everything, and every switch (cash tier, signed, points enabled) is
 * passed in as a parameter defaulting to POINTS_ENABLED, so each function can be tested alone.
 * Money travels as Long cents: typed text goes through yuanInput and then centsOf, and cents come
 * back as text through yuan or yuanPlain.
 */
package com.valdato.zeri.dist

import com.google.gson.JsonElement
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 推广中心纯逻辑：邀请码 / 剪贴板 / 金额排版 / 状态与标签语义 / 规则文案。
 * 判定所需的开关都显式传入，便于单测。
 */
object DistCore {
    /**
     * Default display zone for statusView, md, mdhm and recentMonths; callers may pass another
     * TimeZone.
     */
    val CN: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")
    const val CODE_LEN = 6
    /**
     * normCode accepts a code only if every one of its CODE_LEN characters appears in this string.
     */
    const val CODE_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"   // 去 O/0/1/I 防混淆
    const val WITHDRAW_MIN_CENT = 10000L                // 最低提现 100 元（单位：分）
    const val VIA_PASTE = "paste"                       // 关联来源：口令/剪贴板带入
    const val VIA_MANUAL = "manual"                     // 关联来源：手输
    const val APP = "zeri"                              // 本端标识
    const val PLAT = "android"
    /**
     * Default for every pointsEnabled parameter below; while it is false, heroMode never returns
     * POINTS and rewardTabs is empty.
     */
    const val POINTS_ENABLED = false
    const val PROMOTER_AGREEMENT_URL = "https://app.example/zeriapi/zr/legal/promoter_agreement"
    const val CASH_SETTLE_NOTE = "推广服务费（结算方式以《推广服务协议》为准）"
    const val CASH_WITHDRAW_NOTE = ""
    const val WITHDRAW_CONFIRM_NOTE = "个税与实发金额以服务端计算及财务审核结果为准；提交后可在「提现记录」查看进度。"
    private const val CASH_FORM = "签约推广员（实名认证并签署《推广服务协议》）获得推广服务费，满 100 元可在本页申请提现，每自然月 1 次，平台按劳务报酬代扣个人所得税后转账至本人银行卡。"
    private const val RULE_WHO = "注册即可邀请好友，免费，与是否购买会员无关。把你的专属链接或邀请码分享给好友即可。"

    /**
     * The lookarounds reject a six-character run that touches another letter or digit, so longer
     * tokens are not cut apart. The class admits lowercase letters and O or I, which normCode then
     * uppercases or rejects.
     */
    private val CLIP_RE = Regex("(?<![A-Za-z0-9])([A-Za-z2-9]{6})(?![A-Za-z0-9])")   // 剪贴板口令中的邀请码
    /**
     * Only the first match is normalized; if that one fails normCode the result is "" even if a
     * later run would pass. Null text gives "".
     */
    fun codeFromClipboard(text: String?) = CLIP_RE.find(text ?: "")?.groupValues?.get(1)?.let(::normCode) ?: ""
    /**
     * Clipboard-style extraction is tried first; only when it yields "" is the whole input
     * normalized as a bare code.
     */
    fun codeFromInput(text: String?) = codeFromClipboard(text).ifEmpty { normCode(text) }
    const val SHARE_TITLE = "我在用示例择日，推荐给你"   // 分享标题
    const val SHARE_DESC = "良辰吉日，一查便知 · 黄历宜忌 · 专业择日 · 日课详解"
    /**
     * Picks '&' or '?' depending on whether the link already has a query, e.g. ".../i?c=AB"
     * becomes ".../i?c=AB&a=zeri&ch=link"; a blank link gives "".
     */
    fun shareUrl(inviteUrl: String, ch: String = "link"): String =
        if (inviteUrl.isBlank()) "" else "$inviteUrl${if (inviteUrl.contains('?')) "&" else "?"}a=zeri&ch=$ch"
    // 收款资料的单独同意文案
    const val PAYEE_CONSENT_TEXT = "我已阅读并单独同意示例运营方为支付推广服务费及依法代扣代缴个人所得税，收集、使用我的姓名、身份证号码、银行卡号等敏感个人信息（加密存储，仅提供给银行转账与税务机关申报）。"

    /** 邀请码规范化：转大写，必须 CODE_LEN 位且全部字符在 CODE_ALPHABET 内，否则返回空串。 */
    fun normCode(raw: String?): String {
        val u = (raw ?: "").replace(Regex(""), "").uppercase(Locale.ROOT)
        // The length check runs after uppercasing, so case never changes the outcome.
        if (u.length != CODE_LEN) return ""
        return if (u.all { it in CODE_ALPHABET }) u else ""
    }
    /** 金额：分 → 元文本，负数前置 '-'。 */
    fun yuan(cent: Long): String {
        // The absolute value is formatted and the sign is prefixed afterwards, so the cents part
        // never shows a minus.
        val neg = cent < 0; val c = if (neg) -cent else cent
        // Example: 123456 cents → group(1234) = "1,234" plus ".56" → "1,234.56"; 5 cents → "0.05".
        val s = String.format("%s.%02d", group(c / 100), c % 100)
        return if (neg) "-$s" else s
    }
    fun yuanSign(cent: Long): String = if (cent < 0) "" + yuan(-cent) else "" + yuan(cent)
    fun points(n: Long): String = if (n < 0) "-${group(-n)}" else group(n)
    /**
     * Locale.US fixes the thousands separator as a comma whatever the device locale.
     */
    private fun group(n: Long): String = String.format(Locale.US, "%,d", n)
    /** 百分比文本：整数不带小数，否则去掉末尾 0。 */
    fun pct(v: Double): String = if (v % 1.0 == 0.0) "${v.toLong()}%" else String.format(Locale.US, "", v).trimEnd('0').trimEnd(*charArrayOf()) + "%"

    // ===== 视图语义 =====
    enum class HeroMode { CASH, POINTS, INVITE_ONLY }
    // 普通用户无邀请奖励时的提示
    const val NORMAL_NO_REWARD = "普通用户暂不发放邀请奖励。邀请好友后可在本页查看邀请人数。"
    /**
     * Used by memberRateClause when the tier kind is unknown or the given rate is not positive.
     */
    const val DEFAULT_RATE_PCT = 30.0

    /**
     * The cash tier takes precedence over points; with both off the hero shows invite counts only.
     */
    fun heroMode(isCash: Boolean, pointsEnabled: Boolean = POINTS_ENABLED): HeroMode =
        if (isCash) HeroMode.CASH else if (pointsEnabled) HeroMode.POINTS else HeroMode.INVITE_ONLY

    /**
     * The rate is appended only for the cash tier or when points are on.
     */
    fun heroTag(signed: Boolean, isCash: Boolean, ratePct: Double, pointsEnabled: Boolean = POINTS_ENABLED): String {
        var t = if (signed) "" else ""
        if (isCash || pointsEnabled) t += "" + pct(ratePct)
        return t
    }
    fun rewardsEntrySub(signed: Boolean, pointsEnabled: Boolean = POINTS_ENABLED): String =
        if (!pointsEnabled) "" else if (signed) "" else ""

    /** 「我的邀请/奖励」默认 Tab：现金档 → 现金；免费档 → 积分(隐藏时现金)。 */
    fun defaultRewardKind(isCash: Boolean, pointsEnabled: Boolean = POINTS_ENABLED): String = if (!isCash && pointsEnabled) "points" else "cash"
    /**
     * With points off there are no tabs at all, and defaultRewardKind then falls back to "cash".
     */
    fun rewardTabs(pointsEnabled: Boolean = POINTS_ENABLED): List<Pair<String, String>> =
        if (pointsEnabled) listOf("points" to "", "cash" to "") else emptyList()
    /** 被邀人行奖励文案：返 null=不渲染；reward=0 且 !paid → 占位文案。 */
    fun teamRewardText(cashKind: Boolean, reward: Long, paid: Boolean, pointsEnabled: Boolean = POINTS_ENABLED): String? {
        // Null tells the caller to render no reward cell, which happens for a non-cash row while
        // points are off.
        if (!cashKind && !pointsEnabled) return null
        // Checked before formatting so an unpaid zero reward shows the placeholder rather than
        // "+0.00".
        if (reward == 0L && !paid) return ""
        // A '+' is prefixed for zero and positive values, e.g. cash 1500 → "+15.00"; points are
        // grouped, e.g. 2000 → "+2,000".
        return if (cashKind) "${if (reward < 0) "" else "+"}${yuanSign(reward)}" else "${if (reward < 0) "" else "+"}${points(reward)}"
    }
    /** 我的邀请页提示：普通用户 → 暂无奖励说明；推广档 → 奖励规则摘要。 */
    fun centerNote(isCash: Boolean, freezeDays: Int, pointsEnabled: Boolean = POINTS_ENABLED): String =
        if (!isCash && !pointsEnabled) NORMAL_NO_REWARD
        else "奖励只按你直接邀请的好友实付金额计算，不按邀请人数发放；好友付款满 ${freezeDays} 天后入账，期间发生退款将自动扣回。"

    /** 「规则」页条目：普通用户只有三条；推广档给出完整规则。 */
    fun rulesItems(isCash: Boolean?, ratePct: Double, freezeDays: Int, bindDays: Int, pointsEnabled: Boolean = POINTS_ENABLED): List<Pair<String, String>> {
        // 关联期限对所有用户都要告知
        val bindGateWarning = Pair("" ,"新用户首次登录后可在邀请页填写好友的邀请码（选填），跳过后不能再补填；注册超过 ${bindDays} 天的账号不能关联。每人只能关联一位邀请人，关联后不可修改，不能填写自己的邀请码。")
        // An unknown tier (null) counts as non-cash here, so such users get the short three-item
        // list while points are off.
        if (!pointsEnabled && isCash != true) return listOf(
            Pair("" ,RULE_WHO),
            Pair("" ,NORMAL_NO_REWARD),
            bindGateWarning)

        // 推广档：只按「直接邀请」的实付计算，不看邀请人数
        val kind = if (isCash == null) null else if (isCash) "cash" else "points"
        // The points switch decides whether the points sentence precedes CASH_FORM or a no-reward
        // sentence follows it.
        val noReward = if (pointsEnabled) "普通用户获得积分，100 积分 = 1 元，永久有效，不可兑换为现金、不可转让。" +
                CASH_FORM
            else CASH_FORM + "普通用户暂不发放邀请奖励。"
        // List order is the display order; bindGateWarning appears in both branches so every user
        // sees the binding deadline.
        return listOf(
            Pair("" ,RULE_WHO),
            Pair("只奖励直接邀请", "只按你直接邀请的好友的实付金额计算奖励，不按邀请人数发放；好友再邀请来的人不计入你的奖励。"),
            Pair("" ,"好友购买会员或好物均可计奖，按实付金额的一定比例计算：" +
                "${memberRateClause(kind, ratePct, pointsEnabled)}；好物订单按各商品单独设定的比例计算，部分商品不参与，好物实付不含运费。"),
            Pair("" ,noReward),
            Pair("" ,""),
            Pair("" ,"${freezeDays} 天且未退款后入账；冻结期内好友退款，对应奖励自动作废。"),
            Pair("" ,"入账后好友退款，已发放的奖励会按退款比例扣回，余额可能出现负数；负数期间不能${if (pointsEnabled) "" else ""}"),
            bindGateWarning,
            Pair("" ,(if (pointsEnabled) "邀请奖励（积分与现金）仅限本人账号使用，不可转让给他人。" else "推广服务费仅限本人账号使用，不可转让给他人。")))
    }

    /** 会员订单的计奖比例说明；比例缺省或非正时按 DEFAULT_RATE_PCT。 */
    fun memberRateClause(kind: String?, ratePct: Double, pointsEnabled: Boolean = POINTS_ENABLED): String = when {
        // Branch order matters: the cash tier wins first, then points being off, and only then is
        // a percentage shown.
        kind == "cash" -> "会员订单按你所在档位比例计算"
        !pointsEnabled -> "会员订单，签约推广员按所在档位比例计算"
        // Example: with no kind the default is used, pct(30.0) → "30%".
        kind == null -> "" + pct(DEFAULT_RATE_PCT) + ""
        else -> "" + pct(if (ratePct > 0.0) ratePct else DEFAULT_RATE_PCT) + ""
    }

    /** 已付款/总数 的百分比（total<=0 → ""）。 */
    fun rate(paid: Int, total: Int): String =
        if (total <= 0) "" else "${Math.round(paid * 100.0 / total)}%"
    /** 头像字符：去空白后的首字，空 → 空串。 */
    fun initial(name: String?): String {
        // Trimming first means a name of only spaces gives "" rather than a blank character.
        val s = name?.trim().orEmpty()
        return if (s.isEmpty()) "" else s.first().toString()
    }
    /** 入账明细：bucket → 用户可读的来源名。 */
    fun bucketLabel(bucket: String?): String = when (bucket) {
        "luopan" -> ""
        "sancai" -> ""
        "mall" -> ""
        "zeri" -> ""
        else -> ""   // 其余 bucket 统一兜底，不露技术 tag
    }
    /** 获客渠道标签。 */
    fun appLabel(app: String?): String =
        if (app == "luopan") "" else if (app == "zeri") "" else ""
    /** 收益记录状态：文案、色调、是否划线。 */
    enum class Tone { FROZEN, SETTLED, BACK }
    /**
     * strike asks the row to draw its amount struck through; statusView sets it for full reversals
     * and voids.
     */
    data class StatusView(val text: String, val tone: Tone, val strike: Boolean)
    /**
     * A partial reversal needs 1 ≤ reversed < amount: amount 1000 with reversed 300 is partial and
     * not struck, while reversed 1000 (or 0) counts as full. An unknown status is shown verbatim
     * in the BACK tone, and null shows "".
     */
    fun statusView(status: String?, amount: Long, reversed: Long, frozenUntil: Long, tz: TimeZone = CN): StatusView = when (status) {
        "frozen" -> StatusView("" + md(frozenUntil, tz) + "", Tone.FROZEN, false)
        "reversed" -> if (reversed in 1 until amount) StatusView("好友部分退款 · 已扣回部分", Tone.BACK, false)
            else StatusView("好友退款 · 已扣回", Tone.BACK, true)
        "void" -> StatusView("好友退款 · 已作废", Tone.BACK, true)
        else -> if (status == "settled") StatusView("", Tone.SETTLED, false)
                else StatusView(status ?: "", Tone.BACK, false)
    }
    /** 实结算金额（分）：void 归零，否则 amount - reversed。 */
    fun netOf(status: String?, amount: Long, reversed: Long): Long = if (status == "void") 0L else amount - reversed

    /** 时间格式化，p 为 SimpleDateFormat 模式，sec=秒时间戳，tz=显示时区。 */
    private fun fmt(p: String, sec: Long, tz: TimeZone): String {
        // Zero or negative timestamps mean "not set" and render as empty text.
        if (sec <= 0) return ""
        // A new formatter is built on each call, so no mutable SimpleDateFormat is shared between
        // threads.
        val f = SimpleDateFormat(p, Locale.CHINA)
        f.timeZone = tz
        // Timestamps are in seconds; Date expects milliseconds.
        return f.format(Date(sec * 1000))
    }
    /** 秒时间戳 → 日期文本（纯展示）。 */
    fun md(sec: Long, tz: TimeZone = CN): String = fmt("", sec, tz)
    /** 秒时间戳 → 日期时间文本（纯展示）。 */
    fun mdhm(sec: Long, tz: TimeZone = CN): String = fmt("", sec, tz)
    /** 最近 n 个自然月的 key（新 → 旧）。 */
    fun recentMonths(nowMs: Long, n: Int = 12, tz: TimeZone = CN): List<String> {
        val cal = Calendar.getInstance(tz)
        cal.timeInMillis = nowMs
        // Pinning the day to 1 keeps the month steps from clamping or skipping when "now" falls on
        // the 29th to 31st.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        return (0 until n).map {
            // The key is read before stepping back, so the first entry is the current month; a
            // January "now" yields that January, then December of the previous year.
            val key = String.format("%04d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
            cal.add(Calendar.MONTH, -1)
            key
        }
    }
    /** 年月 key → 展示文本（月份去前导 0）；长度不是 7 返回空串。 */
    fun monthLabel(ym: String): String {
        // Expects exactly the "YYYY-MM" shape produced by recentMonths.
        if (ym.length != 7) return ""
        // The month digits start after the dash; trimStart drops a leading zero, so "05" becomes
        // "5".
        return ym.substring(0, 4) + "" + ym.substring(5).trimStart('0') + ""
    }

    /** Json 布尔宽容（真=true/非 0 数字/"true"/"1"；其余 false）。 */
    fun flag(e: JsonElement?): Boolean {
        // JSON null, arrays and objects all count as false.
        if (e == null || e.isJsonNull || !e.isJsonPrimitive) return false
        val p = e.asJsonPrimitive
        if (p.isBoolean) return p.asBoolean
        // Any non-zero number is true, including 0.5 or -1.
        if (p.isNumber) return p.asDouble != 0.0
        val s = p.asString.trim()
        // Only "1" or "true" in any letter case is true; "yes" or "0" is false.
        return s == "1" || s.equals("true", true)
    }
    /** 关联来源：当前输入与粘贴带入的码一致 → paste；否则 → manual。 */
    fun bindVia(pastedCode: String, currentCode: String): String =
        if (pastedCode.isNotEmpty() && pastedCode == currentCode) VIA_PASTE else VIA_MANUAL

    /** 顶部邀请人行：有昵称时显示昵称与邀请码，无昵称只显码。 */
    fun inviterLine(name: String?, code: String): String {
        // A name of only spaces is treated as missing, so only the code is shown.
        val n = name?.trim().orEmpty()
        return if (n.isEmpty()) "" + code else "" + n + "" + code
    }

    /**
     * 元输入净化：去非法字符 + 首位点补 0 + 整数至多 8 位 + 小数至多两位。
     */
    fun yuanInput(raw: String): String {
        val sb = StringBuilder()
        // dot records whether the first '.' was kept; int and dec count digits on each side of it.
        var dot = false; var int = 0; var dec = 0
        for (c in raw) when {
            // Only the first dot is kept, and a leading dot gets a "0" in front: ".5" → "0.5".
            c == '.' && !dot -> { if (sb.isEmpty()) sb.append('0'); sb.append(c); dot = true }
            c.isDigit() && dot -> if (dec < 2) { sb.append(c); dec++ }   // 小数超过两位的丢弃
            // Integer digits beyond eight are dropped: "123456789" → "12345678". Other characters
            // and any later dots fall to the empty branch.
            c.isDigit() && int < 8 -> { sb.append(c); int++ }
            else -> {}
        }
        // Example: "a.5x67" → "0.56". A trailing dot such as "12." can survive here; centsOf
        // rejects it.
        return sb.toString()
    }

    /** 元字符串 → 分；格式不合法返 null。 */
    fun centsOf(yuan: String?): Long? {
        val t = (yuan ?: "").trim()
        // Uses the same 8-digit and 2-decimal limits as yuanInput, but a bare trailing dot or an
        // empty string returns null.
        if (!t.matches(Regex("\\d{1,8}(\\.\\d{1,2})?"))) return null
        val parts = t.split('.')
        // The fraction is right-padded to two digits: "43.4" → 4300 + 40 = 4340, and "43" → 4300.
        return parts[0].toLong() * 100 + (parts.getOrNull(1) ?: "").padEnd(2, '0').take(2).toLong()
    }
    /** 分 → 原金额元串（4300 → "43"，4340 → "43.4"，无千分位）：回填输入框专用，不用 yuan()。 */
    fun yuanPlain(cent: Long): String = if (cent <= 0) "0" else if (cent % 100 == 0L) "${cent / 100}"
        else if (cent % 10 == 0L) "${cent / 100}.${cent % 100 / 10}" else String.format("${cent / 100}", cent % 100)

    /** 提现状态：server 给 status_text 用之；缺失时按 status 映射。 */
    fun withdrawStatusLabel(status: String?, statusText: String?): String =
        statusText?.trim().takeIf { !it.isNullOrEmpty() } ?: when (status) {
            "pending" -> ""; "approved" -> "已通过待打款"; "paid" -> ""; "rejected" -> ""
            else -> status.orEmpty()
        }
    /** 状态色 bucket：已打款=SETTLED，驳回=BACK，其余=FROZEN。 */
    fun withdrawTone(status: String?): Tone = when (status) {
        "paid" -> Tone.SETTLED; "rejected" -> Tone.BACK; else -> Tone.FROZEN
    }
    /** 银行卡行：银行名 + 卡号尾号（无尾号时只有银行名），空段省略。 */
    fun cardLine(bank: String?, tail: String?): String {
        val b = bank?.trim().orEmpty()
        val t = tail?.trim().orEmpty()
        // Blank parts are filtered out before joining, so a missing bank name leaves no leading
        // space.
        return listOf(b, if (t.isEmpty()) "" else "" + t).filter { it.isNotEmpty() }.joinToString(" ")
    }

    // ===== 收款资料：规整 / 校验 / 日志脱敏 =====
    /** 身份证 / 银行卡号录入规整。 */
    fun normDigits(s: String?): String = (s ?: "").replace(Regex("[\\s-]"), "")
    /**
     * Length is counted after trimming, from 2 to 30 inclusive.
     */
    fun nameOk(s: String?) = (s ?: "").trim().length in 2..30
    /**
     * After spaces and hyphens are removed, the value must be 17 digits followed by a digit or
     * X/x.
     */
    fun idCardOk(s: String?) = normDigits(s).matches(Regex("\\d{17}[\\dXx]"))
    /**
     * Accepts 12 to 19 digits after spaces and hyphens are removed.
     */
    fun bankCardOk(s: String?) = normDigits(s).matches(Regex("\\d{12,19}"))

    /**
     * A form value runs up to the next '&' or whitespace.
     */
    private val LOG_FIELD_FORM = Regex("\\b(real_name|id_card|bank_card|bank_branch)=([^&\\s]*)")
    /**
     * Matches only quoted string values, so a sensitive field sent as a JSON number is left to the
     * later masks.
     */
    private val LOG_FIELD_JSON = Regex("\"(real_name|id_card|bank_card|bank_branch)\"\\s*:\\s*\"[^\"]*\"")
    private val LOG_LONG_DIGITS = Regex("")
    private val LOG_PHONE = Regex("")
    /**
     * Case-insensitive; the longer key names come first in the alternation, and values shorter
     * than six characters are not masked.
     */
    private val LOG_TOKEN = Regex("(?i)(refreshToken|accessToken|token)([\"']?\\s*[:=]\\s*[\"']?)([A-Za-z0-9._\\-]{6,})")

    /**
     * 日志脱敏：姓名/证件/卡号/分行、token、手机号、长数字一律脱敏。
     */
    fun maskLog(line: String?): String {
        // Null gives "". Named fields are masked first, then tokens, then phone numbers, then long
        // digit runs.
        var s = line ?: ""
        // 表单体（real_name=&id_card=&bank_card=&bank_branch=）
        s = s.replace(LOG_FIELD_FORM) { it.groupValues[1] + "=***" }
        s = s.replace(LOG_FIELD_JSON) { "\"" + it.groupValues[1] + "" }
        // Keeps the key and its separator or quote and hides the value, e.g. "token=abc123xyz" →
        // "token=***".
        s = s.replace(LOG_TOKEN) { "" + it.groupValues[1] + it.groupValues[2] + "***" }
        s = s.replace(LOG_PHONE) { it.value.take(3) + "****" + it.value.takeLast(4) }
        s = s.replace(LOG_LONG_DIGITS) { "****" + it.value.takeLast(4) }
        return s
    }

    // ===== 视图判定（纯函数，可测）=====
    /** 收款资料提交门禁：必须已单独同意，busy 防连点重发。 */
    fun payeeCanSubmit(consented: Boolean, busy: Boolean): Boolean = consented && !busy
    /** 服务器要求弹邀请且本地尚未处理过时才弹。 */
    fun shouldOpenInvite(serverShow: Boolean, handledLocally: Boolean): Boolean = serverShow && !handledLocally
    /** 我的奖励入口行：已签推广员 或 现金档 或 积分开启时显示。 */
    fun showRewardsEntry(signed: Boolean, isCash: Boolean, pointsEnabled: Boolean = POINTS_ENABLED): Boolean =
        pointsEnabled || signed || isCash
}
