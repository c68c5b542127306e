package com.valdato.zeri.fragment

import android.os.Looper
import com.valdato.zeri.MyApplication
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.testing.StubServerRule
import java.net.URL
import java.util.Calendar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SelectAlmanacFragmentTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
    }

    @Test
    fun almanacTabShowsTheServersGanzhiForToday() {
        PrivacyConsent.accept(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SelectAlmanacFragment>().single()
        val day = tab.childFragmentManager.fragments.filterIsInstance<SelectAlmanacDayFragment>().single()

        val c = Calendar.getInstance()
        val time = JSONObject(URL("https://api.zeri-service.example/zeriapi/api/v2/zeri/q?time_year=${c[Calendar.YEAR]}" +
            "&time_month=${c[Calendar.MONTH] + 1}&time_day=${c[Calendar.DAY_OF_MONTH]}").readText())
            .getJSONObject("data").getJSONObject("time")
        waitFor("the day page") { day.viewRoot?.tvDay?.text?.toString() == time.getString("day_name") + "日" }
        assertEquals(time.getString("year_name") + "年", day.viewRoot!!.tvYear.text.toString())
        assertEquals(time.getString("month_name") + "月", day.viewRoot!!.tvMonth.text.toString())
    }
}
