/*
 * Builds the about screen by styling the status bar, filling in the title and version label, and
 * wiring each row to another screen. The agreement, privacy and record-lookup rows all open
 * WebViewActivity with "url" and "title" string extras, but record lookup first tries an external
 * viewer.
 */
package com.valdato.zeri.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.example.baselibrary.utils.startActivity
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.compliance.ContentNoticeActivity
import com.valdato.zeri.compliance.PrivacySettingsActivity
import com.valdato.zeri.databinding.ActivityAboutBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.onNormalClick

class AboutActivity : AppActivity<AppViewModel, ActivityAboutBinding>() {

    /**
     * The colour call comes after the transparency call, so it is the last status-bar setting
     * applied.
     */
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.gray_F9)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the binding is null, nothing below runs, so no text is set and no click listeners are
        // attached.
        getViewRoot()?.run {
            layoutTitleBar.setTitle("关于我们")
            layoutTitleBar.setImageBack(R.mipmap.icon_black_back)
            // Clips the logo's drawing to the view's outline, so it follows the background's
            // shape.
            imgLogo.clipToOutline = true
            // With these literals the label reads "版本号 2.2.8 (build 238)".
            tvVersionNumber.text =
                "版本号 %s (build %d)".format("2.2.8", 238)

            tvOssFonts.onNormalClick { OssFontActivity::class.java.startActivity() }
            // Inside run, plain this is the binding, so the activity must be named explicitly.
            tvContentNotice.onNormalClick { ContentNoticeActivity.open(this@AboutActivity) }
            tvPrivacySettings.onNormalClick { PrivacySettingsActivity.open(this@AboutActivity) }
            tvAboutAgreement.onNormalClick {
                WebViewActivity::class.java.startActivity {
                    putString(
                        "url",
                        "https://app.legal-docs.example/zeriapi/zr/legal/agreement"
                    )
                    putString("title", "用户协议")
                }
            }
            tvAboutPrivacy.onNormalClick {
                WebViewActivity::class.java.startActivity {
                    putString(
                        "url",
                        "https://app.legal-docs.example/zeriapi/zr/legal/privacy"
                    )
                    putString("title", "隐私政策")
                }
            }
            tvIcp.onNormalClick { openBeian() }
        }
    }

    // Opens the record lookup in a browser, or in the in-app web view when no browser is available.
    private fun openBeian() {
        try {
            // Android throws ActivityNotFoundException when no installed app handles ACTION_VIEW
            // for this address. Only that exception is caught; any other propagates.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")))
        } catch (_: ActivityNotFoundException) {
            WebViewActivity::class.java.startActivity {
                putString("url", "https://beian.miit.gov.cn/")
                putString("title", "备案查询")
            }
        }
    }
}
