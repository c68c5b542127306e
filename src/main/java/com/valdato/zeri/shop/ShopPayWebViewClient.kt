/*
 * Handles navigation in the payment WebView. A done URL calls finishCheck, and payment-host pages
 * are reloaded with a Referer header. Non-http(s) schemes are sent to an external app, and other
 * web URLs load normally.
 */
package com.valdato.zeri.shop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

class ShopPayWebViewClient(
    private val launchContext: Context,
    private val scope: CoroutineScope,
    private val checking: MutableState<Boolean>,
    private val repository: MallRepository,
    private val toastContext: Context,
    private val nav: V4Nav,
) : WebViewClient() {
    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        when {
            // Any URL that contains the done path ends the flow through finishCheck, and the page
            // itself is not loaded.
            url.contains("/pay/done") -> finishCheck(
                scope,
                checking,
                repository,
                toastContext,
                nav,
            )

            url.startsWith("https://wx.tenpay.com") ->
                view.loadUrl(url, mapOf("Referer" to "https://www.shop.example"))

            // An ACTION_VIEW intent opens custom-scheme URLs. NEW_TASK is required so a
            // non-activity context can start the intent.
            !url.startsWith("http://") && !url.startsWith("https://") -> {
                try {
                    launchContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    // If no app handles the scheme, startActivity throws, and a toast is shown
                    // instead.
                    toast(launchContext, "未安装对应支付客户端")
                }
            }

            else -> return false
        }
        return true
    }
}
