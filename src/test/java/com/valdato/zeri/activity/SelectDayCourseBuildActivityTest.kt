/*
 * Opens the building day-course screen as a saved 新址动土 case for today, with a fixed 宅向, 分金 and one
 * principal's birth year. It checks the course rows against the server's day query and against the
 * 宅向 it was given, checks the title bar, then taps through the five method pills with
 * readEachAnalysis.
 */
package com.valdato.zeri.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.StubServerRule
import com.zg.daycourse.core.DayCourseEnum
import java.net.URL
import java.util.Calendar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectDayCourseBuildActivityTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @Test
    fun buildingDayCourseShowsThePillarsAndTheStarsOfTheMountain() {
        freshStart()
        PrivacyConsent.accept(false)
        val c = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 1 is added; the format zero-pads, so month index 2
        // becomes "03".
        val today = "%d-%02d-%02d".format(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        // the bundle the almanac day page sends for a saved 新址动土 case
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelectDayCourseBuildActivity::class.java)
            .putExtra("isCase", true).putExtra("daycourse_type", DayCourseEnum.XINZHIDONGTU.ordinal)
            .putExtra("select_time", today).putStringArrayListExtra("time_list", arrayListOf(today))
            .putExtra("zhaixiang", "子山午向").putExtra("fenjin", "正针戊子分金")
            .putStringArrayListExtra("zhushi", arrayListOf("1985")).putExtra("zhushi0", "1985")
        val course = Robolectric.buildActivity(SelectDayCourseBuildActivity::class.java, intent).setup().get()

        // The day query uses the same numbers unpadded, and only data.time is kept, for its
        // day_name.
        val time = JSONObject(URL("https://api.zeri-service.example/zeriapi/api/v2/zeri/q?time_year=${c[Calendar.YEAR]}" +
            "&time_month=${c[Calendar.MONTH] + 1}&time_day=${c[Calendar.DAY_OF_MONTH]}").readText()).getJSONObject("data").getJSONObject("time")
        // The rows are complete once at least two rows of viewType 6 exist; the ?.let chain keeps
        // the wait polling while mListData is still null.
        waitFor("the course rows") { course.mAdapter.mListData?.count { it.viewType == 6 }?.let { it >= 2 } == true }
        val rows = course.mAdapter.mListData!!
        // The first row of viewType 3 must carry the server's day_name for today.
        assertEquals(time.getString("day_name"), rows.first { it.viewType == 3 }.dayName)
        // The row of viewType 1 must begin with the 宅向 passed in the intent.
        assertTrue(rows.first { it.viewType == 1 }.zhaiXiangTitle.startsWith("子山午向"))
        assertEquals("新址动土日课", course.viewRoot!!.layoutTitleBar.getTitle())
        val v = course.viewRoot!!
        // The five scroll areas must be listed in the same order as the pills, since
        // readEachAnalysis pairs them by index.
        readEachAnalysis(course.window.decorView, v.zdMethodsBox, listOf(v.nestedScrollView, v.zhengtiScroll, v.doushouScroll, v.qimenScroll, v.aojiScroll), "day-course-build")
    }
}
