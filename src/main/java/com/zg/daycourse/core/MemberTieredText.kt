package com.zg.daycourse.core

/**
 * 会员分级文本拼装。
 *
 * 拼装规则：
 *  - `vip` 字段：仅当用户为付费会员（isVip=true）时拼入（普通会员看不到）；
 *  - `vvip` 字段：仅当用户为黄金会员（isGolden=true）时拼入。
 *
 * 此处作为全局顶层函数暴露，无需实例。
 */

/**
 * 拼乾坤段（VIP / VVIP 段），VVIP 段前加换行。
 */
fun vipSegmentOf(vip: String?, vvip: String?, isVip: Boolean, isGolden: Boolean): String {
    val sb = StringBuilder()
    if (!vip.isNullOrEmpty() && isVip) sb.append(vip)
    // The newline is added even when vip was left out, so golden-only text starts with "\n".
    if (!vvip.isNullOrEmpty() && isGolden) {
        sb.append("\n"); sb.append(vvip)
    }
    return sb.toString()
}

/**
 * 构造去重的 [QianKunBean] 列表：每条默认文本是 `bean.normal`（为空则跳过），按 [isVip] / [isGolden] 拼接 vip / vvip 子段。
 *
 * @param map 分组数据
 * @param isVip 当前是否 VIP
 * @param isGolden 当前是否黄金会员（VVIP）
 */
fun buildQianKunList(map: Map<String, List<XiongXingBean>?>?, isVip: Boolean, isGolden: Boolean): List<QianKunBean> {
    // The linked set drops equal beans and keeps first-seen order, assuming QianKunBean equality
    // is by value.
    val qianKunList = linkedSetOf<QianKunBean>()
    map?.forEach { (_, v) ->
        (v ?: emptyList()).forEach {
            // This skips only the current item; the remaining items in the group are still
            // processed.
            if (it.normal.isNullOrEmpty()) return@forEach
            qianKunList.add(
                QianKunBean(
                    it.normal,
                    vipSegmentOf(it.vip, it.vvip, isVip, isGolden)
                )
            )
        }
    }
    return qianKunList.toList()
}

/**
 * 拼装 [YiXiJiXing] 的 vip / mbjg / vvip 三段文本（跳过空串段）。
 */
fun tieredTextOf(bean: YiXiJiXing, isVip: Boolean, isGolden: Boolean): String {
    val sb = StringBuilder()
    if (!bean.vip.isNullOrEmpty() && isVip) sb.append(bean.vip)
    if (!bean.mbjg.isNullOrEmpty() && isVip) {
        sb.append("\n"); sb.append(bean.mbjg)
    }
    if (!bean.vvip.isNullOrEmpty() && isGolden) {
        sb.append("\n"); sb.append(bean.vvip)
    }
    return sb.toString()
}

/**
 * 把 [QianKunBean.vip] 拼到 [QianKunBean.normal] 末尾，计算 vip 段在最终文本中的 [start, end] 区间。
 *
 * 命中点：当 vip 为空时 vStart=vEnd=normal.length；非空时落在 vip 段。
 */
fun inlineTiered(bean: QianKunBean): TieredInline {
    // With no vip text, vStart and vEnd both equal normal.length, so the highlighted range is
    // empty and sits at the end of normal.
    if (bean.vip.isEmpty()) return TieredInline(bean.normal, bean.normal.length, bean.normal.length)
    // Adds a newline only when vip lacks one. vipSegmentOf puts one before vvip, so vip="\nX"
    // keeps normal unchanged: normal "ab" gives vStart=3, vEnd=5.
    val preStr = if (bean.vip.startsWith("\n")) bean.normal else bean.normal + "\n"
    return TieredInline(
        text = preStr + bean.vip,
        start = preStr.length,
        end = preStr.length + bean.vip.length
    )
}
