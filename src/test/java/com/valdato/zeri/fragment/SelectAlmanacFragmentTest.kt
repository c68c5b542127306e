/*
 * Walks the almanac tab and the customer-service chat of the full app against a stub server,
 * comparing the screen with replies fetched directly from the date service. The first test loads
 * today's day page and checks its names and cards, steps to the next day, then opens the month and
 * year pages by their tabs. The second test starts the chat from the tab's service button and
 * sends one message by button and one by keyboard action. Screenshots are taken along the way with
 * native graphics.
 */
package com.valdato.zeri.fragment

import android.app.Application
import android.graphics.Rect
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.freshStart
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.activity.findView
import com.valdato.zeri.cs.CsChatActivity
import com.valdato.zeri.activity.smsLoginOnScreen
import com.valdato.zeri.activity.waitFor
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.shot
import com.valdato.zeri.testing.shown
import com.valdato.zeri.testing.tap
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectAlmanacFragmentTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * Fetches a day's `data` object from the date service. `Calendar.MONTH` is 0-based, so 1 is
     * added to send March as 3.
     */
    private fun time(c: Calendar) = JSONObject(URL("https://api.zeri-service.example/zeriapi/api/v2/zeri/q?time_year=${c[Calendar.YEAR]}" +
        "&time_month=${c[Calendar.MONTH] + 1}&time_day=${c[Calendar.DAY_OF_MONTH]}").readText()).getJSONObject("data")

    @Test
    fun almanacTabShowsTheServersDayWithItsCard_stepsToTheNextDay_andShowsTheMonthAndYearGrids() {
        freshStart()
        PrivacyConsent.accept(false)
        // A signed-in user is needed for the tab's content, so login runs through the screen.
        smsLoginOnScreen()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.viewRoot!!.rbSelectAlmanac)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SelectAlmanacFragment>().single()
        val day = tab.childFragmentManager.fragments.filterIsInstance<SelectAlmanacDayFragment>().single()

        val c = Calendar.getInstance()
        val today = time(c)
        // The day pillar is shown as `day_name` plus "日". A match means the page shows the
        // server's day.
        waitFor("the day page") { day.viewRoot?.tvDay?.text?.toString() == today.getJSONObject("time").getString("day_name") + "日" }
        val v = day.viewRoot!!
        assertEquals(today.getJSONObject("time").getString("year_name") + "年", read(v.tvYear))
        assertEquals(today.getJSONObject("time").getString("month_name") + "月", read(v.tvMonth))
        // the card under the header: the day's 宜
        waitFor("the 宜 list") { v.huangliCard.tv6.text.isNotEmpty() }
        // The card's 宜 text must contain the first entry of the comma-separated "yi" list.
        assertTrue(today.getString("yi").split(",").first() in read(v.huangliCard.tv6))
        shown(v.tvAuspiciousDay)
        shot(main.window.decorView, "almanac-day")
        shown(v.huangliCard.rcList2)
        // the 九星 under 坎坤震巽中乾兑艮离: each star number shown whole, not cut by its row
        val stars = (v.huangliCard.rcList2.getChildAt(1).findViewById<ViewGroup>(R.id.layout_rc_h))
        waitFor("the stars") { stars.childCount == 9 }
        (0 until 9).map { stars.getChildAt(it).findViewById<TextView>(R.id.tv_title_2) }.forEach { t ->
            assertEquals(t.height, Rect().also { shown(t).getGlobalVisibleRect(it) }.height())
        }
        shot(main.window.decorView, "almanac-day-grid")

        // the next day, by the arrow
        tap(v.imgEndTab)
        // `Calendar` rolls month and year over, so on the 31st the expected day becomes the 1st of
        // the next month.
        c.add(Calendar.DAY_OF_MONTH, 1)
        waitFor("the next day") { v.tvDay.text.toString() == time(c).getJSONObject("time").getString("day_name") + "日" }
        // The top date is unpadded: for example "2026年3月2日", not "03月02日".
        assertEquals("${c[Calendar.YEAR]}年${c[Calendar.MONTH] + 1}月${c[Calendar.DAY_OF_MONTH]}日", read(v.tvTopCalendarTime))

        // the month and year pages, by their tabs
        tap(tab.viewRoot!!.layoutTab.getTabAt(1)!!.view)
        val month = tab.childFragmentManager.fragments.filterIsInstance<SelectAlmanacMonthFragment>().single().viewRoot!!
        // Lists are filled after loading, so the test waits until each has at least one child.
        waitFor("the month's gods") { month.rcJiGod.childCount > 0 && month.rcFierceGod.childCount > 0 }
        shown(month.rcJiGod.getChildAt(0))
        shown(month.rcFierceGod.getChildAt(0))
        shot(main.window.decorView, "almanac-month")
        tap(tab.viewRoot!!.layoutTab.getTabAt(0)!!.view)
        val year = tab.childFragmentManager.fragments.filterIsInstance<SelectAlmanacYearFragment>().single().viewRoot!!
        waitFor("the year's gods") { year.rcSurname.childCount > 0 && year.rcJiGod.childCount > 0 && year.rcFierceGod.childCount > 0 }
        // The first row of each of the three lists must be on screen.
        listOf(year.rcSurname, year.rcJiGod, year.rcFierceGod).forEach { shown(it.getChildAt(0)) }
        shot(main.window.decorView, "almanac-year")
    }

    @Test
    fun customerServiceFromTheAlmanacTabSendsMessages() {
        freshStart()
        PrivacyConsent.accept(false)
        smsLoginOnScreen()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.viewRoot!!.rbSelectAlmanac)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SelectAlmanacFragment>().single()
        tap(tab.viewRoot!!.btnServiceTop.root)
        // The service button must start `CsChatActivity`. The intent is then used to build it.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CsChatActivity::class.java.name, started.component?.className)
        val chat = Robolectric.buildActivity(CsChatActivity::class.java, started).setup().get()
        val v = chat.viewRoot!!
        // Finds a sent message by its exact text in the chat list, or returns null.
        fun sent(text: String) = findView(v.csList) { it is TextView && it.text.toString() == text } as TextView?
        // by the 发送 button, then by the keyboard's send action
        shown(v.csInput).setText("请问择日怎么用")
        tap(v.csSend)
        waitFor("the first message") { sent("请问择日怎么用") != null }
        // Reading the bubble also checks that it can be read on screen.
        read(sent("请问择日怎么用")!!)
        shown(v.csInput).setText("谢谢")
        // The editor action with IME_ACTION_SEND must send like the button does.
        v.csInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor("the second message") { sent("谢谢") != null }
        read(sent("谢谢")!!)
        shot(chat.window.decorView, "cs-chat")
    }
}
