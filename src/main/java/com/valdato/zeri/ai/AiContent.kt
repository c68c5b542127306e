/*
 * Holds the fixed content behind the AI tab: option tiles, preset answer segments, ranked pick
 * results, knowledge cards and grouped history. The question page passes a mode string and the ke
 * flag to userTextFor, summaryFor and segmentsFor; each returns null for a mode it does not
 * handle, and "qa" gets text and segments but no summary card. Answer bodies are lists of
 * AiSegment, each built from AiPart pieces that are plain text, bold text or a term.
 */
package com.valdato.zeri.ai

import com.valdato.zeri.R

/**
 * AI Tab 静态数据：快捷选项、计划表/答案内容，以及问答页
 * 需要的入参（userText / summary）。
 */

object AiContent {

    // 快捷选项：渐变背景与图标均为 drawable 资源。
    val OPTS: List<AiOption> = listOf(
        AiOption("pick", "AI 智能择日", "按事项推荐吉日", R.drawable.grad_app_red, R.drawable.ic_ai_target),
        AiOption("today", "今日 AI 解读", "白话读懂这一天", R.drawable.grad_app_gold, R.drawable.ic_ai_cal),
        AiOption("qa", "AI 问答", "黄历择日随便问", R.drawable.grad_app_blue, R.drawable.ic_ai_chat),
        AiOption("common", "择日常识", "入门知识与术语", R.drawable.grad_app_green, R.drawable.ic_ai_bulb)
    )

    /**
     * Uses first, so a key not in OPTS ("pick", "today", "qa", "common") throws
     * NoSuchElementException instead of returning null; "common" has a tile here but no entry in
     * the mode lookups below.
     */
    fun opt(key: String): AiOption = OPTS.first { it.key == key }

    // ── 答案：总评 / 为什么宜 / 注意 / 建议
    private fun plainPart(text: String): AiPart = AiPart(text = text)
    /**
     * Same as plainPart but with bold set to true.
     */
    private fun boldPart(text: String): AiPart = AiPart(text = text, bold = true)
    /**
     * Fills only term and leaves text and bold to AiPart's defaults.
     */
    private fun termPart(term: String): AiPart = AiPart(term = term)

    /**
     * Returned by segmentsFor("today", false). The four segments use keys "t", "y", "j", "s" for
     * the summary, reasons, cautions and advice headings.
     */
    private val ANSWER_TODAY: List<AiSegment> = listOf(
        AiSegment(
            "t", "总评",
            listOf(
                plainPart("今天 "), termPart("乙巳日"), plainPart("（农历四月十五），"),
                boldPart("整体偏吉、小吉之日"), plainPart("，宜喜庆、修造、祈福类，办喜事大方向是好的。"),
            ),
        ),
        AiSegment(
            "y", "为什么宜",
            listOf(
                plainPart("当日吉神旺："), termPart("月德合"), plainPart("（福庆之神）、"),
                termPart("龙德"), plainPart("（解厄护身）、"), termPart("福厚"), plainPart(" 同到，黄历把结婚、纳采、祈福、移徙等列入宜办。"),
            ),
        ),
        AiSegment(
            "j", "需要注意",
            listOf(
                plainPart("凶神有 "), termPart("月建"), plainPart("、「嫁娶周堂」、"), termPart("受死"),
                plainPart("，并非不能办，而是要避讲究：嫁娶择吉时、长辈按周堂习俗略避即可。"),
            ),
        ),
        AiSegment(
            "s", "综合建议",
            listOf(
                plainPart("优先选「丑、申、酉」等贵时，避开正冲生肖「猪（亥）」的人与时辰；同日「忌动土、出行」，搬迁请另择日。"),
            ),
        ),
    )

    /**
     * Returned by segmentsFor("today", true), the date-plan reading. It uses the same four keys as
     * ANSWER_TODAY, but with different heading text.
     */
    private val ANSWER_KE: List<AiSegment> = listOf(
        AiSegment(
            "t", "这堂课好不好",
            listOf(
                plainPart("「旧址动土」这堂日课，"), boldPart("主事丁巳、用事大吉"),
                plainPart("，多见吉星拱照，可放心采用。"),
            ),
        ),
        AiSegment(
            "y", "吉的地方",
            listOf(
                plainPart("主事年命丁巳见年支午为 "), termPart("禄堂"), plainPart("，又见日、月天干壬为 "),
                termPart("天乙贵人"), plainPart(" 之进贵，年柱丙午为真禄，皆主和顺得助。"),
            ),
        ),
        AiSegment(
            "j", "要留意",
            listOf(
                plainPart("丁巳在月支辰处犯 "), termPart("命煞"), plainPart("（凶），所幸课中有三合六合贵人可权用化解，影响不大。"),
            ),
        ),
        AiSegment(
            "s", "建议",
            listOf(
                plainPart("动土吉时可取「真禄马贵到方」所列时辰，开工前按习俗祭祀祈福更稳妥。")
            ),
        ),
    )

