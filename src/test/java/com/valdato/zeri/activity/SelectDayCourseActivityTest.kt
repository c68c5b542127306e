package com.valdato.zeri.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.StubServerRule
import com.zg.daycourse.core.DayCourseEnum
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SelectDayCourseActivityTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @Test
    fun burialCourseShowsTheFenjinStarsOfTheTombstone() {
        freshStart()
        PrivacyConsent.accept(false)
        val c = Calendar.getInstance()
        val today = "%d-%02d-%02d".format(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        // the bundle the almanac day page sends for a saved 安葬 case
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelectDayCourseActivity::class.java)
            .putExtra("isCase", true).putExtra("daycourse_type", DayCourseEnum.ANZANG.ordinal)
            .putExtra("select_time", today).putStringArrayListExtra("time_list", arrayListOf(today))
            .putExtra("zhaixiang", "子山午向").putExtra("fenjin", "正针戊子分金")
            .putExtra("xianming", "1950").putStringArrayListExtra("xianming_list", arrayListOf("1950"))
            .putStringArrayListExtra("jizhu", arrayListOf("1975"))
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, intent).setup().get()

        waitFor("the course rows") { course.mAdapter.mListData?.any { it.nacaiTitle.startsWith("祭主") } == true }
        val rows = course.mAdapter.mListData!!
        // the 分金 answer: its 年月日时 row, named for the tombstone, and the 山家 rows that the 方位 answer fills
        assertEquals(listOf("立碑分金"), rows.filter { it.viewType == 5 }.map { it.name })
        assertEquals(listOf("山家吉星", "山家凶星"), rows.filter { it.nacaiTitle.startsWith("山家") }.map { it.nacaiTitle })
    }
}
