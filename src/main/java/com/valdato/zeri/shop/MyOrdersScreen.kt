/*
 * Shows the signed-in user's mall orders as a list with action buttons on each order, and sends
 * each action to the repository through a confirm dialog or a pay sheet. All state lives in
 * remembered Compose state: the order list, the loading and error flags, and one nullable target
 * per action. A button sets its target, the non-null target shows its dialog, and every dialog
 * clears that target before it starts the network call. Successful pay, refund, receipt and
 * comment calls refetch the whole list through reload, while delete removes only that one order
 * locally. An optional ad banner is fetched once and appended after the orders.
 */
package com.valdato.zeri.shop

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.v4SerifFamily
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun MyOrdersScreen(nav: V4Nav) {
    val context = LocalContext.current
    // Remembered so recomposition reuses one repository instead of building a new one on every
    // frame.
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    // A snapshot state list, so clear, addAll and remove each trigger recomposition of the
    // LazyColumn without reassigning the variable.
    val orders = remember { mutableStateListOf<MallOrder>() }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf(false) }
    // Each target below works the same way: a non-null value means that order's dialog is on
    // screen, and null hides it.
    var deleteTarget by remember { mutableStateOf<MallOrder?>(null) }
    var payTarget by remember { mutableStateOf<MallOrder?>(null) }

    var refundTarget by remember { mutableStateOf<MallOrder?>(null) }
    var receiveTarget by remember { mutableStateOf<MallOrder?>(null) }
    var commentTarget by remember { mutableStateOf<MallOrder?>(null) }

    var orderAd by remember { mutableStateOf<HomeAdDto?>(null) }
    // runCatching swallows any failure of the ad call. A failed call, null data or a disabled ad
    // all leave orderAd null, and then no banner item is added. The Unit key makes this run once
    // when the screen enters composition.
    LaunchedEffect(Unit) { orderAd = runCatching { repo.homeAd("shop_banner") }.getOrNull()?.data?.takeIf { it.enabled } }

    // Loads only page 1 with up to 50 orders of every status. The list is replaced only on code
    // 200. Any other code keeps the old orders and sets error, which the when below turns into a
    // retry view. Returns the Job so callers could wait on it.
    fun reload(): Job = scope.launch {
        loading = true; error = false
        val r = repo.mallOrderList(status = "all", pageNum = 1, pageSize = 50)
        // A 200 with null data or a null list clears the orders, which then shows the empty state
        // instead of an error.
        if (r.code == 200) { orders.clear(); orders.addAll(r.data?.list.orEmpty()) } else error = true
        loading = false
    }

    // Keyed on Unit, so logging in later does not trigger a fetch from here. A guest skips the
    // fetch, and the login branch below is shown instead.
    LaunchedEffect(Unit) { if (nav.loggedIn) reload() else loading = false }
    Column(Modifier.fillMaxSize().background(V4.bg)) {
        ShopBackBar("我的订单", nav)
        // The order of branches matters: login comes first, then the spinner, then error before
        // empty, so a failed fetch shows retry even though the list is empty.
        when {
            !nav.loggedIn -> ShopLoginRequired(nav)
            loading -> ShopCenter { CircularProgressIndicator(color = V4.ink, modifier = Modifier.size(28.dp), strokeWidth = 2.5.dp) }
            error -> ShopErrorRetry { reload() }
            orders.isEmpty() -> ShopEmpty("暂无订单")
            else -> LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp)) {
                if (orders.isEmpty()) {
                    item { ShopEmpty("暂无订单") }
                } else {
                    // Keys must be unique in a LazyColumn, so two orders with the same orderId
                    // would fail here. The stable key keeps each row's identity across reloads.
                    items(orders, key = { "s${it.orderId}" }) { o ->
                        Column(
                            Modifier.fillMaxWidth().padding(bottom = 12.dp).clip(RoundedCornerShape(16.dp)).background(V4.surface)
                        ) {
                            // Tapping the whole header row opens logistics under the same
                            // condition as the text button below. In every other case the tap does
                            // nothing.
                            Row(
                                Modifier.fillMaxWidth().clickable { if (MallOrder.canViewLogistics(o) && !o.tradeNo.isNullOrBlank()) openLogistics(context, o.tradeNo ?: "") }
                                    .padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                ShopImage(o.coverUrl(), Modifier.size(72.dp).clip(RoundedCornerShape(6.dp)))
                                Spacer(Modifier.width(12.dp))
                                Column(Modifier.weight(1f)) {
                                    Text(o.goodsName ?: "", color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 2)
                                    Spacer(Modifier.size(6.dp))
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The price is formatted by fmtPrice and shown with a yuan
                                        // sign.
                                        Text("¥${fmtPrice(o.payPrice)}", color = V4.red, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                                        Spacer(Modifier.weight(1f))
                                        Text(MallOrder.shortStatusText(o.status), color = V4.red, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                                    }
                                }
                            }
                            // The weighted Spacer pushes the buttons to the right edge. Each
                            // button appears only when its MallOrder check allows it for this
                            // order.
                            Row(Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                Spacer(Modifier.weight(1f))
                                if (MallOrder.canViewLogistics(o) && !o.tradeNo.isNullOrBlank()) Text("查看物流", color = V4.ink, fontSize = 12.sp,
                                    modifier = Modifier.clickable { openLogistics(context, o.tradeNo ?: "") }.padding(horizontal = 14.dp, vertical = 7.dp))
                                if (MallOrder.canRefund(o)) Text("退款", color = V4.ink, fontSize = 12.sp,
                                    modifier = Modifier.clickable { refundTarget = o }.padding(horizontal = 14.dp, vertical = 7.dp))
                                if (MallOrder.canConfirmReceipt(o)) Text("确认收货", color = V4.red, fontSize = 12.sp,
                                    modifier = Modifier.clickable { receiveTarget = o }.padding(horizontal = 14.dp, vertical = 7.dp))
                                if (MallOrder.canComment(o)) Text("评论", color = V4.red, fontSize = 12.sp,
                                    modifier = Modifier.clickable { commentTarget = o }.padding(horizontal = 14.dp, vertical = 7.dp))
                                if (MallOrder.canPayOnline(o)) Text("支付", color = V4.red, fontSize = 12.sp,
                                    modifier = Modifier.clickable { payTarget = o }.padding(horizontal = 14.dp, vertical = 7.dp))
                                // Delete is offered only for status 5 or 6.
                                if (o.status == 5 || o.status == 6) Text("删除", color = V4.ink, fontSize = 12.sp,
                                    modifier = Modifier.clickable { deleteTarget = o }.padding(horizontal = 14.dp, vertical = 7.dp))
                            }
                        }
                    }
                }
                // Appended after the order rows, so the banner sits at the end of the list. It is
                // shown only in this branch, which means only when there is at least one order.
                orderAd?.let { ad -> item { MyOrdersAdBanner(ad, scope, repo, nav) } }
            }
        }
    }
    // The sheet hands back the chosen channel string. The target is cleared first so the sheet
    // closes before the payment starts.
    payTarget?.let { o ->
        ShopPaySheet(amount = o.payPrice, onDismiss = { payTarget = null }, onPay = { ch ->
            payTarget = null
            // 创建支付单后按渠道调起支付，支付成功后重载订单。
            scope.launch {
                // Creates the payment for this orderNo and channel. With null data it shows the
                // server message, or a fallback if that message is blank, and stops.
                val p = repo.mallJsapiPay(o.orderNo, ch)
                val d = p.data ?: run { Toast.makeText(context, p.msg.ifBlank { "支付发起失败" }, Toast.LENGTH_SHORT).show(); return@launch }
                // Every launcher reports a map whose "success" entry must equal true. A missing
                // entry counts as failure. On failure, a positive waitSeconds of 30 gives a "wait
                // about 30 seconds" hint, while 0 or less gives a plain not-completed message.
                val onDone: (Boolean) -> Unit = { success ->
                    if (success) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show()
                        reload()
                    } else {
                        val why = d.waitSeconds.takeIf { it > 0 }?.let { "支付待确认，请稍后查看订单（约${it}秒）" } ?: "支付未完成"
                        Toast.makeText(context, why, Toast.LENGTH_SHORT).show()
                    }
                }
                // Only these three channel strings do anything. outsideLink never calls onDone, so
                // that path neither reloads nor toasts. Null signing fields reach the launcher as
                // empty strings.
                when (ch) {
                    "onlinePay" -> WxPayLauncher.start(
                        context = context, variant = d.variant.orEmpty(),
                        timestamp = d.timestamp.orEmpty(), nonceStr = d.nonceStr.orEmpty(),
                        packageStr = d.packageValue.orEmpty(), signType = d.signType.orEmpty(),
                        paySign = d.paySign.orEmpty(), result = { onDone(it["success"] == true) },
                    )
                    "offlinePay" -> WxPayLauncher.payOffline(context, d.h5PayUrl.orEmpty(), tradeNo = p.data?.tradeNo.orEmpty()) { onDone(it["success"] == true) }
                    "outsideLink" -> d.h5PayUrl?.let {
                        // An explicit intent to ScaledActivity that carries the URL as ACTION_VIEW
                        // data. If h5PayUrl is null, nothing is started.
                        context.startActivity(android.content.Intent(
                            android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it),
                            context, com.valdato.zeri.ui.scale.ScaledActivity::class.java,
                        ))
                    }
                }
            }
        })
    }
    // 删除订单确认。
    deleteTarget?.let { t ->
        ShopConfirmDialog("删除订单", "确认删除这笔订单?删除后不可恢复。", onConfirm = {
            deleteTarget = null
            scope.launch {
                // Deletes by orderNo. On success the order is removed from the local list without
                // a refetch, so the other rows keep their state.
                val r = repo.mallOrderDelete(t.orderNo)
                if (r.code == 200) { Toast.makeText(context, "订单已删除", Toast.LENGTH_SHORT).show(); orders.remove(t) }
                else Toast.makeText(context, r.msg.ifBlank { "删除失败" }, Toast.LENGTH_SHORT).show()
            }
        }, onDismiss = { deleteTarget = null })
    }
    // 申请退款：填原因后提交。
    refundTarget?.let { t ->
        RefundDialog(onConfirm = { reason ->
            refundTarget = null
            scope.launch {
                // The reason from RefundDialog is passed through unchanged. On success the list is
                // refetched so the new status and buttons show.
                val r = repo.mallOrderRefundSubmit(t.orderNo, reason)
                if (r.code == 200) { Toast.makeText(context, "退款申请已提交", Toast.LENGTH_LONG).show(); reload() }
                else Toast.makeText(context, r.msg.ifBlank { "申请失败" }, Toast.LENGTH_LONG).show()
            }
        }, onDismiss = { refundTarget = null })
    }
    // 确认收货：确认后订单完成且不可售后。
    receiveTarget?.let { t ->
        ShopConfirmDialog("确认收货", "确认已收到商品?确认后订单完成,将不能再申请退货。", onConfirm = {
            receiveTarget = null
            scope.launch {
                // On success the list is refetched so the order's status and buttons update.
                val r = repo.mallOrderReceipt(t.orderNo)
                if (r.code == 200) { Toast.makeText(context, "已确认收货", Toast.LENGTH_SHORT).show(); reload() }
                else Toast.makeText(context, r.msg.ifBlank { "确认失败" }, Toast.LENGTH_LONG).show()
            }
        }, onDismiss = { receiveTarget = null })
    }
    // 订单评价：打星后提交。
    commentTarget?.let { t ->
        CommentDialog(onConfirm = { rating ->
            commentTarget = null
            scope.launch {
                // One rating fills all three score arguments, each converted with toInt.
                val r = repo.mallOrderComment(t.orderNo, rating.toInt(), rating.toInt(), rating.toInt())
                if (r.code == 200) { Toast.makeText(context, "评价已提交", Toast.LENGTH_LONG).show(); reload() }
                else Toast.makeText(context, r.msg.ifBlank { "提交失败" }, Toast.LENGTH_LONG).show()
            }
        }, onDismiss = { commentTarget = null })
    }
}

/** 订单分组小标题：金菱形 + serif。 */
@Composable
private fun OrdersSectionTitle(text: String) {
    // Draws the gold marker as a 7dp square rotated 45 degrees into a diamond, followed by the
    // title 9dp to its right.
    Row(Modifier.fillMaxWidth().padding(start = 4.dp, top = 8.dp, bottom = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(7.dp).rotate(45f).background(V4.gold))
        Text(text, color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold, fontFamily = v4SerifFamily,
            modifier = Modifier.padding(start = 9.dp))
    }
}

/** 订单页一行居中提示。 */
@Composable
private fun OrdersHint(text: String) {
    // Centres a single hint line across the full width, with 20dp of space above and below.
    Box(Modifier.fillMaxWidth().padding(vertical = 20.dp), contentAlignment = Alignment.Center) {
        Text(text, color = V4.ink4, fontSize = 13.sp)
    }
}
