/*
 * Supplies default content for a view to draw: a center label with its size and color resource id,
 * eight groups of five GossipItem entries each, and an eight-entry top list. All six properties
 * are mutable vars with defaults, so a caller can build it with no arguments and replace any part
 * afterward. Both lists are declared nullable, so code reading them must handle null.
 */
package com.valdato.zeri.view

import com.valdato.zeri.R

import java.util.ArrayList

/**
 * Being a data class, equals, hashCode and copy cover all six constructor properties, and copy
 * shares the same list instances rather than cloning them.
 */
data class GossipBean(
    var centerText: String = "四绿",
    var centerTextSize: Float = 16f,
    var centerTextColor: Int = R.color.black_32,
    var gossipList: List<ArrayList<GossipItem>>? = arrayListOf(
        arrayListOf(
            GossipItem("小 权 小\n利 用 利", 16f),
            GossipItem("丙 午 丁", 18f, R.color.white),
            GossipItem("八白", 15f),
            GossipItem("离", 14f),
            GossipItem("正南", 12f, R.color.white)
        ),
        arrayListOf(
            GossipItem("权 小 不\n用 利 利", 16f),
            GossipItem("未 坤 申", 18f),
            GossipItem("一白", 15f),
            GossipItem("坤", 14f),
            GossipItem("西南", 12f)
        ),
        arrayListOf(
            GossipItem("利 利 利\n不 不 不", 16f),
            GossipItem("辛 酉 庚", 18f, R.color.white),
            GossipItem("六白", 15f),
            GossipItem("兑", 14f),
            GossipItem("正西", 12f, R.color.white)
        ),
        arrayListOf(
            GossipItem("利 利 利\n小 大 不", 16f),
            GossipItem("亥 乾 戌", 18f),
            GossipItem("五黄", 15f),
            GossipItem("乾", 14f),
            GossipItem("西北", 12f)
        ),
        arrayListOf(
            GossipItem("利 利 利\n大 大 大", 16f),
            GossipItem("癸 子 壬", 18f, R.color.white),
            GossipItem("九紫", 15f),
            GossipItem("坎", 14f),
            GossipItem("正北", 12f, R.color.white)
        ),
        arrayListOf(
            GossipItem("利 利 利\n小 大 大", 16f),
            GossipItem("寅 艮 丑", 18f),
            GossipItem("七赤", 15f),
            GossipItem("艮", 14f),
            GossipItem("东北", 12f)
        ),
        arrayListOf(
            GossipItem("利 用 利\n小 权 大", 16f),
            GossipItem("乙 卯 甲", 18f, R.color.white),
            GossipItem("二黑", 15f),
            GossipItem("震", 14f),
            GossipItem("正东", 12f, R.color.white)
        ),
        arrayListOf(
            GossipItem("大 大 大\n利 利 利", 16f),
            GossipItem("辰 巽 巳", 18f),
            GossipItem("三碧", 15f),
            GossipItem("巽", 14f),
            GossipItem("东南", 12f)
        )
    ),
    var gossipTopList: List<GossipItem>? = arrayListOf<GossipItem>().also {
        // Entries alternate: empty text at even indices (0, 2, 4, 6) and two-line red labels at
        // odd indices (1, 3, 5, 7). The unlabeled positions still take a slot, which keeps the
        // count at eight.
        it.add(GossipItem("", 18f))
        it.add(GossipItem("博\n士", 18f, R.color.red_DC463C))
        it.add(GossipItem("", 18f))
        it.add(GossipItem("蚕\n室", 18f, R.color.red_DC463C))
        it.add(GossipItem("", 18f))
        it.add(GossipItem("奏\n书", 18f, R.color.red_DC463C))
        it.add(GossipItem("", 18f))
        it.add(GossipItem("力\n士", 18f, R.color.red_DC463C))
    }
)
