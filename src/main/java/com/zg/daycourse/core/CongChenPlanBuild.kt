/*
 * Turns a building-related day-course type into an ordered list of `CongChenStep` requests, an
 * optional golden tail and the pillar sub from `pillarSubOf`. The type is first matched against
 * seven private groups, and types in none of them get no plan. Each group appends a fixed sequence
 * of steps, reusing `fenjinStep`, `fengshuiStep` and `jiXiong` for the shared parts. Every step
 * carries a shot kind, a URL path, a parameter map and an emit rule.
 */
package com.zg.daycourse.core

private const val RIKE_ZHUSHI_URL = "Index/Fenxi/rike_zhushi"

private const val XIUFANG_ZHUSHI_URL = "Index/Fenxi/xiufang_zhushi"

private const val FENGSHUI_ZHUSHI_URL = "Index/Fenxi/fengshui_zhushi"

private val BUILD_A = setOf(DayCourseEnum.FAMUJIAMA)

private val BUILD_B = setOf(DayCourseEnum.BIZHAICHUHUO, DayCourseEnum.POWICHAIXIE)

private val BUILD_C = setOf(
    DayCourseEnum.XINZHIDONGTU, DayCourseEnum.QIJIXINGQIANG, DayCourseEnum.DINGSANGSHUZHU,
    DayCourseEnum.SHANGLIANGFENGDING, DayCourseEnum.RUZHAIGUIHUO, DayCourseEnum.TIANJINGFANGSHUI,
)

private val BUILD_D = setOf(DayCourseEnum.JIUZHIDONGTU, DayCourseEnum.XIUFANGZUOXIANG)

private val BUILD_E = setOf(DayCourseEnum.ANMENANLINGZUOXIANG)

private val BUILD_F = setOf(DayCourseEnum.ANMENANLINGFANGWEI, DayCourseEnum.XIUFANGFANGWEI)

private val BUILD_G = setOf(DayCourseEnum.XIUCHUZUOZAOZUOXIANG, DayCourseEnum.XIUCHUZUOZAOFANGWEI)

