/*
 * Builds the ordered list of page-capture steps for the burial group of day-course types, plus an
 * optional closing tail, and returns null for any type outside the group. planCongChenBury first
 * works out shared inputs: the mountain and facing characters cut from sitLocation, and the
 * non-blank jizhu names. It then picks one branch by type, and that branch appends steps in
 * capture order. Most branches open with a fenjinStep page, may add an xianmingStep page, and then
 * add one page per name. The private helpers only build step and emit values. The tail is set only
 * when isGolden, and the result also carries pillarSubOf(type).
 */
package com.zg.daycourse.core

/** 日课「埋」组的从辰拍图步骤清单。 */

private const val XIUFANG_ZHUSHI_BURY = "Index/Fenxi/xiufang_zhushi"
private const val FENGSHUI_ZHUSHI_BURY = "Index/Fenxi/fengshui_zhushi"
private const val RIKE_ZHUSHI_BURY = "Index/Fenxi/rike_zhushi"

/** 先拍仙命页（anzangUrl1 非空时），再逐祭主拍 anzangUrl2 页的类型。 */
private val BURY_A = setOf(
    DayCourseEnum.RULIAN, DayCourseEnum.JIANJIAO, DayCourseEnum.QIZANHUOHUA,
    DayCourseEnum.YIJIU, DayCourseEnum.CHENGCHUFU
)

/** 最后一位祭主页带「参加人忌避」提示的类型。 */
private val BURY_JIBI = setOf(DayCourseEnum.RULIAN, DayCourseEnum.QIZANHUOHUA, DayCourseEnum.YIJIU)

/** 分金起手 + 仙命 + 风水逐祭主页，金版结尾真禄马贵到方。 */
private val BURY_B = setOf(DayCourseEnum.POTU, DayCourseEnum.ANZANG)

/** 本组全部类型。 */
private val BURY_ALL = BURY_A + BURY_B + setOf(
    DayCourseEnum.XIETUYUANFEN, DayCourseEnum.KAISHENGJI,
    DayCourseEnum.SHUBEI, DayCourseEnum.XIUFENZUOXIANG, DayCourseEnum.XIUFENFANGWEI
)

