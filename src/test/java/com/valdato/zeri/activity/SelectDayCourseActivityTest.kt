package com.valdato.zeri.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.shot
import com.valdato.zeri.testing.tap
import com.zg.daycourse.core.DayCourseEnum
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Taps each method pill of a day course in [box] (丛辰, 正体, 斗首, 奇门, 鳌极) and reads a line of its analysis, which shows
 * in the area of [areas] at the pill's index; draws each to target/screens/[name]-<index>.png.
 */
fun readEachAnalysis(screen: View, box: ViewGroup, areas: List<View>, name: String) {
    // The five pills must come in this order, because pill i shows its analysis in areas[i].
    assertEquals(listOf("丛辰", "正体", "斗首", "奇门", "鳌极"), (0 until box.childCount).map { (box.getChildAt(it) as TextView).text.toString() })
    // areas needs one entry per pill, in pill order.
    areas.forEachIndexed { i, area ->
        tap(box.getChildAt(i))
        var line: TextView? = null
        // The first shown, non-blank TextView in the area is accepted. It is searched again on
        // every poll.
        waitFor("the analysis of pill $i") { line = findView(area) { it is TextView && it.isShown && it.text.isNotBlank() } as TextView?; line != null }
        read(line!!)
        shot(screen, "$name-$i")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectDayCourseActivityTest {
    companion object {
        /**
         * Every test in the class shares this one server.
         */
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /** The bundle the almanac day page sends for a saved case of [type] on today, on a fresh start. */
    private fun savedCase(type: DayCourseEnum): Intent {
        // The app state is reset before consent is given, so no earlier case carries over.
        freshStart()
        PrivacyConsent.accept(false)
        val c = Calendar.getInstance()
        // Calendar.MONTH starts at 0, hence the +1. Month and day are zero-padded to two digits.
        val today = "%d-%02d-%02d".format(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        return Intent(ApplicationProvider.getApplicationContext(), SelectDayCourseActivity::class.java)
            .putExtra("isCase", true).putExtra("daycourse_type", type.ordinal)
            .putExtra("select_time", today).putStringArrayListExtra("time_list", arrayListOf(today))
    }

    @Test
    fun burialCourseShowsTheFenjinStarsOfTheTombstone() {
        // a saved 安葬 case
        val intent = savedCase(DayCourseEnum.ANZANG)
            .putExtra("zhaixiang", "子山午向").putExtra("fenjin", "正针戊子分金")
            .putExtra("xianming", "1950").putStringArrayListExtra("xianming_list", arrayListOf("1950"))
            .putStringArrayListExtra("jizhu", arrayListOf("1975"))
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, intent).setup().get()

        // The rows fill in after the answers arrive, so the wait is for the 祭主 rows.
        waitFor("the course rows") { course.mAdapter.mListData?.any { it.nacaiTitle.startsWith("祭主") } == true }
        val rows = course.mAdapter.mListData!!
        // the 分金 answer: its 年月日时 row, named for the tombstone, and the 山家 rows that the 方位 answer fills
        assertEquals(listOf("立碑分金"), rows.filter { it.viewType == 5 }.map { it.name })
        assertEquals(listOf("山家吉星", "山家凶星"), rows.filter { it.nacaiTitle.startsWith("山家") }.map { it.nacaiTitle })
        val v = course.viewRoot!!
        readEachAnalysis(course.window.decorView, v.zdMethodsBox, listOf(v.nestedScrollView, v.zhengtiScroll, v.doushouScroll, v.qimenScroll, v.aojiScroll), "day-course-burial")
        // 奇门: an outer palace of the plate shows its door
        tap(v.zdMethodsBox.getChildAt(3))
        // The first child of the plate's first row is a corner, which is an outer palace.
        val corner = (v.qimenContent.qmPlate.getChildAt(0) as ViewGroup).getChildAt(0)
        // This is a substring test against the eight door characters.
        assertTrue(read(corner.findViewById(R.id.qm_men)) in "休生伤杜景死惊开")
    }

    @Test
    fun earthThanksCourseListsTheStarsOfEachPrincipal() {
        // a saved 谢土 case with two 祭主
        val intent = savedCase(DayCourseEnum.XIETUYUANFEN)
            .putExtra("zhaixiang", "子山午向").putExtra("xianming", "1950").putStringArrayListExtra("xianming_list", arrayListOf("1950"))
            .putStringArrayListExtra("jizhu", arrayListOf("1975", "1980"))
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, intent).setup().get()
        // Two principals with a 吉星 and a 凶星 row each make 4 rows.
        waitFor("both principals' rows") { course.mAdapter.mListData?.count { it.nacaiTitle.startsWith("祭主") } == 4 }
        // The rows must come per principal, in the order of the jizhu list.
        assertEquals(listOf("祭主乙卯吉星", "祭主乙卯凶星", "祭主庚申吉星", "祭主庚申凶星"),
            course.mAdapter.mListData!!.map { it.nacaiTitle }.filter { it.startsWith("祭主") })
    }
}
