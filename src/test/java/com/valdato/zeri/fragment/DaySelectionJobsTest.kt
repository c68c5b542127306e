/*
 * Runs the whole app under Robolectric against a stub server and walks day-selection flows through
 * real views. Flows start either from the select-day tab's form, which `formToCourse` fills and
 * submits, or from the almanac day page. Each flow then builds the next activity by hand from the
 * intent Robolectric captured. Helpers share the main looper and the started-activity queue:
 * `pick` idles the looper so popups appear, and each `nextStartedActivity` read removes the intent
 * it returns. Screenshots are taken with native graphics.
 */
package com.valdato.zeri.fragment

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.activity.MyCaseActivity
import com.valdato.zeri.activity.QueryDayFromAlmanacActivity
import com.valdato.zeri.activity.SelectDayCourseActivity
import com.valdato.zeri.activity.SelectDayCourseBuildActivity
import com.valdato.zeri.activity.SelectDayDetailActivity
import com.valdato.zeri.activity.findView
import com.valdato.zeri.activity.newPhone
import com.valdato.zeri.activity.serverGoodDays
import com.valdato.zeri.activity.smsLoginOnScreen
import com.valdato.zeri.activity.toastText
import com.valdato.zeri.activity.waitFor
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.shot
import com.valdato.zeri.testing.tap
import com.valdato.zeri.utils.VipEquityRules
import com.valdato.zeri.view.xpopupext.view.WheelView
import com.valdato.zeri.zeri.ZuoZaoDetailRules
import com.zg.daycourse.core.DayCourseEnum
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The day-selection jobs that ended empty: 嫁娶 and 作灶 courses, a saved case, 专业选用, the AI parse. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DaySelectionJobsTest {
    companion object {
        /**
         * A class rule, so all tests in the class share one stub server.
         */
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * A getter, so every read fetches the current application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // Resets the app before each test and accepts privacy consent, so every test starts signed
        // out with the consent step already passed.
        freshStart()
        PrivacyConsent.accept(false)
    }

    /** the first day from today on that the server lists as good for [type] */
    private fun goodDay(type: String): Calendar {
        val c = Calendar.getInstance()
        // Moves forward one day at a time until the server reports good days for the type. The
        // loop has no upper bound, so it relies on the server listing such a day.
        while (serverGoodDays(type, c) == 0) c.add(Calendar.DAY_OF_MONTH, 1)
        return c
    }

    private fun selectDayTab(): SelectDayFragment {
        // A new `MainActivity` for each call. The tab is found by type after the tap, and
        // `single()` fails if zero or several are attached.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.viewRoot!!.rbSelectDay)
        return main.supportFragmentManager.fragments.filterIsInstance<SelectDayFragment>().single()
    }

    /** the chip named [text], the folded ones shown first */
    private fun chip(grid: View, text: String) {
        // Matches TextViews inside the grid by a predicate on their text.
        fun find(t: (String) -> Boolean) = findView(grid) { it is TextView && t(it.text.toString()) }
        // When the chip is not among the visible ones, the "展开全部…" chip is tapped first to expand
        // the grid, then the search runs again.
        if (find { it == text } == null) tap(find { it.startsWith("展开全部") }!!)
        tap(find { it == text }!!)
    }

    /**
     * `first` throws if no row has the title, which fails the test with the missing row.
     */
    private fun row(rows: List<com.valdato.zeri.view.SelectTimeView>, title: String) = rows.first { it.title == title }

    /** in the popup shown over [root]: turns its wheel to [item] (else keeps its choice) and confirms */
    private fun pick(root: View, item: String? = null) {
        // Idles the main looper so that a popup opened by the previous tap is laid out and can be
        // found.
        shadowOf(Looper.getMainLooper()).idle()
        // Only visible views are searched, so the right wheel is found when hidden popups are
        // still attached. An item missing from the wheel gives index -1.
        if (item != null) (findView(root) { it is WheelView && it.isShown } as WheelView).let { it.setCurrentItem(it.getItems().indexOf(item)) }
        tap(findView(root) { it.id == R.id.btnConfirm && it.isShown }!!)
    }

    /** a form of [cat]/[sub] filled by [fill] for the first day good for [type], sent from the tab: the day course it starts */
    private fun formToCourse(cat: String, sub: String, type: DayCourseEnum, fill: (SelectDayFragment) -> Unit): Intent {
        // The date is formatted like "2026年03月05日", the format the tab's start and end fields
        // hold.
        val day = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(goodDay(type.type).time)
        val tab = selectDayTab()
        chip(tab.viewRoot!!.chipCat, cat)
        chip(tab.viewRoot!!.chipSub, sub)
        fill(tab)
        // The start and end fields are set directly to the same good day, so the query covers that
        // single day.
        tab.viewRoot!!.tvStartValue.text = day
        tab.viewRoot!!.tvEndValue.text = day
        tap(tab.viewRoot!!.btnQuery)
        var started: Intent? = null
        waitFor("the day course") {
            // a signed-in user's query waits for the member info, which the tab asks for on opening
            if (toastText() == VipEquityRules.MEMBER_INFO_LOADING) { ShadowToast.reset(); tap(tab.viewRoot!!.btnQuery) }
            // The loop ends on the first started activity, which is kept and returned as the
            // course intent.
            shadowOf(app).nextStartedActivity?.also { started = it } != null
        }
        return started!!
    }

    @Test
    fun marriageCourseHasRowsForBothBirthTimes() {
        val started = formToCourse("嫁娶类", "嫁娶", DayCourseEnum.JIAQU) { tab ->
            tab.timeList.forEach { tap(it); pick(tab.requireActivity().window.decorView) }
            // After picking, every row holds a full date and time, such as "1990年03月15日 08时00分".
            assertTrue(tab.timeList.all { Regex("""\d{4}年\d{2}月\d{2}日 \d{2}时\d{2}分""").matches(it.text) })
        }
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, started).setup().get()
        // Waits until the adapter lists both 乾命 and 坤命 good-star sections, one per birth time.
        waitFor("乾命 and 坤命 rows") { course.mAdapter.mListData?.map { it.nacaiTitle }?.containsAll(listOf("乾命吉星", "坤命吉星")) == true }
        assertEquals("嫁娶日课", course.viewRoot!!.layoutTitleBar.getTitle())
        shot(course.window.decorView, "day-course-marriage")
    }

    @Test
    fun stoveCourseHasItsTabsAndRows() {
        // 灶位 is turned to "卯", and the two year rows are set directly as text.
        val started = formToCourse("营建类", "修厨作灶", DayCourseEnum.XIUCHUZUOZAOFANGWEI) { tab ->
            tap(row(tab.timeList, "灶位"))
            pick(tab.requireActivity().window.decorView, "卯")
            row(tab.timeList, "馈主").text = "1980"
            row(tab.timeList, "主事").text = "1985"
        }
        val course = Robolectric.buildActivity(SelectDayCourseBuildActivity::class.java, started).setup().get()
        // The build course activity fills its adapter asynchronously, so the test waits for the 灶位
        // section before reading the tabs.
        waitFor("the 灶位 rows") { course.mAdapter.mListData?.any { it.nacaiTitle == "灶位吉星吉神" } == true }
        val tabs = course.viewRoot!!.zdMethodsBox
        // The tab labels are read in child order and must equal `ZuoZaoDetailRules.TABS` in the
        // same order.
        assertEquals(ZuoZaoDetailRules.TABS, (0 until tabs.childCount).map { read(tabs.getChildAt(it) as TextView) })
    }

    @Test
    fun savedCaseOpensItsOwnCourseFromMyCases() {
        // Saving a case needs a signed-in user, so the test logs in through the screen first.
        smsLoginOnScreen()
        val started = formToCourse("生活类", "搬家", DayCourseEnum.QIANXI) { tab ->
            tap(row(tab.timeList, "宅向"))
            pick(tab.requireActivity().window.decorView, "子山午向")
            row(tab.timeList, "主事").text = "1985"
        }
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, started).setup().get()
        // viewType 3 rows mark that the course has loaded and can be saved.
        waitFor("the course rows") { course.mAdapter.mListData?.any { it.viewType == 3 } == true }
        tap(findView(course.window.decorView) { it is TextView && it.text.toString() == "保存" }!!)
        // The save dialog's name field is filled, and then its confirm view is tapped.
        course.findViewById<EditText>(R.id.et_name).setText("乔迁")
        tap(course.findViewById(R.id.tv_sure))
        waitFor("saved") { toastText() == "保存成功" }

        // My cases → the case → 查看日课
        val cases = Robolectric.buildActivity(MyCaseActivity::class.java).setup().get()
        waitFor("the case row") { findView(cases.window.decorView) { it is TextView && it.text.toString() == "乔迁" } != null }
        // Opening the row starts the detail activity. Its intent is taken from the queue on the
        // next line.
        tap(findView(cases.window.decorView) { it.id == R.id.layout_content }!!)
        val detail = Robolectric.buildActivity(SelectDayDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Idles so the detail's fragments attach before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val day = detail.supportFragmentManager.fragments.filterIsInstance<SelectAlmanacDayFragment>().single()
        waitFor("查看日课") { day.viewRoot?.imgDetail?.isShown == true }
        tap(day.viewRoot!!.imgDetail)
        val again = Robolectric.buildActivity(SelectDayCourseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The second course must be built from the saved case: same title and same 宅向 as when it
        // was saved.
        waitFor("the case's rows") { again.mAdapter.mListData?.any { it.viewType == 1 } == true }
        assertEquals("搬家日课", again.viewRoot!!.layoutTitleBar.getTitle())
        assertEquals("子山午向", again.mAdapter.mListData!!.first { it.viewType == 1 }.zhaiXiangTitle)
    }

    @Test
    fun membersProfessionalSelectionGivesThePickedDaysCourse() {
        // The same phone is used for login and for the stub's vip call, so the member type is set
        // on this user.
        val phone = newPhone()
        smsLoginOnScreen(phone)
        // Makes the user an ORDINARY member through the stub, which gives access to 专业选用.
        URL("https://api.backend.example/__stub/vip?phone=$phone&type=ORDINARY").readText()

        // the almanac tab's day → 专业选用
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SelectAlmanacFragment>().single()
        // The day page is a child of the almanac tab, which is the tab shown when the activity
        // starts.
        val day = tab.childFragmentManager.fragments.filterIsInstance<SelectAlmanacDayFragment>().single()
        waitFor("专业选用") { day.viewRoot?.tvProfessional?.isShown == true }
        tap(day.viewRoot!!.tvProfessional)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(QueryDayFromAlmanacActivity::class.java.name, started.component?.className)
        val query = Robolectric.buildActivity(QueryDayFromAlmanacActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = query.supportFragmentManager.fragments.filterIsInstance<QueryDayFromAlmanacFragment>().single()
        val c = Calendar.getInstance()
        // Reads today's data straight from the date service. Its `time.day_name` is the day the
        // form and the course must both show.
        val time = JSONObject(URL("https://api.zeri-service.example/zeriapi/api/v2/zeri/q?time_year=${c[Calendar.YEAR]}" +
            "&time_month=${c[Calendar.MONTH] + 1}&time_day=${c[Calendar.DAY_OF_MONTH]}").readText()).getJSONObject("data").getJSONObject("time")
        val vr = form.viewRoot!!
        assertTrue(read(vr.tvDayKing).startsWith(time.getString("day_name")))

        // 生活类 → 搬家: 宅向 and 主事, then 查询
        tap(vr.layoutSelectFirstItem)
        // The category and sub-category are picked through popup wheels, unlike the tab's chip
        // grids.
        pick(query.window.decorView, "生活类")
        tap(vr.layoutSelectSecondItem)
        pick(query.window.decorView, "搬家")
        tap(row(form.timeList, "宅向"))
        pick(query.window.decorView, "子山午向")
        row(form.timeList, "主事").text = "1985"
        shot(vr.root, "professional-selection")
        tap(vr.btnQuery)
        // Submitting starts the course activity. Its intent is the next queued one.
        val course = Robolectric.buildActivity(SelectDayCourseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor("the day's pillars") { course.mAdapter.mListData?.any { it.viewType == 3 } == true }
        // The course uses the almanac's day, not a day chosen by a good-day search.
        assertEquals(time.getString("day_name"), course.mAdapter.mListData!!.first { it.viewType == 3 }.dayName)
        assertEquals("子山午向", course.mAdapter.mListData!!.first { it.viewType == 1 }.zhaiXiangTitle)
    }

    @Test
    fun aiSentencesFillTheForm() {
        // Only the select-day tab is used, so no course is started.
        val tab = selectDayTab()
        val ai = tab.viewRoot!!.layoutAi
        ai.etAiInput.setText("想搬家，子山午向，主事1985年生")
        tap(ai.btnAiParse)
        // The sentence names 搬家, which should give the 宅向 row the value 子山午向.
        waitFor("宅向 filled") { tab.timeList.firstOrNull { it.title == "宅向" }?.text == "子山午向" }

        ai.etAiInput.setText("男方1990年生，女方1992年生，2027年5月1日结婚领证")
        tap(ai.btnAiParse)
        // The whole row list must be exactly 乾命 1990 and 坤命 1992, in this order, which shows that
        // the earlier 宅向 row was replaced.
        waitFor("乾命 and 坤命 filled") { tab.timeList.map { it.title to it.text } == listOf("乾命" to "1990", "坤命" to "1992") }
        // The wedding date in the sentence becomes the start date, padded to "2027年05月01日".
        assertEquals("2027年05月01日", tab.viewRoot!!.tvStartValue.text.toString())

        // birth dates with their hours are the two people's birth times, not the range
        ai.etAiInput.setText("男方1990年3月15日早上8点出生，女方1992年11月2日下午2点出生，想嫁娶")
        tap(ai.btnAiParse)
        // "早上8点" becomes 08时00分 and "下午2点" becomes 14时00分. The map compare ignores row order.
        waitFor("乾命 and 坤命 birth times") { tab.timeList.associate { it.title to it.text } == mapOf("乾命" to "1990年03月15日 08时00分", "坤命" to "1992年11月02日 14时00分") }
        // The start date stays as the previous sentence set it, since this sentence gives no date
        // range.
        assertEquals("2027年05月01日", tab.viewRoot!!.tvStartValue.text.toString())
    }
}