/** 组内返回步骤清单；非组内返 null。 */
fun planCongChenBury(
    type: DayCourseEnum,
    args: DayCourseArgs,
    time: String,
    isGolden: Boolean,
): CongChenPlan? {
    // Types outside BURY_ALL return null before any work, so a caller can try several group
    // planners in turn and take the first non-null plan.
    if (type !in BURY_ALL) return null
    val steps = mutableListOf<CongChenStep>()
    val xn = args.xianming
    // hasXm decides whether xianming pages emit good and bad stars or only accumulate, and it
    // gates several branches below.
    val hasXm = xn.isNotEmpty()
    // The mountain is the first character of sitLocation, and it is empty when sitLocation is
    // empty; for sitLocation "子山午向", shan is "子".
    val shan = args.sitLocation.takeIf { it.isNotEmpty() }?.substring(0, 1) ?: ""
    // The facing is the third character, read only when the length is over 2 so substring(2, 3)
    // stays in range; for "子山午向", xiang is "午", while a two-character location gives "".
    val xiang = args.sitLocation.takeIf { it.length > 2 }?.substring(2, 3) ?: ""
    // Blank names are dropped so no page is built with a bare suffix as its zhushi_time; the list
    // is mutable because the KAISHENGJI branch inserts the shouxing at the front.
    val names = args.jizhu.filter { it.isNotEmpty() }.toMutableList()
    // Every branch must assign tail or return, and Kotlin's definite-assignment check enforces
    // this for the val.
    val tail: CongChenTail?
    when {
        type in BURY_A -> {
            // The xianming page is added only for types that have an anzangUrl1; it passes empty
            // shan and xiang and is never sticky in this branch.
            if (type.anzangUrl1.isNotEmpty()) {
                steps += xianmingStep(time, xn, hasXm, type.anzangUrl1, "", "", sticky = false)
            }
            // 首位祭主页的仙命字段：没有仙命页时留空
            val firstXianming = if (type.anzangUrl1.isEmpty()) "" else xn + "-6-6"
            // Each name gets one page at anzangUrl2. Index 0 uses firstXianming, and later names
            // use xn plus the suffix. With a single name, that page is both first and last, so it
            // may also carry the avoidance hint.
            names.forEachIndexed { i, n ->
                val cat = type.anzangUrl2
                steps += CongChenStep(
                    shot = CongChenShot.RIKE,
                    url = cat,
                    params = mapOf(
                        "rike_time" to time, "zhushi_time" to n + "-06-06",
                        "xianming" to if (i == 0) firstXianming else xn + "-6-6"
                    ),
                    emit = jiXiongEmit(n, "祭主"),
                    extraJiBi = if (type in BURY_JIBI && i == names.lastIndex) "参加人忌避" else null,
                )
            }
            tail = null
        }
        type in BURY_B -> {
            // BURY_B types start with the fenjin page at anzangUrl2, using the separate shanChar
            // and xiangChar, not the characters cut from sitLocation.
            steps += fenjinStep(time, args, type.anzangUrl2, args.shanChar, args.xiangChar)
            // The xianming page needs both a xianming and a sitting location, since it sends shan
            // and xiang; it is sticky, so its results accumulate.
            if (hasXm && args.sitLocation.isNotEmpty()) {
                steps += xianmingStep(time, xn, hasXm, type.anzangUrl1, shan, xiang, sticky = true)
            }
            // With an empty sitLocation no per-name pages are built, so the plan holds only the
            // fenjin page.
            if (args.sitLocation.isNotEmpty()) {
                for (n in names) {
                    steps += CongChenStep(
                        CongChenShot.RIKE, FENGSHUI_ZHUSHI_BURY,
                        mapOf(
                            "rike_time" to time,
                            "zhushi_time" to n + "-06-06",
                            "xianming" to xn + "-06-06",
                            "shan" to shan, "xiang" to xiang
                        ),
                        emit = jiXiongEmit(n, "祭主"),
                        accumulate = true,
                    )
                }
            }
            // Only the golden variant ends with the true lu-ma-gui direction tail, taken from
            // MINGGUI_PLUS_SUIGUI.
            tail = if (isGolden) {
                CongChenTail("真禄马贵到方", ZhenLuSource.MINGGUI_PLUS_SUIGUI)
            } else {
                null
            }
        }
        // XIETUYUANFEN builds the same opening, but its xianming page is not sticky.
        type == DayCourseEnum.XIETUYUANFEN -> {
            steps += fenjinStep(time, args, type.anzangUrl2, args.shanChar, args.xiangChar)
            if (hasXm && args.sitLocation.isNotEmpty()) {
                steps += xianmingStep(time, xn, hasXm, type.anzangUrl1, shan, xiang, sticky = false)
            }
            // Its per-name pages send no shan, xiang or xianming, do not accumulate, and are built
            // even when sitLocation is empty.
            for (n in names) {
                steps += CongChenStep(
                    CongChenShot.RIKE, RIKE_ZHUSHI_BURY,
                    mapOf(
                        "rike_time" to time, "zhushi_time" to n + "-6-6"
                    ),
                    emit = jiXiongEmit(n, "祭主"),
                )
            }
            tail = null
        }
        // KAISHENGJI has no xianming page; the shouxing, when present, becomes one more name page.
        type == DayCourseEnum.KAISHENGJI -> {
            steps += fenjinStep(time, args, type.anzangUrl2, args.shanChar, args.xiangChar)
            // 寿星排在首位
            if (args.shouxing.isNotEmpty()) names.add(0, args.shouxing)
            if (args.sitLocation.isNotEmpty()) {
                names.forEachIndexed { i, n ->
                    steps += CongChenStep(
                        CongChenShot.RIKE, FENGSHUI_ZHUSHI_BURY,
                        mapOf(
                            "rike_time" to time,
                            "zhushi_time" to n + "-06-06",
                            "xianming" to xn + "-06-06",
                            "shan" to shan, "xiang" to xiang
                        ),
                        emit = jiXiongEmit(n, if (i == 0 && args.shouxing.isNotEmpty()) "寿星" else "主事"),
                        accumulate = true,
                    )
                }
            }
            tail = if (isGolden) {
                CongChenTail("真禄马贵到方", ZhenLuSource.MINGGUI_PLUS_SUIGUI)
            } else {
                null
            }
        }
        type == DayCourseEnum.SHUBEI -> {
            // SHUBEI passes xiangChar as both the shan and the xiang of its fenjin page.
            steps += fenjinStep(time, args, type.anzangUrl2, args.xiangChar, args.xiangChar)
            // With a xianming and a location, a sticky xianming page is built; otherwise an
            // accumulate-only page keyed on zuoxiang is added, but only if there are names. So no
            // xianming and no names gives just the fenjin page.
            if (hasXm && args.sitLocation.isNotEmpty()) {
                steps += xianmingStep(time, xn, hasXm, type.anzangUrl1, shan, xiang, sticky = true)
            } else if (names.isNotEmpty()) {
                // 无仙命时以坐向拍一张累计页
                steps += CongChenStep(
                    CongChenShot.RIKE, type.anzangUrl1,
                    mapOf(
                        "rike_time" to time,
                        "zhushi_time" to "-06-06",
                        "shan" to args.zuoxiang, "xiang" to ""
                    ),
                    emit = CongChenEmit.Accumulate,
                )
            }
            // These pages send only xiangChar as shan, and they are built whether or not
            // sitLocation is set.
            for (n in names) {
                steps += CongChenStep(
                    CongChenShot.RIKE, XIUFANG_ZHUSHI_BURY,
                    mapOf(
                        "rike_time" to time, "zhushi_time" to n + "-6-6",
                        "shan" to args.xiangChar
                    ),
                    emit = jiXiongEmit(n, "祭主"),
                    accumulate = true,
                )
            }
            // SHUBEI's golden tail reads from MINGGUI_PLUS_ZHENLU, not from the SUIGUI source that
            // most other branches use.
            tail = if (isGolden) CongChenTail("真禄马贵到方", ZhenLuSource.MINGGUI_PLUS_ZHENLU) else null
        }
        type == DayCourseEnum.XIUFENZUOXIANG -> {
            steps += fenjinStep(time, args, type.anzangUrl2, args.shanChar, args.xiangChar)
            // A second YIXI page with the fixed shan "中" and an append-style emit follows the
            // fenjin page.
            steps += CongChenStep(
                CongChenShot.YIXI, type.anzangUrl1,
                mapOf(
                    "time" to time, "shan" to "中", "xiang" to "",
                    "jian" to "", "fenjin" to ""
                ),
                emit = CongChenEmit.ShanJiaAppend,
            )
            // This xianming page needs at least four location characters and uses a fixed URL, not
            // anzangUrl1.
            if (hasXm && args.sitLocation.length >= 4) {
                steps += xianmingStep(
                    time, xn, hasXm,
                    "Index/Fenxi/xiufang_zuoxiang_xianming", shan, xiang, sticky = true
                )
            }
            if (args.sitLocation.isNotEmpty()) {
                for (n in names) {
                    steps += CongChenStep(
                        CongChenShot.RIKE, FENGSHUI_ZHUSHI_BURY,
                        mapOf(
                            "rike_time" to time,
                            "zhushi_time" to n + "-06-06",
                            "xianming" to xn + "-06-06",
                            "shan" to shan, "xiang" to xiang
                        ),
                        emit = jiXiongEmit(n, "祭主"),
                        accumulate = true,
                    )
                }
            }
            tail = if (isGolden) {
                CongChenTail("真禄马贵到方", ZhenLuSource.MINGGUI_PLUS_SUIGUI)
            } else {
                null
            }
        }
        // XIUFENFANGWEI opens with a fangwei page that has empty jian and fenjin, not a
        // fenjinStep.
        type == DayCourseEnum.XIUFENFANGWEI -> {
            steps += CongChenStep(
                shot = CongChenShot.YIXI,
                url = type.anzangUrl2,
                params = mapOf(
                    "time" to time, "shan" to args.fangwei, "xiang" to "",
                    "jian" to "", "fenjin" to ""
                ),
                emit = CongChenEmit.ShanJia("山家吉星", "山家凶星"),
            )
            // With no xianming, xn is empty, so each page's xianming parameter is just the bare
            // suffix.
            if (!hasXm) {
                if (args.sitLocation.isNotEmpty()) {
                    for (n in names) {
                        steps += CongChenStep(
                            CongChenShot.RIKE, FENGSHUI_ZHUSHI_BURY,
                            mapOf(
                                "rike_time" to time,
                                "zhushi_time" to n + "-06-06",
                                "xianming" to xn + "-06-06",
                                "shan" to shan, "xiang" to xiang
                            ),
                            emit = jiXiongEmit(n, "祭主"),
                            accumulate = true,
                        )
                    }
                }
                tail = if (isGolden) {
                    CongChenTail("真禄马贵到方", ZhenLuSource.MINGGUI_PLUS_SUIGUI)
                } else {
                    null
                }
            } else {
                // With a xianming, the sticky page again needs four location characters, and the
                // name pages use fangwei as their shan.
                if (args.sitLocation.length >= 4) {
                    steps += xianmingStep(time, xn, hasXm, type.anzangUrl1, shan, xiang, sticky = true)
                }
                for (n in names) {
                    steps += CongChenStep(
                        CongChenShot.RIKE, XIUFANG_ZHUSHI_BURY,
                        mapOf(
                            "rike_time" to time, "zhushi_time" to n + "-6-6",
                            "shan" to args.fangwei
                        ),
                        emit = jiXiongEmit(n, "祭主"),
                        accumulate = true,
                    )
                }
                tail = if (isGolden) CongChenTail("真禄马贵到方", ZhenLuSource.MINGGUI_PLUS_ZHENLU) else null
            }
        }
        else -> return null
    }
    // The steps are handed over in the order they were appended, and that order is the capture
    // order.
    return CongChenPlan(steps, tail, pillarSubOf(type))
}

