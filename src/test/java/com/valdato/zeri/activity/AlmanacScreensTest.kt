/*
 * Drives the almanac calendar and the auspicious-day list under Robolectric against the server
 * that StubServerRule provides, and checks what they show against fixed almanac text or against
 * the server's own day query. Each test calls freshStart() and accepts privacy consent before it
 * builds an activity, then uses waitFor to run the main looper until the asynchronous loads have
 * landed. calendar(ymd) builds the calendar for one day. q(ymd) fetches the raw record for a day,
 * so the list test can work out its expected answer on its own instead of trusting the screen.
 */
package com.valdato.zeri.activity

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.fragment.SelectAlmanacDayClickFragment
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.shot
import com.valdato.zeri.testing.shown
import com.valdato.zeri.testing.tap
import com.zg.daycourse.core.DayCourseEnum
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class AlmanacScreensTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The day goes in as the "ymd" extra in yyyy-MM-dd form, and setup() runs create, start and
     * resume, so the view binding exists when this returns.
     */
    private fun calendar(ymd: String) = Robolectric.buildActivity(AlmanacCalendarActivity::class.java,
        Intent(app, AlmanacCalendarActivity::class.java).putExtra("ymd", ymd)).setup().get()

    @Test
    fun calendarShowsTheRealGanzhiAndLunarDateOfKnownDays_andSwipesToTheNextMonth() {
        freshStart()
        PrivacyConsent.accept(false)
        // This first screen is used only to check the older day; the later asserts use the second
        // screen.
        val old = calendar("2000-01-01").viewRoot!!
        // The pillars text is filled in after a load, so the test polls until the exact string
        // appears instead of reading it once.
        waitFor("2000-01-01") { old.tvGanzhi.text.toString() == "己卯[兔]年 丙子月 戊午日" }
        assertEquals("农历冬月廿五", read(old.tvLunarTitle))

        val screen = calendar("2024-02-10")
        val v = screen.viewRoot!!
        waitFor("2024-02-10") { v.tvGanzhi.text.toString() == "甲辰[龙]年 丙寅月 甲辰日" }
        assertEquals("甲辰[龙]年 丙寅月 甲辰日", read(v.tvGanzhi))
        assertEquals("农历正月初一", read(v.tvLunarTitle))
        assertEquals("宜", read(v.tvYiBadge))
        assertEquals("忌", read(v.tvJiBadge))
        shown(v.tvYi)
        // six week rows of the month
        shown(v.rcDays.layoutManager!!.findViewByPosition(41)!!)
        shot(screen.window.decorView, "almanac-calendar")

        // swipe left across the grid
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
            .forEachIndexed { i, (action, x) -> v.rcDays.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 15L, action, x, 200f, 0)) }
        assertEquals("2024年03月1日", read(v.tvBannerDate))
        // the grid starts on Sunday 2024-02-25; 2024-03-10 is the first of the second lunar month
        val cell = shown(v.rcDays.layoutManager!!.findViewByPosition(14)!!)
        // The cell must carry both its solar day number and the lunar month name, so both
        // TextViews are looked for under it.
        assertTrue(findView(cell) { it is TextView && it.text.toString() == "10" } != null)
        assertTrue(findView(cell) { it is TextView && it.text.toString() == "二月" } != null)

        // the month picker: 公历 / 农历, then 确定
        tap(v.tvBannerDate)
        // This searches every shown dialog and returns the first that holds the id; firstNotNullOf
        // throws when none does, so the test fails if the picker is not open.
        fun picker(id: Int) = ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<TextView>(id) }
        assertEquals("公历", read(picker(R.id.tv_rule_solar)))
        tap(picker(R.id.tv_rule_lunar))
        // The text of the chosen rule turns white after the tap.
        assertEquals(android.graphics.Color.WHITE, picker(R.id.tv_rule_lunar).currentTextColor)
        shot(picker(R.id.tv_rule_lunar).rootView, "almanac-month-picker")
        tap(picker(R.id.tv_confirm))
        // After 确定, only the year prefix of the banner is asserted.
        assertTrue(read(v.tvBannerDate).startsWith("2024年"))

        // 查看详情 takes the day back to the almanac
        assertEquals("查看详情", read(v.tvDetail))
        tap(v.tvDetail)
        // Tapping 查看详情 must finish the calendar so the previous screen shows again.
        assertTrue(screen.isFinishing)
    }

    private fun q(ymd: String): JSONObject {
        // Splitting on "-" and converting to Int drops leading zeros, so "05" is sent as 5.
        val (y, m, d) = ymd.split("-").map { it.toInt() }
        // The request blocks on the network, so it runs on the test thread and returns only the
        // "data" object.
        return JSONObject(URL("https://api.zeri-service.example/zeriapi/api/v2/zeri/q?time_year=$y&time_month=$m&time_day=$d").readText())
            .getJSONObject("data")
    }

    @Test
    fun auspiciousDaysOfAnEventAreExactlyTheDaysWhose宜ListsIt_andATappedDayShowsItsDetail() {
        freshStart()
        PrivacyConsent.accept(false)
        // The list is opened with a whole-month range, the event's enum ordinal as "type", and its
        // group and event names.
        val list = Robolectric.buildActivity(AuspiciousDayClickQueryActivity::class.java,
            Intent(app, AuspiciousDayClickQueryActivity::class.java).putExtra("startTime", "2025年05月01日").putExtra("endTime", "2025年05月31日")
                .putExtra("type", DayCourseEnum.JIAQU.ordinal).putExtra("server_name", "婚嫁").putExtra("server_sub_name", "嫁娶")).setup().get()
        // The first RecyclerView found in the window is taken as the day list.
        val rows = findView(list.window.decorView) { it is RecyclerView } as RecyclerView
        // scroll past the header to the first day
        waitFor("the rows") { findView(rows) { it.id == R.id.layout_item } != null }
        shot(list.window.decorView, "auspicious-days")
        tap(findView(rows) { it.id == R.id.layout_item }!!)
        // nextStartedActivity pops the intent, so it is read once and kept in started.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SelectDayClickDetailActivity::class.java.name, started.component?.className)

        val listed = started.getStringArrayListExtra("time_list")!!
        // The expected list is built independently. Each day from 1 to 31 is zero-padded to match
        // the screen's format, queried, and kept only when its comma-split "yi" list holds 嫁娶 as a
        // whole entry. The listed days must therefore be exactly those, in ascending order.
        val good = (1..31).map { "2025-05-%02d".format(it) }.filter { "嫁娶" in q(it).getString("yi").split(",") }
        assertEquals(good, listed)

        val ymd = started.getStringExtra("ymd")!!
        // The detail screen is built from the very intent the tap started, so it gets the same
        // extras.
        val detail = Robolectric.buildActivity(SelectDayClickDetailActivity::class.java, started).setup().get()
        // single() fails if the detail page holds no SelectAlmanacDayClickFragment or more than
        // one.
        val day = detail.supportFragmentManager.fragments.filterIsInstance<SelectAlmanacDayClickFragment>().single()
        // The safe calls keep the wait polling while the fragment's view is not bound yet; the day
        // text must equal the server's day_name followed by 日.
        waitFor("the day's pillars") { day.viewRoot?.tvDay?.text?.toString() == q(ymd).getJSONObject("time").getString("day_name") + "日" }
    }
}
