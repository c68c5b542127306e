/*
 * Each test feeds fixed values to a day-course function and compares its result field by field.
 * None carries a Robolectric runner or the stub server, so they run as plain JUnit tests.
 */
package com.zg.daycourse.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The day-course rules that turn a case form and server answers into what the screens show. */
class DayCourseCoreTest {

    @Test
    fun caseFormFillsTheCourseArguments() {
        // The 主事 value 1960,,1962 yields two years, so the empty entry between the commas is
        // dropped. jizhu gets the same list as zhushi.
        val args = mapCaseFormValues(listOf(
            CaseFormEntry("乾命", "1990"), CaseFormEntry("坤命", "1992"), CaseFormEntry("宅向", "子山午向"),
            CaseFormEntry("主事", "1960,,1962"), CaseFormEntry("馈主", "1970"), CaseFormEntry("寿星", "1940"),
        ))
        assertEquals("1990", args.qianMing)
        assertEquals("1992", args.kunMing)
        assertEquals("子山午向", args.zuoxiang)
        assertEquals("1970", args.kuizhu)
        assertEquals("1940", args.shouxing)
        assertEquals(listOf("1960", "1962"), args.zhushi)
        assertEquals(args.zhushi, args.jizhu)
    }

    @Test
    fun marriagePlanQueriesQianThenKunWithTheirYears() {
        // For 嫁娶 the three steps are the qian query, the kun query and a 六神 step. Each person's
        // year replaces the chosen date's year, and the part after the space is dropped, as the
        // asserted zhushi_time values show.
        val plan = planCongChen(DayCourseEnum.JIAQU, DayCourseArgs(qianMing = "1990", kunMing = "1992"), "2026-06-06 子时", false)
        assertEquals(3, plan.steps.size)
        assertEquals(DayCourseEnum.JIAQU.qianUrl, plan.steps[0].url)
        assertEquals("1990-06-06", plan.steps[0].params["zhushi_time"])
        assertEquals("1992-06-06", plan.steps[1].params["zhushi_time"])
        assertEquals(CongChenEmit.LiuShen("论坤命六神"), plan.steps[2].emit)
        assertEquals(PillarSub.LIU_SHEN, plan.pillarSub)
    }

    @Test
    fun movingPlanReadsMountainAndFacingFromTheSeat() {
        // The seat 子山午向 gives its first character as the mountain and its third as the facing, and
        // the time passes through unchanged.
        val plan = planCongChen(DayCourseEnum.QIANXI, DayCourseArgs(zuoxiang = "子山午向"), "t", false)
        val shan = plan.steps.first()
        assertEquals(mapOf("time" to "t", "shan" to "子", "xiang" to "午"), shan.params)
        assertEquals(CongChenEmit.ShanJia("山家吉星", "山家凶星"), shan.emit)
    }

    @Test
    fun buryPlanMarksTheLastSeatWithTheAvoidanceNote() {
        val type = DayCourseEnum.RULIAN
        // With two jizhu years there are two anzangUrl2 seats, and only the last carries the
        // avoidance note. RULIAN plans no tail.
        val plan = planCongChen(type, DayCourseArgs(jizhu = listOf("1950", "1955")), "t", false)
        val seats = plan.steps.filter { it.url == type.anzangUrl2 }
        assertEquals(listOf(null, "参加人忌避"), seats.map { it.extraJiBi })
        assertNull(plan.tail)
        // 开生基 with no 寿星: the first seat is a 主事
        val kai = planCongChen(DayCourseEnum.KAISHENGJI, DayCourseArgs(zuoxiang = "子山午向", jizhu = listOf("1950")), "t", false)
        // Only JiXiong emits are compared: the one seat is labelled with 1950's stem-branch, 庚寅.
        assertEquals(listOf(CongChenEmit.JiXiong("主事庚寅吉星", "主事庚寅凶星")), kai.steps.map { it.emit }.filterIsInstance<CongChenEmit.JiXiong>())
    }

    @Test
    fun fenjinOptionsNameTheNeighbourMountainAndStem() {
        assertEquals("庚寅", DayCourseArgs(zuoxiang = "寅山申向", fenjin = fenjinOptions["寅山申向"]!![3]).fenjinPair)
        assertEquals("巳", DayCourseArgs(zuoxiang = "丙山壬向", fenjin = fenjinOptions["丙山壬向"]!![0]).jianChar)
    }

    @Test
    fun principalTextDropsOnlyTheLastLineBreak() {
        // Each set field adds a titled line ending in a newline. Of the two lines, the newline
        // between them is kept and only the final one is dropped.
        assertEquals("宅向: 子山午向\n坐向: 寅山申向", principalTextOf(DayCourseFateBean(zhaiXiangTitle = "子山午向", zuoxiangStr = "寅山申向")))
    }

    @Test
    fun memberTiersShowOnlyWhatTheMembershipAllows() {
        // The star with an empty name is dropped. Without membership the detail is empty; with
        // both tiers it holds the second and third fields joined by a newline.
        val stars = mapOf("y" to listOf(XiongXingBean("天德", "贵", "金", null), XiongXingBean("", "x", "y", null)))
        assertEquals(listOf(QianKunBean("天德", "")), buildQianKunList(stars, isVip = false, isGolden = false))
        assertEquals(listOf(QianKunBean("天德", "贵\n金")), buildQianKunList(stars, isVip = true, isGolden = true))
        // inlineTiered joins name and detail with a newline and highlights the detail. In ab\ncd
        // the highlight spans 3 to 5, the cd; an empty detail gives no highlight.
        val inline = inlineTiered(QianKunBean("ab", "cd"))
        assertEquals("ab\ncd", inline.text)
        assertEquals(3 to 5, inline.start to inline.end)
        assertTrue(!inlineTiered(QianKunBean("ab", "")).hasHighlight)
    }

    @Test
    fun rijiaListsJoinMountainAndItsJian() {
        val r = FengShuiRiJiaResult(200, true, "", null, null, null, DayResult(null, null, null,
            listOf(DayResultBean("大利", "子", "午", "癸"), DayResultBean("大利", "丑", "未", null))))
        // Only entries with a jian are listed, each written as mountain, 兼, then jian. The 丑 entry
        // has none and is dropped.
        assertEquals(listOf("子兼癸"), jianXiangList(r))
    }

    @Test
    fun yearStemBranchAndFirstLevelCatalogue() {
        // The year 2026 gives 丙午, while the text 1899 gives an empty string.
        assertEquals("丙午", ganZhiOfYearText("2026-06-06"))
        assertEquals("", ganZhiOfYearText("1899"))
        val first = DayCourseFirstLevelEnum.COMMON.itemList.first()
        assertEquals(listOf("嫁娶", "结婚"), listOf(first.value, first.alias))
        assertEquals(DayCourseEnum.JIAQU, first.enum)
        assertEquals(DayCourseSelectDayEnum.MARRY, first.dayEnum)
    }
}
