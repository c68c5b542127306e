/*
 * Plans the 从辰 fetch steps for a day-course type. planCongChen first defers to the build and bury
 * planners. If neither returns a plan, it picks a branch by which type set contains the type and
 * appends RIKE or YIXI steps, each with a URL, query parameters and an emit kind. Per-person 主事
 * steps take their star titles from the person's year through ganZhiOfYearText. pillarSubOf
 * supplies the pillar substitution, and courseLabelMode maps types to their label source on its
 * own.
 */
package com.zg.daycourse.core

/** 从辰计划：步骤序列、可选的收尾以及柱的替换方式。 */
data class CongChenPlan(
    val steps: List<CongChenStep>,
    val tail: CongChenTail? = null,
    val pillarSub: PillarSub = PillarSub.NONE,
)


// ======================================================================
// # 数据常量
// ======================================================================

private val RIKE_ZHUSHI = "Index/Fenxi/rike_zhushi"
private val XIUFANG_ZHUSHI = "Index/Fenxi/xiufang_zhushi"

/**
 * CHUANJIN and ANDUIMO are also in YIXI_SHAN_ONLY_TYPES, so they get both NAYIN substitution and
 * shan-only steps.
 */
private val NAYIN_TYPES: Set<DayCourseEnum> = setOf(
    DayCourseEnum.POTU, DayCourseEnum.ANZANG, DayCourseEnum.ANDUIMO,
    DayCourseEnum.KAISHENGJI, DayCourseEnum.SHUBEI, DayCourseEnum.CHUANJIN,
    DayCourseEnum.XIUFENZUOXIANG, DayCourseEnum.XIUFENFANGWEI, DayCourseEnum.XIETUYUANFEN,
)

/**
 * JIAQU is included here and also receives an extra 六神 step after the 乾 and 坤 steps.
 */
private val QIAN_KUN_TYPES: Set<DayCourseEnum> = setOf(
    DayCourseEnum.NACAI, DayCourseEnum.DINGHUN, DayCourseEnum.JIEHUN,
    DayCourseEnum.HEZHANG, DayCourseEnum.SHUXI, DayCourseEnum.ANZI, DayCourseEnum.JIAQU,
)

private val YIXI_ZHAIXIANG_TYPES: Set<DayCourseEnum> = setOf(
    DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG,
)

private val YIXI_SHAN_ONLY_TYPES: Set<DayCourseEnum> = setOf(
    DayCourseEnum.CHUANJIN, DayCourseEnum.ANDUIMO,
)

private val RIKE_ZHUSHI_ONLY_TYPES: Set<DayCourseEnum> = setOf(
    DayCourseEnum.KAISHI, DayCourseEnum.CHXUING, DayCourseEnum.HUIYOU,
    DayCourseEnum.SHANGGUAN, DayCourseEnum.JISI, DayCourseEnum.QIFU,
    DayCourseEnum.TITOU, DayCourseEnum.JIAOYI,
)

// ======================================================================
// # 天干地支表
// ======================================================================

private val TIANGAN = listOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
private val DIZHI = listOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")

// ======================================================================
// # planCongChen 顶层入口
// ======================================================================

/**
 * 课种对应的副柱类型。
 */
fun pillarSubOf(type: DayCourseEnum): PillarSub = when {
    // The sets do not overlap, so JIAQU always reaches the LIU_SHEN branch.
    type in NAYIN_TYPES -> PillarSub.NAYIN
    type == DayCourseEnum.JIAQU -> PillarSub.LIU_SHEN
    else -> PillarSub.NONE
}

/**
 * 由年份文本（如 "2026" 或 "2026-06-06"）推导年干支。
 * 基准 1900 = 庚子；无法解析或早于 1900 的年份返回""。
 */
fun ganZhiOfYearText(raw: String): String {
    // take(4) keeps just the year, so "2026-06-06" becomes 2026, while "26" parses to 26 and is
    // rejected by the next check.
    val yearInt = raw.trim().take(4).toIntOrNull() ?: return ""
    if (yearInt < 1900) return ""
    // Requiring 1900 or later keeps both remainders non-negative. For 2026, gan is 132 % 10 = 2
    // (丙) and zhi is 126 % 12 = 6 (午), giving 丙午. For 1900, gan is 6 (庚) and zhi is 0 (子).
    val gan = (yearInt - 1894) % 10
    val zhi = (yearInt - 1900) % 12
    return TIANGAN[gan] + DIZHI[zhi]
}

/**
 * 根据课种 + 课参，规划从晨流程；建造、安葬类先交由各自的规划。
 */