fun planCongChenBuild(
    type: DayCourseEnum,
    args: DayCourseArgs,
    time: String,
    isGolden: Boolean,
): CongChenPlan? {
    // Returning null here means a type from none of the seven groups yields no plan at all, not an
    // empty one.
    if (type !in BUILD_A && type !in BUILD_B && type !in BUILD_C && type !in BUILD_D &&
        type !in BUILD_E && type !in BUILD_F && type !in BUILD_G
    ) return null
    val steps = mutableListOf<CongChenStep>()
    // Blank entries are dropped first, so every later index counts only non-empty zhushi values.
    val zhushi = args.zhushi.filter(String::isNotEmpty)
    val sitLocation = args.sitLocation
    val shanChar = args.shanChar
    val xiangChar = args.xiangChar

    // The branches are tried in order and only the first matching group adds steps.
    if (type in BUILD_A) {
        steps += CongChenStep(CongChenShot.YIXI, type.lifeUrl,
            mapOf("time" to time, "shan" to "", "xiang" to ""), CongChenEmit.DuiLiao)
        zhushi.forEach { v ->
            steps += CongChenStep(CongChenShot.RIKE, RIKE_ZHUSHI_URL,
                mapOf("rike_time" to time, "zhushi_time" to "$v-6-6"), jiXiong(v))
        }
    } else if (type in BUILD_B) {
        // Only this group passes lucky as true to the fenjin step.
        steps += fenjinStep(type, time, shanChar, xiangChar, args, true)
        zhushi.forEach { v ->
            steps += CongChenStep(CongChenShot.RIKE, RIKE_ZHUSHI_URL,
                mapOf("rike_time" to time, "zhushi_time" to "$v-6-6"), jiXiong(v))
        }
    } else if (type in BUILD_C || type in BUILD_D || type in BUILD_E) {
        steps += fenjinStep(type, time, shanChar, xiangChar, args, false)
        // Only `BUILD_D` gets this second YIXI step, fixed to shan "中" and placed after the fenjin
        // step.
        if (type in BUILD_D) {
            steps += CongChenStep(CongChenShot.YIXI, type.lifeUrl,
                mapOf("time" to time, "shan" to "中", "xiang" to ""), CongChenEmit.ShanJiaAppend)
        }
        // `z1` is the first character and `z2` the third. For "ABC" that gives "A" and "C", and a
        // two-character value leaves `z2` empty because the length guard must exceed 2 before
        // `substring(2, 3)`.
        val z1 = if (sitLocation.isEmpty()) "" else sitLocation.substring(0, 1)
        val z2 = if (sitLocation.length > 2) sitLocation.substring(2, 3) else ""
        zhushi.forEachIndexed { idx, v ->
            // For BUILD_E the first entry uses shan and xiang swapped
            val swapped = type in BUILD_E && idx == 0
            steps += fengshuiStep(time, args, v, if (swapped) z2 else z1, if (swapped) z1 else z2, jiXiong(v))
                .copy(accumulate = true)
        }
    } else if (type in BUILD_F) {
        steps += fenjinStep(type, time, shanChar, xiangChar, args, false)
        // ANMENANLINGFANGWEI keeps only the first character of fangwei, while XIUFANGFANGWEI
        // passes the whole string.
        val ch = if (type == DayCourseEnum.ANMENANLINGFANGWEI) args.fangwei.let { if (it.isEmpty()) "" else it.substring(0, 1) } else args.fangwei
        val zx = args.zuoxiang.let { if (it.isEmpty()) "" else it.substring(0, 1) }
        // The first zhushi step sends `ch` as shan, and every later one sends the zuoxiang
        // initial.
        zhushi.forEachIndexed { idx, v ->
            steps += CongChenStep(CongChenShot.RIKE, XIUFANG_ZHUSHI_URL,
                mapOf("rike_time" to time, "zhushi_time" to "$v-6-6", "shan" to if (idx == 0) ch else zx),
                CongChenEmit.JiXiongOfYear("主事"), true)
        }
    } else if (type in BUILD_G) {
        steps += fenjinStep(type, time, shanChar, xiangChar, args, false)
        steps += CongChenStep(CongChenShot.RIKE, type.anzangUrl1,
            mapOf("rike_time" to time, "zhushi_time" to args.kuizhu, "shan" to "", "xiang" to ""),
            CongChenEmit.JiXiongOfYear("馈主"))
        // Only the first non-empty zhushi is used, or an empty string when there is none.
        steps += CongChenStep(CongChenShot.RIKE, "Index/Fenxi/xiuchuzuozhao_zhushi",
            mapOf("rike_time" to time, "zhushi_time" to (zhushi.firstOrNull() ?: ""), "shan" to "", "xiang" to ""),
            CongChenEmit.JiXiongOfYear("主事"))
        val z1 = sitLocation.let { if (it.isEmpty()) "" else it.substring(0, 1) }
        val z2 = if (sitLocation.length > 2) sitLocation.substring(2, 3) else ""
        // With kuizhu "" and zhushi ["1990"], the list is just ["1990"]. With both set, kuizhu
        // comes first.
        val liuzhu = listOfNotNull(args.kuizhu.ifEmpty { null }, zhushi.firstOrNull())
        liuzhu.forEachIndexed { idx, v ->
            val emit = if (type == DayCourseEnum.XIUCHUZUOZAOFANGWEI && idx == liuzhu.lastIndex) jiXiong(v) else CongChenEmit.Accumulate
            steps += fengshuiStep(time, args, v, z1, z2, emit).copy(accumulate = true)
        }
    }

    // A tail exists only when isGolden is set, and `BUILD_A` and `BUILD_B` never get one.
    val tail = when (type) {
        in BUILD_F -> if (isGolden) CongChenTail("真禄马贵到方", ZhenLuSource.ZHENLU_POOL) else null
        in BUILD_C, in BUILD_D, in BUILD_E, in BUILD_G ->
            if (isGolden) CongChenTail("真禄马贵到方", ZhenLuSource.MINGGUI_PLUS_SUIGUI) else null
        else -> null
    }
    return CongChenPlan(steps, tail, pillarSubOf(type))
}

/**
 * The caller's xiangChar arrives as `fj` and is sent under the "xiang" key.
 */
private fun fenjinStep(type: DayCourseEnum, time: String, shan: String, fj: String,
                       args: DayCourseArgs, lucky: Boolean) =
    CongChenStep(CongChenShot.YIXI, type.anzangUrl2,
        mapOf("time" to time, "shan" to shan, "xiang" to fj, "jian" to args.jianChar, "fenjin" to args.fenjinPair),
        CongChenEmit.ShanJia("山家吉星", "山家凶星", lucky))

/**
 * Unlike the rike steps, which append "-6-6", this step pads the suffix as "-06-06" and also
 * applies it to xianming.
 */
private fun fengshuiStep(time: String, args: DayCourseArgs, zhushi: String,
                         z1: String, z2: String, emit: CongChenEmit) =
    CongChenStep(CongChenShot.RIKE, FENGSHUI_ZHUSHI_URL,
        mapOf("rike_time" to time, "zhushi_time" to "$zhushi-06-06",
            "xianming" to "${args.xianming}-06-06", "shan" to z1, "xiang" to z2),
        emit)

/**
 * Both labels share the "主事" prefix and the year text converted by `ganZhiOfYearText`.
 */
private fun jiXiong(year: String) = CongChenEmit.JiXiong(
    "主事${ganZhiOfYearText(year)}吉星", "主事${ganZhiOfYearText(year)}凶星")
