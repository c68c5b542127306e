package com.valdato.zeri.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.freshStart
import com.valdato.zeri.R
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.fragment.SelectDayFragment
import com.valdato.zeri.testing.StubServerRule
import java.net.URL
import java.net.URLEncoder
import java.util.Calendar
import org.json.JSONObject
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MyCaseActivityTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /** the first day from today on (and a 主事-only event) that the server lists as good for it */
    private fun goodDay(): Pair<String, Calendar> {
        val c = Calendar.getInstance()
        while (true) {
            val ymd = "year_start=${c[Calendar.YEAR]}&month_start=${c[Calendar.MONTH] + 1}&day_start=${c[Calendar.DAY_OF_MONTH]}"
            listOf("开市", "交易", "出行", "会友", "上官赴任").firstOrNull { type ->
                JSONObject(URL("https://api.zeri-service.example/zeriapi/api/v2/zeri/yi?type=${URLEncoder.encode(type, "UTF-8")}&$ymd&" +
                    ymd.replace("_start", "_end")).readText()).getJSONObject("content").getJSONArray("res").length() > 0
            }?.let { return it to c }
            c.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    @Test
    fun dayCourseSavedAsACaseIsListedInMyCases() {
        val (sub, day) = goodDay()
        freshStart()
        PrivacyConsent.accept(false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        smsLoginOnScreen()

        // the day-selection tab sends the form to the day course
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewRoot!!.rbSelectDay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SelectDayFragment>().single()
        findView(tab.viewRoot!!.chipSub) { it is TextView && it.text.toString() == sub }!!.performClick()
        tab.timeList[0].text = "1985"
        // the date pickers' choice: that one day
        val date = java.text.SimpleDateFormat("yyyy年MM月dd日", java.util.Locale.CHINA).format(day.time)
        tab.viewRoot!!.tvStartValue.text = date
        tab.viewRoot!!.tvEndValue.text = date
        waitFor("member info") { tab.viewRoot!!.btnQuery.performClick(); shadowOf(app).peekNextStartedActivity() != null }
        var started: Intent? = null
        waitFor("the day course") { shadowOf(app).nextStartedActivity?.also { if (it.component?.className == SelectDayCourseActivity::class.java.name) started = it } != null && started != null }
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, started).setup().get()
        waitFor("the course rows") { course.mAdapter.mListData?.any { it.viewType == 3 } == true }

        // 保存 → name the case → save
        findView(course.window.decorView) { it is TextView && it.text.toString() == "保存" }!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        course.findViewById<EditText>(R.id.et_name).setText("开业吉日")
        course.findViewById<TextView>(R.id.tv_sure).performClick()
        waitFor("saved") { toastText() == "保存成功" }

        val cases = Robolectric.buildActivity(MyCaseActivity::class.java).setup().get()
        waitFor("the case row") { findView(cases.window.decorView) { it is TextView && it.text.toString() == "开业吉日" } != null }
    }
}
