/*
 * Turns day-selection results into short display strings and scales sizes to the screen width. The
 * label helpers split a comma-separated yi string and test whole entries. The list helpers flatten
 * nullable lists, drop empty items and format the rest. The size helpers scale from a 393dp or
 * 750rpx base width.
 */
package com.zg.daycourse.core

import kotlin.math.floor

/** 修造 / 安葬 徽标文案 */
private val SHU_ZAO_KEYS = listOf("修造", "动土", "起工", "起基", "行墙")

/** 九宫卦名，顺序与 jiuXingRow 一致 */
val JIU_XING_GUA = listOf("坎", "坤", "震", "巽", "中", "乾", "兑", "艮", "离")

/**
 * A null or empty yi matches nothing and returns an empty label; "动土,安葬" matches both sets and
 * gives "造\n葬", which is checked before either case alone.
 */
fun zaoZangLabel(yi: String?): String {
    val ls = yi.orEmpty().split(",")
    val zao = SHU_ZAO_KEYS.any { it in ls }
    val zang = "安葬" in ls
    return when {
        zao && zang -> "造\n葬"
        zao -> "竖\n造"
        zang -> "安\n葬"
        else -> ""
    }
}

fun jiaQuLabel(yi: String?): String =
    if ("嫁娶" in yi.orEmpty().split(",")) "嫁\n娶" else ""

/** 大利、小利、全用中各项的「山兼向」文字 */
fun jianXiangList(r: FengShuiRiJiaResult?): List<String> =
    listOfNotNull(r?.day_result?.dali, r?.day_result?.xiaoli, r?.day_result?.quanyong)
        .flatten()
        .mapNotNull { e ->
            val shan = e.shan.orEmpty()
            val jian = e.jian.orEmpty()
            if (shan.isEmpty() || jian.isEmpty()) null else "${shan}兼$jian"
        }

/**
 * Kun items come first with 女 appended, then qian items with 男; in each, keyong precedes quanyong
 * and blank items are dropped.
 */
fun jiaQuList(kun: RiJiaResult?, qian: RiJiaResult?): List<String> {
    fun take(r: RiJiaResult?, s: String) =
        listOfNotNull(r?.keyong, r?.quanyong)
            .flatten()
            .filter { it.isNotBlank() }
            .map { "$it$s" }
    return take(kun, "女") + take(qian, "男")
}

/** 九宫各取首字 */
fun jiuXingRow(j: JiuXing?): List<String> =
    listOf(j?.一坎, j?.二坤, j?.三震, j?.四巽, j?.中五, j?.六乾, j?.七兑, j?.八艮, j?.九离).map { (it.orEmpty()).take(1) }

fun touxiuCellText(touxiu: String?, fs: FengShuiSuanFaResult?): String {
    return if (fs?.tuwangyongshi?.statu == "yes") "土王用事" else touxiu.orEmpty()
}

/** 宽基准 393dp */
fun hl(n: Number, screenWidthDp: Int): Float = n.toFloat() * screenWidthDp / 393f

/** rpx 换算，以 750 宽为基准，向下取整 */
fun hlf(rpx: Int, screenWidthDp: Int): Float = floor(rpx * screenWidthDp / 750f)

/**
 * Floors before applying 1.3: 30 rpx at 393dp gives floor(15.72) = 15, then 19.5.
 */
fun hlfLh(rpx: Int, screenWidthDp: Int): Float = hlf(rpx, screenWidthDp) * 1.3f
