/*
 * Opens the almanac day page of the full app and jumps through the calendar activity to two
 * solar-term days. On each day it checks the term line and then the month shown by the "before"
 * and "after" toggles. The calendar is reached by tapping the top date, taking the started intent,
 * adding a "ymd" extra and building the activity by hand. Its detail view then updates the same
 * day page `v`, which all later waits read.
 */
package com.valdato.zeri.fragment

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.activity.AlmanacCalendarActivity
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.activity.waitFor
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.tap
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class JieToggleTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    // 大雪 begins before noon on 2026-12-07 (10:48), 小寒 after it on 2027-01-05 (22:05): on both days 交节前 and 交节后
    // show the month before and after the term.
    @Test
    fun bothSidesOfATermDayShowTheirMonth() {
        // Resets app state and accepts consent inside the test, since there is only one test and
        // no `@Before`.
        freshStart()
        PrivacyConsent.accept(false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val day = main.supportFragmentManager.fragments.filterIsInstance<SelectAlmanacFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<SelectAlmanacDayFragment>().single()
        // The term line starting with "节气：" shows that the day page has loaded.
        waitFor("the day page") { day.viewRoot?.tvSolarTerms?.text?.startsWith("节气：") == true }
        val v = day.viewRoot!!
        // Each row is unpacked as day, expected term line, month before the term and month after
        // it.
        for ((ymd, line, before, after) in listOf(listOf("2026-12-07", "节气：大雪2026年12月07日 10:48", "己亥月", "庚子月"),
                listOf("2027-01-05", "节气：小寒2027年01月05日 22:05", "庚子月", "辛丑月"))) {
            tap(v.tvTopCalendarTime)
            // the calendar, paged to the term's month with that day picked, opens it on the day page
            val pick = shadowOf(app).nextStartedActivity.putExtra("ymd", ymd)
            tap(Robolectric.buildActivity(AlmanacCalendarActivity::class.java, pick).setup().get().viewRoot!!.tvDetail)
            // The toggles are awaited together with the term line, because they are shown only on
            // a term day.
            waitFor(ymd) { v.tvSolarTerms.text.toString() == line && v.tvJieBefore.isShown }
            tap(v.tvJieBefore)
            waitFor("$ymd 交节前") { read(v.tvMonth) == before }
            tap(v.tvJieAfter)
            waitFor("$ymd 交节后") { read(v.tvMonth) == after }
        }
    }
}
