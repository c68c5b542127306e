/*
 * Drives the select-day tab of MainActivity under Robolectric against the class-wide stub server:
 * it fills the form, taps query and checks what follows. The first test picks an event, enters a
 * year in the single 主事 row, then either expects the empty-result toast or follows the started
 * Intent into SelectDayCourseActivity, whose pillar row it compares with the server's own answer
 * for today. The second test signs in, sets a range of over a year and checks that the over-limit
 * tip closes without finishing the activity. Both tests start with freshStart, and all dates come
 * from the Calendar c.
 */
package com.valdato.zeri.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.freshStart
import com.valdato.zeri.R
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.activity.SelectDayCourseActivity
import com.valdato.zeri.activity.findView
import com.valdato.zeri.activity.serverGoodDays
import com.valdato.zeri.activity.smsLoginOnScreen
import com.valdato.zeri.activity.toastText
import com.valdato.zeri.activity.waitFor
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.dialog.TipDialog
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.shot
import com.valdato.zeri.testing.shown
import com.valdato.zeri.testing.tap
import java.net.URL
import java.util.Calendar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectDayFragmentTest {
    companion object {
        /**
         * One StubServerRule serves every test in the class; as a ClassRule it starts before the
         * first test and stops after the last.
         */
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * JUnit makes a new instance for each test, so each test reads the time once, when it is
     * constructed; the form's dates, the expected select_time and the direct query all derive from
     * it.
     */
    private val c = Calendar.getInstance()
    /**
     * Calendar.MONTH is zero-based, hence the +1; with month index 2 and day 7 the text ends in
     * "-03-07", the yyyy-MM-dd shape compared below.
     */
    private val today = "%d-%02d-%02d".format(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])

    /**
     * Blocking GET with URL.readText on the API path, parsed as JSON; it gives the expected values
     * straight from the server, bypassing the app.
     */
    private fun stub(path: String) = JSONObject(URL("https://api.zeri-service.example/zeriapi/api/v2/zeri/$path").readText())

    /**
     * True when serverGoodDays counts at least one good day of this type for c; it picks both the
     * event tapped and the branch the first test expects.
     */
    private fun goodToday(type: String) = serverGoodDays(type, c) > 0

    @Test
    fun formSentToTheDayCourseWhichShowsTheServersPillars() {
        // Resets app state and accepts privacy consent before buildActivity, since setup() takes
        // the activity through its start with whatever state is present.
        freshStart()
        PrivacyConsent.accept(false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.viewRoot!!.rbSelectDay)
        // single() fails if the tap attached no SelectDayFragment or more than one.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SelectDayFragment>().single()

        // 生活类 events that need only 主事; the one today is good for, if any
        val sub = listOf("开市", "交易", "出行", "会友", "上官赴任").firstOrNull { goodToday(it) } ?: "开市"
        // Finds the chip whose label equals sub inside chipSub; the !! fails at once if no chip
        // has that label.
        tap(findView(tab.viewRoot!!.chipSub) { it is TextView && it.text.toString() == sub }!!)
        // These events ask for one time row only, titled 主事.
        assertEquals(listOf("主事"), tab.timeList.map { it.title })
        shown(tab.timeList[0]).text = "1985"
        // The start field reads in 年/月/日 form; turning 年 and 月 into dashes and dropping 日 gives
        // the same yyyy-MM-dd as today, which shows the start defaults to today.
        assertEquals(today, read(tab.viewRoot!!.tvStartValue).replace(Regex("[年月]"), "-").removeSuffix("日"))
        shot(main.window.decorView, "zeri-form")
        tap(tab.viewRoot!!.btnQuery)

        // With no good day, the query ends in a toast that names the event and no activity starts,
        // so the test stops here.
        if (!goodToday(sub)) {
            waitFor("the empty result") { toastText() == "所选范围内没有宜${sub}的日子" }
            return
        }
        var started: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's list, so it is kept in started on
        // the first poll that returns one.
        waitFor("the day course") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(SelectDayCourseActivity::class.java.name, started!!.component?.className)
        // The fragment passes the start date as select_time and the entered years as the zhushi
        // list.
        assertEquals(today, started!!.getStringExtra("select_time"))
        assertEquals(arrayListOf("1985"), started!!.getStringArrayListExtra("zhushi"))

        // Builds the course screen from the captured Intent, so it gets exactly the extras the
        // fragment sent.
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, started).setup().get()
        // Year, one-based month and day as query parameters; data.time.day_name is the expected
        // value for the pillar row.
        val time = stub("q?time_year=${c[Calendar.YEAR]}&time_month=${c[Calendar.MONTH] + 1}&time_day=${c[Calendar.DAY_OF_MONTH]}")
            .getJSONObject("data").getJSONObject("time")
        // The adapter fills after a network reply; viewType 3 marks the row that carries the day's
        // pillars.
        waitFor("the day's pillars") { course.mAdapter.mListData?.any { it.viewType == 3 } == true }
        val pillars = course.mAdapter.mListData!!.first { it.viewType == 3 }
        assertEquals(time.getString("day_name"), pillars.dayName)
        assertEquals("${sub}日课", course.viewRoot!!.layoutTitleBar.getTitle())
        shot(course.window.decorView, "day-course")
        // 上一课 / 下一课 page through the days found
        assertEquals(listOf("上一课", "下一课"), listOf(read(course.viewRoot!!.layoutUp), read(course.viewRoot!!.layoutLast)))
    }

    @Test
    fun overLimitTipClosesItselfAndLeavesTheAppOpen() {
        freshStart()
        // the one shared tip dialog may still be up over an earlier test's screen, which is never destroyed here
        TipDialog.instance().dismissX()
        PrivacyConsent.accept(false)
        // Signs in before MainActivity is built, so the query runs as a registered user.
        smsLoginOnScreen()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.viewRoot!!.rbSelectDay)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SelectDayFragment>().single()
        tap(findView(tab.viewRoot!!.chipSub) { it is TextView && it.text.toString() == "开市" }!!)
        shown(tab.timeList[0]).text = "1985"
        // a registered user asks for more than a year
        val end = (c.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 400) }
        // Both ends are set directly as text, in the 年/月/日 pattern the start field shows.
        tab.viewRoot!!.tvStartValue.text = "%d年%02d月%02d日".format(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        tab.viewRoot!!.tvEndValue.text = "%d年%02d月%02d日".format(end[Calendar.YEAR], end[Calendar.MONTH] + 1, end[Calendar.DAY_OF_MONTH])
        // A showing dialog whose content contains 单次, or null while none is up.
        fun tip() = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<TextView>(R.id.tv_content)?.text?.contains("单次") == true }
        // The Elvis taps query only while no tip is showing, so polling stops tapping once the tip
        // appears.
        waitFor("the over-limit tip") { tip() ?: tap(tab.viewRoot!!.btnQuery); tip() != null }
        val tip = tip()!!
        tap(tip.findViewById<View>(R.id.tv_sure))
        // After tv_sure closes the tip, the final check shows that MainActivity is not finishing.
        waitFor("tip closed") { !tip.isShowing }
        assertFalse(main.isFinishing)
    }
}

