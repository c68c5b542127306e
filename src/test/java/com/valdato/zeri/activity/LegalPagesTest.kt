/*
 * Checks that the four legal rows in settings and the two links in About each open
 * WebViewActivity, and that the page the web view loads has a <title> equal to the title bar's
 * text. The taps start intents that Robolectric records, and each one is popped and used to build
 * the web screen.
 */
package com.valdato.zeri.activity

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.freshStart
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.testing.read
import com.valdato.zeri.testing.tap
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LegalPagesTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    // Settings' legal rows and About's links open the web page under the title they name; the page the web
    // view loads is served, with that title.
    @Test
    fun eachLegalRowAndAboutLinkOpensItsPage() {
        freshStart()
        PrivacyConsent.accept(false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both screens are built before the loop; their rows are only tapped, and each tap records
        // one started intent.
        val settings = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get().viewRoot!!
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get().viewRoot!!
        for (row in listOf(settings.sbPrivacy, settings.sbUserAgreement, settings.sbInfoList, settings.sbShareList, about.tvAboutAgreement, about.tvAboutPrivacy)) {
            tap(row)
            // nextStartedActivity removes the intent it returns, so each pass builds the web page
            // that this row started.
            val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().viewRoot!!
            val title = read(findView(web.layoutTitleBar) { it.id == R.id.tv_title_name } as TextView)
            // The loaded URL is fetched again with URL.readText, so the check runs on the served
            // page text rather than on the web view.
            val page = URL(shadowOf(web.layoutWebview).lastLoadedUrl).readText()
            // The page is passed as the failure message, so a mismatch prints what was served.
            assertTrue(page, page.contains("<title>$title</title>"))
        }
    }
}