    // ── 智能择日的结果摘要
    private val PICK_SUMMARY: List<AiSegment> = listOf(
        AiSegment(
            "t", "",
            listOf(
                plainPart("首选 "), boldPart("6/1（丙午日）"), plainPart("，岁德当值最稳；若想要周末，可考虑 6/9。三个日子都已避开你的正冲生肖。"),
            ),
        )
    )

    /**
     * The last values run 95, 88, 80, so the list is already in descending order. That order
     * matches the summary's "sorted by suitability" and PICK_SUMMARY naming 6/1 first.
     */
    val PICK_RESULTS: List<PickResult> = listOf(
        PickResult("6/1", "四月十六", "丙午日 · 上吉", "岁德+天德合，宜嫁娶入宅", 95),
        PickResult("6/9", "四月廿四", "甲寅日 · 次吉", "三合得力，忌项少", 88),
        PickResult("6/15", "四月卅", "庚申日 · 可用", "需避正冲，余皆宜", 80),
    )

    // ── 择日常识
    val COMMON_CARDS: List<CommonCard> = listOf(
        CommonCard("什么是「宜」与「忌」？", "3 分钟看懂黄历最基础的两栏"),
        CommonCard("「冲煞」到底冲的是谁？", "属相相冲与化解办法"),
        CommonCard("吉神 / 凶神 入门 20 个", "岁德、天德合、月建、受死…"),
        CommonCard("择日的基本流程", "选事项 → 看宜忌 → 定吉时"),
    )

    // ── 历史（HISTORY）
    val HISTORY: List<HistoryGroup> = listOf(
        HistoryGroup("今天", listOf(
            HistoryItem("今日解读", "解读今天乙巳日宜忌", "今天整体偏吉，宜喜庆、修造类…", "12:02"),
            HistoryItem("智能择日", "嫁娶 · 2026年6月吉日", "已为你筛选 3 个吉日，首选 6/1…", "10:18"),
        )),
        HistoryGroup("近 7 天", listOf(
            HistoryItem("AI问答", "今天适合搬家吗？", "不太建议，黄历忌动土出行…", "5月29日"),
            HistoryItem("日课解读", "旧址动土日课 好不好", "主事丁巳、用事大吉，可采用…", "5月27日"),
            HistoryItem("择日常识", "冲煞是什么意思", "冲煞指流日地支与属相相冲…", "5月25日"),
        )),
    )

    // ── 问答页按模式取用的数据
    /** 各模式下用户消息的默认正文；ke 表示日课解读，未知模式返回 null。 */
    fun userTextFor(mode: String, ke: Boolean): String? = when (mode) {
        "today" -> if (ke) "这堂「旧址动土日课」吉不吉？能用吗？" else "解读今天（5月31日 · 乙巳日）适不适合办事？"
        "qa" -> "今天适合搬家吗？"
        "pick" -> "想在 2026 年 6 月办「嫁娶」，帮我挑几个吉日"
        else -> null
    }

    /** today 带来源的卡片；pick 的计划表摘要；qa 无卡片。 */
    fun summaryFor(mode: String, ke: Boolean): Pair<String, String>? = when (mode) {
        "today" -> if (ke) "旧址动土日课 · 主事丁巳" to "择日详情带入 · AI 白话复核"
        else "乙巳日 · 2026年5月31日" to "农历四月十五 · 黄历带入"
        "pick" -> "嫁娶 · 2026 年 6 月" to "已按适宜度为你排序"
        else -> null
    }

    /**
     * The ke flag only picks between the two "today" answers and is ignored otherwise. For
     * example, ("today", true) gives ANSWER_KE, while ("qa", true) still gives ANSWER_QA. Any
     * other mode gives null.
     */
    fun segmentsFor(mode: String, ke: Boolean): List<AiSegment>? = when (mode) {
        "today" -> if (ke) ANSWER_KE else ANSWER_TODAY
        "qa" -> ANSWER_QA
        "pick" -> PICK_SUMMARY
        else -> null
    }

    /**
     * A single segment with an empty heading, the same shape as PICK_SUMMARY. It is declared after
     * segmentsFor, which is fine because that function reads it only when called, after the object
     * has finished initializing.
     */
    private val ANSWER_QA: List<AiSegment> = listOf(
        AiSegment(
            "t", "",
            listOf(
                plainPart("今天（乙巳日）"), boldPart("不太建议搬家入宅"), plainPart("。虽然当日有 "), termPart("月德合"),
                plainPart(" 等吉神，但黄历明确「忌动土、出行」，搬迁涉及动迁；建议另择「宜入宅、移徙」之日，例如近期的乙酉、己丑日更稳妥。"),
            ),
        )
    )

}