fun planCongChen(
    type: DayCourseEnum,
    args: DayCourseArgs,
    time: String,
    isGolden: Boolean,
): CongChenPlan {
    // The build planner is asked before the bury planner. Any non-null plan is returned as is,
    // skipping the branches and pillarSubOf below.
    planCongChenBuild(type, args, time, isGolden)?.let { return it }
    planCongChenBury(type, args, time, isGolden)?.let { return it }

    val steps = mutableListOf<CongChenStep>()
    var tail: CongChenTail? = null

    when (type) {
        in QIAN_KUN_TYPES -> {
            // The 乾 step with HoldQian precedes the 坤 step whose QianKun emit carries the
            // qian-first flag. zhushi_time becomes, for example, "1990-06-06" when qianMing is
            // "1990".
            steps += CongChenStep(
                shot = CongChenShot.RIKE,
                url = type.qianUrl,
                params = mapOf("rike_time" to time, "zhushi_time" to "${args.qianMing}-06-06"),
                emit = CongChenEmit.HoldQian,
            )
            steps += CongChenStep(
                shot = CongChenShot.RIKE,
                url = type.kunUrl,
                params = mapOf("rike_time" to time, "zhushi_time" to "${args.kunMing}-06-06"),
                emit = CongChenEmit.QianKun(type in QIAN_FIRST_TYPES),
            )
            if (type == DayCourseEnum.JIAQU) {
                // 嫁娶另按坤命论六神
                steps += CongChenStep(
                    shot = CongChenShot.RIKE,
                    url = type.kunUrl,
                    params = mapOf("rike_time" to time, "zhushi_time" to "${args.kunMing}-06-06"),
                    emit = CongChenEmit.LiuShen("论坤命六神"),
                )
            }
        }
        in YIXI_ZHAIXIANG_TYPES -> {
            // 坐向取第 1 字为山、第 3 字为向，查山家吉凶星
            if (args.sitLocation.length >= 4) {
                // For a sitLocation such as 子山午向, shan is 子 and xiang is 午. Values shorter than 4
                // characters add no 山家 step, but the 主事 steps still follow.
                steps += CongChenStep(
                    shot = CongChenShot.YIXI,
                    url = type.lifeUrl,
                    params = mapOf(
                        "time" to time,
                        "shan" to args.sitLocation.substring(0, 1),
                        "xiang" to args.sitLocation.substring(2, 3),
                    ),
                    emit = CongChenEmit.ShanJia(jiTitle = "山家吉星", xiongTitle = "山家凶星"),
                )
            }
            // Empty names are skipped. There is one JiXiong step per person, in list order.
            for (zRaw in args.zhushi.filter { it.isNotEmpty() }) {
                steps += planCongChenRikeZhushiStep(time, zRaw, "主事")
            }
        }
        in YIXI_SHAN_ONLY_TYPES -> {
            // 仅按坐山查山家吉凶星
            steps += CongChenStep(
                shot = CongChenShot.YIXI,
                url = type.lifeUrl,
                params = mapOf("time" to time, "shan" to args.zuoxiang, "xiang" to ""),
                emit = CongChenEmit.ShanJia(jiTitle = "山家吉星", xiongTitle = "山家凶星"),
            )
            // Each person gets a RIKE_ZHUSHI step immediately followed by a XIUFANG_ZHUSHI step,
            // so the steps alternate per person. zhushi_time here is unpadded, as in "1985-6-6".
            for (zRaw in args.zhushi.filter { it.isNotEmpty() }) {
                steps += planCongChenRikeZhushiStep(time, zRaw, "主事")
                // 每位主事另按坐山累计修方结果
                steps += CongChenStep(
                    shot = CongChenShot.RIKE,
                    url = XIUFANG_ZHUSHI,
                    params = mapOf(
                        "rike_time" to time,
                        "zhushi_time" to "$zRaw-6-6",
                        "shan" to args.zuoxiang,
                    ),
                    emit = CongChenEmit.Accumulate,
                )
            }
            // This is the only branch here that sets a tail, and only when isGolden is true.
            if (isGolden) {
                tail = CongChenTail("真禄马贵到方", ZhenLuSource.MINGGUI_PLUS_ZHENLU)
            }
        }
        in RIKE_ZHUSHI_ONLY_TYPES -> {
            for (zRaw in args.zhushi.filter { it.isNotEmpty() }) {
                steps += planCongChenRikeZhushiStep(time, zRaw, "主事")
            }
        }
        DayCourseEnum.HESHOUMU -> {
            // An empty 寿星 adds no step. Otherwise a single 寿星 JiXiong step is added.
            args.shouxing.takeIf { it.isNotEmpty() }?.let { sx ->
                steps += planCongChenRikeZhushiStep(time, sx, "寿星")
            }
        }
        else -> Unit
    }

    // Types that reach the else branch still get their substitution, for example a NAYIN plan with
    // no steps.
    val subPillar = pillarSubOf(type)
    return CongChenPlan(steps, tail, subPillar)
}

/**
 * For zRaw "1990", the titles become 主事庚午吉星 and 主事庚午凶星. An unparseable year drops the 干支, giving
 * 主事吉星.
 */
private fun planCongChenRikeZhushiStep(
    time: String,
    zRaw: String,
    label: String,
): CongChenStep = CongChenStep(
    shot = CongChenShot.RIKE,
    url = RIKE_ZHUSHI,
    params = mapOf("rike_time" to time, "zhushi_time" to "$zRaw-6-6"),
    emit = CongChenEmit.JiXiong(
        jiTitle = "${label}${ganZhiOfYearText(zRaw)}吉星",
        xiongTitle = "${label}${ganZhiOfYearText(zRaw)}凶星",
    ),
)

/**
 * 课种的标签来源：迁徙、安香取本地纳音，避宅出火、破屋拆卸取分金。
 */
fun courseLabelMode(type: DayCourseEnum): CourseLabelMode = when (type) {
    DayCourseEnum.QIANXI, DayCourseEnum.ANXIANG -> CourseLabelMode.LOCAL_NAYIN
    DayCourseEnum.BIZHAICHUHUO, DayCourseEnum.POWICHAIXIE -> CourseLabelMode.FROM_FENJIN
    else -> CourseLabelMode.NONE
}