/** 按纪年干支生成吉凶星文案。 */
private fun jiXiongEmit(seat: String, xm: String): CongChenEmit.JiXiong =
    CongChenEmit.JiXiong(xm + ganZhiOfYearText(seat) + "吉星", xm + ganZhiOfYearText(seat) + "凶星")

/** 山家起手页（山、向、兼、分金）。 */
private fun fenjinStep(hourText: String, args: DayCourseArgs,
                       url: String, shan: String, xiang: String) = CongChenStep(
    shot = CongChenShot.YIXI,
    url = url,
    params = mapOf(
        "time" to hourText, "shan" to shan, "xiang" to xiang,
        "jian" to args.jianChar, "fenjin" to args.fenjinPair
    ),
    emit = CongChenEmit.ShanJia("山家吉星", "山家凶星"),
)

/** 仙命页：有仙命时按吉凶输出，否则累计；仅在有仙命时才 sticky。 */
private fun xianmingStep(hourText: String,
                         xianming: String,
                         hasXm: Boolean,
                         url: String,
                         shan: String,
                         xiang: String,
                         sticky: Boolean) = CongChenStep(
    shot = CongChenShot.RIKE,
    url = url,
    params = mapOf(
        "rike_time" to hourText, "zhushi_time" to xianming + "-06-06",
        "shan" to shan, "xiang" to xiang
    ),
    emit = if (hasXm) jiXiongEmit(xianming, "仙命") else CongChenEmit.Accumulate,
    accumulate = sticky && hasXm,
)
