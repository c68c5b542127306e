/*
 * Follows one case end to end under Robolectric with a stub server. The day-selection tab queries
 * a day course, the course is saved as a named case with a project picked, and the case is then
 * found under 我的 → 我的案例 and opened on its day. Each screen started by a tap is built from the
 * intent taken off the application's shadow. Each wait polls until the server's answer reaches the
 * views. goodDay asks the server before freshStart and sign-in.
 */
package com.valdato.zeri.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.freshStart
import com.valdato.zeri.R
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.databinding.FragmentSelectAlmanacDayBinding
import com.valdato.zeri.fragment.MineFragment
import com.valdato.zeri.fragment.SelectAlmanacDayFragment
import com.valdato.zeri.fragment.SelectDayFragment
import com.valdato.zeri.proj.ArchivePickerActivity
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.shot
import com.valdato.zeri.testing.shown
import com.valdato.zeri.testing.tap
import java.util.Calendar
import org.junit.Assert.assertEquals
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
class MyCaseActivityTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /** the first day from today on (and a 主事-only event) that the server lists as good for it */
    private fun goodDay(): Pair<String, Calendar> {
        // The same Calendar is moved on day by day and returned. The loop has no bound and ends
        // only when some listed event has a positive serverGoodDays count for that day.
        val c = Calendar.getInstance()
        while (true) {
            // Events are tried in list order, so on a day good for several, the earliest in the
            // list is chosen.
            listOf("开市", "交易", "出行", "会友", "上官赴任").firstOrNull { serverGoodDays(it, c) > 0 }?.let { return it to c }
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
        tap(main.viewRoot!!.rbSelectDay)
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SelectDayFragment>().single()
        // The event chip is found by the text goodDay returned, so the query is for an event the
        // server lists as good on that day.
        tap(findView(tab.viewRoot!!.chipSub) { it is TextView && it.text.toString() == sub }!!)
        // The first entry of timeList takes the year 1985.
        shown(tab.timeList[0]).text = "1985"
        // the date pickers' choice: that one day
        val date = java.text.SimpleDateFormat("yyyy年MM月dd日", java.util.Locale.CHINA).format(day.time)
        // Start and end both get the same yyyy年MM月dd日 text in the China locale, so the query
        // covers exactly the chosen day.
        shown(tab.viewRoot!!.tvStartValue).text = date
        shown(tab.viewRoot!!.tvEndValue).text = date
        // Query is tapped again on every poll until some activity has been started, so a tap made
        // before the form is ready is retried.
        waitFor("member info") { tap(tab.viewRoot!!.btnQuery); shadowOf(app).peekNextStartedActivity() != null }
        var started: Intent? = null
        // Started intents are drained one by one, and those for other screens are dropped. The
        // wait ends on a poll that takes an intent after one for SelectDayCourseActivity has been
        // seen.
        waitFor("the day course") { shadowOf(app).nextStartedActivity?.also { if (it.component?.className == SelectDayCourseActivity::class.java.name) started = it } != null && started != null }
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, started).setup().get()
        // Rows of viewType 3 in the adapter's data are taken to mean the course has loaded.
        waitFor("the course rows") { course.mAdapter.mListData?.any { it.viewType == 3 } == true }

        // 保存 → name the case, pick its project → save
        tap(findView(course.window.decorView) { it is TextView && it.text.toString() == "保存" }!!)
        // The save popup is found as the parent of its et_name field, and its labels are checked
        // before it is filled.
        val popup = course.findViewById<EditText>(R.id.et_name).parent as View
        assertEquals("案例名称", read(popup.findViewById(R.id.tv_name)))
        assertEquals("备注", read(popup.findViewById(R.id.tv_content)))
        shown(popup.findViewById<EditText>(R.id.et_name)).setText("开业吉日")
        tap(popup.findViewById(R.id.tv_archive_value))
        // tv_archive_value opens the project picker, which is built from the intent it started.
        // Its list must show the 默认 project before a new one is made.
        val picker = Robolectric.buildActivity(ArchivePickerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor("the projects") { picker.findViewById<TextView>(R.id.tv_proj_name)?.text?.toString() == "默认" }
        // 新建项目 → name it → it is listed
        tap(picker.viewRoot!!.tvNewProject)
        shown(picker.findViewById<EditText>(R.id.et_name)).setText("新店")
        shot(picker.window.decorView, "archive-new-project")
        tap(picker.findViewById(R.id.tv_sure))
        var made: TextView? = null
        // The wait ends only once a TextView reading 新店 is under layoutList, and made keeps that
        // view so it can be read.
        waitFor("the new project") { made = findView(picker.viewRoot!!.layoutList) { it is TextView && it.text.toString() == "新店" } as TextView?; made != null }
        read(made!!)
        shot(picker.window.decorView, "archive-picker")
        // Tapping layout_proj_head picks 默认 rather than the new 新店 project, so the popup's archive
        // field must then read 默认.
        tap(picker.findViewById(R.id.layout_proj_head))
        assertEquals("默认", read(popup.findViewById(R.id.tv_archive_value)))
        shot(course.window.decorView, "save-case")
        tap(popup.findViewById(R.id.tv_sure))
        waitFor("saved") { toastText() == "保存成功" }

        // 我的 → 我的案例
        tap(main.viewRoot!!.rbSelectMine)
        // The 我的 tab's fragment is looked up after the tap, and the case entry is tapped only once
        // it is shown.
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().viewRoot!!
        waitFor("the case entry") { mine.imgMyCase.isShown }
        shot(main.window.decorView, "mine")
        tap(mine.imgMyCase)
        val cases = Robolectric.buildActivity(MyCaseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var row: TextView? = null
        // The case is found by the name given in the save popup.
        waitFor("the case row") { row = findView(cases.window.decorView) { it is TextView && it.text.toString() == "开业吉日" } as TextView?; row != null }
        read(row!!)
        shot(cases.window.decorView, "my-cases")

        // the case opens on its day, already saved: no 保存案例 there
        tap(findView(cases.window.decorView) { it.id == R.id.layout_content }!!)
        val detail = Robolectric.buildActivity(SelectDayDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var dayView: FragmentSelectAlmanacDayBinding? = null
        // The SelectAlmanacDayFragment's binding is polled until it exists, then its almanac card
        // until it has text.
        waitFor("the case's day") { dayView = detail.supportFragmentManager.fragments.filterIsInstance<SelectAlmanacDayFragment>().singleOrNull()?.viewRoot; dayView != null }
        waitFor("the case day's almanac") { dayView!!.huangliCard.tv6.text.isNotEmpty() }
        shown(dayView!!.imgDetail)
        assertEquals(View.GONE, dayView!!.imgSaveCase.visibility)
        shot(detail.window.decorView, "case-day")
    }
}
