/*
 * Shows a web page whose url and title come from the launch bundle, with the title bar styled in
 * gray and white. The bar's right-hand text acts as a share action. It sends the url to WeChat as
 * a web page for a chat session, using fallback titles when the bundle title is blank.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.init
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityWebViewBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.ZeriTier
import com.valdato.zeri.utils.WxShareUtil

class WebViewActivity : AppActivity<AppViewModel, ActivityWebViewBinding>() {

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.gray_F9)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val url = getBundleString("url")
        val simpleName = getBundleString("title")
        viewRoot?.let { v ->
            v.layoutTitleBar.setBackgroundBarColor(R.color.gray_F9)
            v.layoutTitleBar.setTitleColor(R.color.black_32)
            v.layoutTitleBar.setImageBack(R.mipmap.icon_black_back)
            // A blank or missing title shows "网页" instead.
            v.layoutTitleBar.setTitle(simpleName.takeIf { it.isNotBlank() } ?: "网页", 17f)
            v.layoutTitleBar.setBottomLineVisible(true)

            // The divider is passed only if R.id.view_line exists in the bar, because
            // listOfNotNull drops a null lookup.
            ZeriTier.bleedTitleBar(
                act = this,
                bar = v.layoutTitleBar,
                color = R.color.gray_F9,
                fill = ContextCompat.getColor(this, R.color.white),
                extraBands = listOfNotNull(v.layoutTitleBar.findViewById<View>(R.id.view_line)),
            )
            v.layoutTitleBar.setTextEndString("分享",14f, textColor = R.color.main_color)
            v.layoutTitleBar.onTextRightClick = { _ ->
                when{
                    // isNullOrBlank covers both a missing and an empty url, so a toast replaces
                    // sharing in either case.
                    url.isNullOrBlank() -> {
                        showToast("无可分享内容")
                    }

                    else -> {
                        // If getInstance returns null, the safe call skips sharing silently. The
                        // title falls back to "中观择日", and the description becomes "中观择日 ·
                        // <title>", or plain "中观择日" when the title is blank.
                        WxShareUtil.getInstance(this)?.shareWx(
                            WxShareUtil.ShareType.WEBPAGE_SESSION,
                            url,
                            R.mipmap.icon_logo,
                            simpleName.takeIf { it.isNotBlank() } ?: "中观择日",
                            if (simpleName.isBlank()) "中观择日" else "中观择日 · $simpleName")
                    }
                }
            }
            v.layoutWebview.init()
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an outside browser.
            v.layoutWebview.webViewClient = WebViewClient()
            v.layoutWebview.loadUrl(url)
        }
    }

}
