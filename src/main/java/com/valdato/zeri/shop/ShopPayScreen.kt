/*
 * Runs checkout payment for shop orders. ShopPaySheet lets the user pick a channel. shopNativePay
 * either calls the Alipay SDK or hands the order to ShopWeChat, then polls the order.
 * ShopPayWebScreen instead loads a cashier page in a WebView and polls when the user taps back or
 * confirms. Both pollers treat an order as paid when its detail has payStatu 1 or statu of at
 * least 10, checking up to five times 1.5 seconds apart. The web screen reads its URL and order id
 * from ShopCtx. The coupon dialog composes only while the shared CouponGrantCtx.data is non-null,
 * and each of its exits clears that value.
 */
package com.valdato.zeri.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.alipay.sdk.app.PayTask
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.ui.scale.v4SheetMaxWidth
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.v4SerifFamily
import com.valdato.zeri.v4.zrExpireText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun maybeShowCouponGrant(repo: MallRepository) { }

@Composable
fun CouponGrantGate(nav: V4Nav) {
    // Returning early when no grant is pending means nothing is composed, so setting
    // CouponGrantCtx.data elsewhere is what opens this dialog.
    val c = CouponGrantCtx.data.value ?: return
    Dialog(onDismissRequest = { CouponGrantCtx.data.value = null }) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
                .background(Brush.linearGradient(listOf(Color(0xFFFDF6E3), Color(0xFFF6E3B4))))
                .border(1.dp, Color(0xFFD9A94E), RoundedCornerShape(20.dp))
                .padding(horizontal = 22.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("🎁", fontSize = 42.sp)
            Spacer(Modifier.height(10.dp))
            Text(c.title, color = Color(0xFF8C6A22), fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
            Spacer(Modifier.height(12.dp))
            Box(Modifier.clip(RoundedCornerShape(10.dp)).background(Color(0xFF8C6A22)).padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(c.couponName, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
            }
            Spacer(Modifier.height(12.dp))
            Text(c.body, color = V4.ink2, fontSize = 12.5.sp, textAlign = TextAlign.Center, lineHeight = 19.sp)
            Spacer(Modifier.height(4.dp))
            Text("有效期至 ${zrExpireText(c.validTo)}", color = V4.ink3, fontSize = 11.sp)
            Spacer(Modifier.height(16.dp))
            // The action button clears the grant before pushing the member center, so the dialog
            // is gone when the new route appears.
            Box(
                Modifier.fillMaxWidth().height(tierH(44.dp)).clip(RoundedCornerShape(22.dp))
                    .background(Brush.linearGradient(listOf(Color(0xFFD9A94E), Color(0xFF8C6A22))))
                    .clickable { CouponGrantCtx.data.value = null; nav.push(V4Route.MEMBER_CENTER) },
                contentAlignment = Alignment.Center,
            ) { Text(c.btn, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
            Spacer(Modifier.height(10.dp))
            // Declining only clears the shared value, the same as dismissing outside the dialog.
            Text("暂不使用", color = V4.ink3, fontSize = 12.sp,
                modifier = Modifier.clickable { CouponGrantCtx.data.value = null }.padding(6.dp))
        }
    }
}

/**
 * Returns true only once the order is confirmed paid. Every failed path shows a toast and returns
 * false. A false result after polling does not mean the charge failed, only that it was not
 * confirmed yet.
 */
internal suspend fun shopNativePay(ctx: Context, repo: MallRepository, orderId: Int, channel: String): Boolean {
    val r = repo.mallOrderPay(orderId, channel)
    val res = r.data
    // A null or blank server message falls back to the generic retry text.
    if (res == null) { toast(ctx, r.message?.takeIf { it.isNotBlank() } ?: "支付下单失败,请重试"); return false }
    // The Activity check comes before the channel branch, so WeChat also fails here when ctx is
    // not an Activity, even though only PayTask takes the Activity.
    val act = ctx as? Activity
    if (act == null) { toast(ctx, "无法发起支付"); return false }
    // Any channel other than "wechat" is treated as Alipay; ShopPaySheet sends only "alipay" or
    // "wechat".
    if (channel == "wechat") {
        val wx = res.payParams?.wechat
        if (wx == null || wx.prepayId.isBlank()) { toast(ctx, "微信支付暂不可用,请用支付宝"); return false }
        // The isActive check keeps a late callback from resuming a coroutine that was cancelled or
        // already resumed. A null error becomes an empty string, so the failure toast can be
        // empty.
        val outcome = suspendCancellableCoroutine<Pair<Boolean, String>> { cont ->
            ShopWeChat.pay(ctx, wx) { ok, err -> if (cont.isActive) cont.resume(ok to err.orEmpty()) }
        }
        if (!outcome.first) { toast(ctx, outcome.second); return false }
    } else {
        val ali = res.payParams?.alipay
        if (ali.isNullOrBlank()) { toast(ctx, "支付宝支付暂不可用,稍后再试"); return false }
        // payV2 blocks until the Alipay flow returns, so it runs on the IO dispatcher and not on
        // the main thread. A flow that cannot start at all counts as not completed.
        val out = withContext(Dispatchers.IO) { runCatching { PayTask(act).payV2(ali, true) }.getOrNull() }
        // A null result, from an exception or a missing key, reaches the else branch and counts as
        // not completed.
        val status = out?.get("resultStatus")
        // 9000, 8000 and 6004 all fall through to order polling. 6001 is reported as a user
        // cancel, and any other status as not completed.
        when (status) {
            "9000", "8000", "6004" -> Unit
            "6001" -> { toast(ctx, "已取消支付"); return false }
            else -> { toast(ctx, "支付未完成"); return false }
        }
    }
    // 异步到账:轮询订单状态(最多 ~8 秒)
    toast(ctx, "支付完成,正在确认…")
    // The delay also runs after the fifth failed check, so the worst case is five checks plus 5 ×
    // 1500 ms = 7.5 s of waiting before the final toast.
    repeat(5) {
        val paid = repo.mallOrderDetail(orderId).data?.let { it.payStatu == 1 || it.statu >= 10 } == true
        if (paid) { toast(ctx, "支付成功!"); maybeShowCouponGrant(repo); return true }
        delay(1500)
    }
    toast(ctx, "到账确认中,稍后下拉刷新订单查看")
    return false
}

@Composable
fun ShopPayWebScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    val checking = remember { mutableStateOf(false) }
    // Remembered once, so a later change to ShopCtx.payUrl does not reload this screen. The order
    // id, by contrast, is read again on every poll.
    val payUrl = remember { ShopCtx.payUrl }

    // The checking flag blocks re-entry. While a check runs, the back arrow's call returns at
    // once, and the confirm text is disabled and shows the waiting label. Whatever the result, the
    // screen pops after the toast.
    fun finishCheck(silentIfUnpaid: Boolean = false) {
        if (checking.value) return
        checking.value = true
        scope.launch {
            var paid = false
            for (attempt in 0 until 5) {
                val st = repo.mallOrderDetail(ShopCtx.payOrderId).data
                if (st != null && (st.payStatu == 1 || st.statu >= 10)) { paid = true; break }
                delay(1500)
            }
            // The back arrow passes silentIfUnpaid, so leaving an unpaid order says it stays
            // pending. The confirm button instead suggests refreshing later in case the charge
            // went through.
            toast(ctx, if (paid) "支付成功!" else if (silentIfUnpaid) "未支付,订单已保留在「待付款」" else "暂未查到支付结果,如已扣款稍后下拉刷新订单")
            if (paid) maybeShowCouponGrant(repo)
            // The flag is reset before pop, which only matters if this screen is still composed
            // afterwards.
            checking.value = false
            nav.pop()
        }
    }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        Box(
            Modifier.fillMaxWidth().height(tierH(46.dp)).padding(horizontal = 10.dp),
        ) {
            // Back does not pop directly. It always goes through the payment check first.
            Box(Modifier.align(Alignment.CenterStart).size(34.dp).clickable { finishCheck(silentIfUnpaid = true) }, contentAlignment = Alignment.Center) {
                Text("‹", color = V4.ink, fontSize = 24.sp)
            }
            Text("收银台", color = V4.ink, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily,
                modifier = Modifier.align(Alignment.Center))
            Text(
                if (checking.value) "确认中…" else "我已完成支付",
                color = V4.red, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.CenterEnd).clickable(enabled = !checking.value) { finishCheck() },
            )
        }
        // weight(1f) gives the WebView all the height left below the 46 dp header.
        AndroidView(
            factory = { c ->
                WebView(c).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = object : WebViewClient() {
                        // Returning false lets the WebView load http and https pages itself. For
                        // any other scheme it returns true, so the WebView never tries to load it.
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            val uri = request.url
                            if (uri.scheme == "http" || uri.scheme == "https") return false
                            // Non-web schemes are handed to the app that handles them
                            runCatching { c.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                            return true
                        }
                    }
                    // The load happens in the factory, which runs only when the view is created,
                    // so recomposition does not reload the page.
                    loadUrl(payUrl)
                }
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopPaySheet(payPrice: String, onDismiss: () -> Unit, onPay: (String) -> Unit) {
    // The sheet does not dismiss itself on a choice; the caller's onPay decides whether to close
    // it.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetMaxWidth = v4SheetMaxWidth(), containerColor = V4.surface) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp).padding(bottom = 28.dp)) {
            Text("选择支付方式", color = V4.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text("合计 ¥$payPrice", color = V4.ink3, fontSize = 12.sp, modifier = Modifier.padding(top = 2.dp))
            Spacer(Modifier.height(14.dp))
            // The strings passed to onPay are the channel values that shopNativePay branches on.
            PayWayRow("支付宝", Color(0xFF1677FF), "支") { onPay("alipay") }
            Spacer(Modifier.height(10.dp))
            PayWayRow("微信支付", Color(0xFF2DC100), "微") { onPay("wechat") }
        }
    }
}

@Composable
private fun PayWayRow(name: String, color: Color, glyph: String, onClick: () -> Unit) {
    // The whole row is the click target. Padding is applied after clickable, so it lies inside the
    // ripple area.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(V4.bg).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)).background(color), contentAlignment = Alignment.Center) {
            Text(glyph, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) lets the name take the free width, which pushes the chevron to the row's end.
        Text(name, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        Text("›", color = V4.ink3, fontSize = 18.sp)
    }
}
