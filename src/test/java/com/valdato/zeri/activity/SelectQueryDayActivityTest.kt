/*
 * Holds the helpers the activity tests share, plus one test. findView searches the view tree depth
 * first. waitFor runs the main looper until a condition holds, and toastText reads the latest
 * toast. smsCodeOf and smsLoginOnScreen log a phone in through the real login screen, and
 * serverGoodDays counts the good days the server lists for an event. The test opens the day query
 * as a guest, taps an event and follows the started intent to the result page, where the count
 * must equal the server's count for today.
 */
package com.valdato.zeri.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.freshStart
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.shown
import com.valdato.zeri.testing.tap
import com.valdato.zeri.utils.LoginUtils
import com.zg.daycourse.core.DayCourseFirstLevelEnum
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast

/** Finds the first view under [v] that passes [test]. */
fun findView(v: View, test: (View) -> Boolean): View? =
    if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findView(g.getChildAt(it), test) } }

/** Text of the latest toast, also when the toast shows it in its own view. */
fun toastText(): String? = ShadowToast.getLatestToast()?.view?.let { v -> (findView(v) { it is TextView } as TextView?)?.text?.toString() }
    ?: ShadowToast.getTextOfLatestToast()?.toString()

/** Runs the main looper, with its clock, until [cond] holds. */
fun waitFor(what: String, cond: () -> Boolean) {
    // The deadline is 20 s of wall-clock time. The condition is checked first, so one that already
    // holds returns without idling the looper.
    val end = System.currentTimeMillis() + 20_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        // Each pass moves the looper's clock 100 ms so posted and delayed work runs, then sleeps
        // 30 ms so background threads such as network calls can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(30)
    }
}

/** The stand-in's test-only call: the last SMS code sent to [phone], once there is one. */
fun smsCodeOf(phone: String): String {
    var code: String? = null
    waitFor("sms code") {
        // runCatching turns a failed request or a missing field into null, so polling goes on
        // until a code exists or the wait times out.
        code = runCatching { JSONObject(URL("https://api.backend.example/__stub/sms?phone=$phone").readText()).getJSONObject("data").getString("code") }.getOrNull()
        code != null
    }
    return code!!
}

/** How many days from [c] to [c] the stand-in's `yi` query lists as good for [type]. */
fun serverGoodDays(type: String, c: Calendar): Int {
    // One day is used as both the start and the end: the start query string is reused with _start
    // replaced by _end. The event name is URL-encoded, since it is Chinese text.
    val ymd = "year_start=${c[Calendar.YEAR]}&month_start=${c[Calendar.MONTH] + 1}&day_start=${c[Calendar.DAY_OF_MONTH]}"
    return JSONObject(URL("https://api.zeri-service.example/zeriapi/api/v2/zeri/yi?type=${URLEncoder.encode(type, "UTF-8")}&" +
        ymd + "&" + ymd.replace("_start", "_end")).readText()).getJSONObject("content").getJSONArray("res").length()
}

/**
 * This is "139" followed by eight digits from 10,000,000 to 99,999,999, giving an 11-digit number
 * that differs between calls except by chance.
 */
fun newPhone() = "139" + (10_000_000..99_999_999).random()

/** Logs [phone] in by SMS on the login screen, as a user does; returns the screen. */
fun smsLoginOnScreen(phone: String = newPhone()): AccountLoginActivity {
    // The steps follow the user's order: type the phone, ask for a code, enter the code that was
    // sent to that same phone, tick the agreement, and log in.
    val screen = Robolectric.buildActivity(AccountLoginActivity::class.java).setup().get()
    val login = screen.viewRoot!!
    shown(login.edtPhone).setText(phone)
    tap(login.getCode)
    shown(login.edtCode).setText(smsCodeOf(phone))
    tap(login.imgChecked)
    tap(login.tvLogin)
    // Login counts as done when LoginUtils reports the phone as the user name.
    waitFor("login") { LoginUtils.instance.userName == phone }
    return screen
}

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SelectQueryDayActivityTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @Test
    fun guestQueryForAnEventListsTheServersGoodDaysOfToday() {
        freshStart()
        PrivacyConsent.accept(false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // an event that today is good for, when there is one
        val item = DayCourseFirstLevelEnum.COMMON.itemList.firstOrNull { serverGoodDays(it.enum.type, Calendar.getInstance()) > 0 }
            ?: DayCourseFirstLevelEnum.COMMON.itemList.first()
        val days = serverGoodDays(item.enum.type, Calendar.getInstance())
        val query = Robolectric.buildActivity(SelectQueryDayActivity::class.java).setup().get()
        // Idling first lets the event list lay out before the tap looks up the event's alias text.
        shadowOf(Looper.getMainLooper()).idle()
        tap(findView(query.window.decorView) { it is TextView && it.text.toString() == item.alias }!!)

        var started: android.content.Intent? = null
        // The intent is captured inside the wait because nextStartedActivity pops it.
        waitFor("the result page") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(AuspiciousDayClickQueryActivity::class.java.name, started!!.component?.className)
        val result = Robolectric.buildActivity(AuspiciousDayClickQueryActivity::class.java, started).setup().get()

        var total: TextView? = null
        // Note the two spaces on each side of the number: with days = 3, the text is "宜" + alias +
        // "的日子共  3  天".
        val count = "宜${item.alias}的日子共  $days  天"
        waitFor("the day count") {
            total = findView(result.window.decorView) { it is TextView && it.text.toString().contains("的日子共") } as TextView?
            total?.text?.toString() == count
        }
        assertEquals(count, read(total!!))
    }
}
