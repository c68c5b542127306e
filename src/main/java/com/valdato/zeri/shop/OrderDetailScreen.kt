/*
 * Shows the detail page for the order whose id is held in ShopCtx.orderId. The order is fetched
 * through MallRepository when the page is first composed, and the page then shows a spinner, a
 * retry view, or the detail list with a summary-and-actions bar pinned at the bottom. Each user
 * action sets a local boolean that brings up a dialog or sheet over the page inside the outer Box.
 * Confirming a dialog launches a helper in the screen's coroutine scope, and every helper except
 * deleteOrder is handed the loading, error and detail state holders. The return-shipping dialog
 * checks its input before passing trimmed values out, and DetailKv and fmtTime are internal so the
 * rest of the module can use them.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The screen takes no order id parameter and reads ShopCtx.orderId when loading. nav is used for
 * the back bar, for the detail and summary blocks, for the tracking route and for deletion.
 */
@Composable
fun OrderDetailScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()

    // Loading, error and detail are kept both as MutableState holders and as delegated vars. The
    // vars are read during composition, while the holders themselves are passed to the payment,
    // receipt, comment, refund and return helpers.
    val loadingState = remember { mutableStateOf(true) }; var loading by loadingState
    val errorState = remember { mutableStateOf(false) }; var error by errorState
    val detailState = remember { mutableStateOf<MallOrderDetail?>(null) }; var detail by detailState
    var confirmDelete by remember { mutableStateOf(false) }
    var showPaySheet by remember { mutableStateOf(false) }
    var showReturnTracking by remember { mutableStateOf(false) }
    var confirmCancelRefund by remember { mutableStateOf(false) }

    // Every load first sets loading to true and clears error. A response counts as success only
    // when its code is 200 and its data is non-null; anything else sets error and leaves any
    // earlier detail in place. loading is cleared in both cases.
    fun load(): Job = scope.launch {
        loading = true; error = false
        val r = repo.mallOrderDetail(ShopCtx.orderId)
        if (r.code == 200 && r.data != null) detail = r.data else error = true
        loading = false
    }
    // The Unit key makes the first load run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { load() }

    var showRefundDialog by remember { mutableStateOf(false) }
    var confirmReceive by remember { mutableStateOf(false) }
    var showCommentDialog by remember { mutableStateOf(false) }

    // 再来一单: 把订单明细各行加回购物车
    fun reorder(): Job = scope.launch {
        // Each order line is added to the cart one after another with its hid, modelId and num.
        // The toast is shown once, after the loop.
        val items = detail?.items
        if (items != null) {
            for (it in items) repo.mallCartAdd(it.hid, it.modelId, it.num)
        }
        toast(ctx, "已加入购物车")
    }

    // Dialogs are drawn after the Column in the same Box, so they appear above the page; one
    // declared later sits above one declared earlier.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(V4.bg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ShopBackBar("订单详情", nav)

            // Branch order matters. While loading, the spinner replaces the page even if an
            // earlier detail exists. error is checked before detail, so a failed reload shows the
            // retry view rather than stale data.
            when {
                loading -> ShopCenter { }
                error || detail == null -> ShopErrorRetry { load() }
                else -> {
                    // The previous branch already handled a null detail. d is a local snapshot
                    // that the lambdas below capture.
                    val d = detail!!
                    // weight(1f) gives the list all remaining height, which keeps the action bar
                    // at the bottom.
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        contentPadding = PaddingValues(16.dp)
                    ) {
                        item {
                            OrderDetailInfo(d, nav)
                        }
                    }
                    // 底部操作区: 左边订单摘要, 右边操作按钮
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .bleedBg(V4.surface)
                            .navigationBarsPadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A 1dp divider line in the hair colour separates the list from the action
                        // bar.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .bleedBg(V4.hair)
                        )
                        // In the right slot exactly one branch renders. When canReturnShip is
                        // true, the single return-number button replaces the normal order actions.
                        TotalActionsRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 10.dp),
                            left = { OrderDetailSummary(d, nav, onCancelRefund = { confirmCancelRefund = true }) },
                            right = {
                                if (d.canReturnShip) {
                                    SolidBtn("填写退货单号", { showReturnTracking = true })
                                }
                                if (!d.canReturnShip) {
                                    // The buttons depend on statu and the shipped and commented
                                    // flags. onOpen does nothing because the user is already on
                                    // the detail page. onTracking writes the id into ShopCtx
                                    // before pushing the tracking route.
                                    OrderActions(
                                        statu = d.statu,
                                        ctx = ctx,
                                        onReorder = { reorder() },
                                        onDelete = { confirmDelete = true },
                                        onPay = { showPaySheet = true },
                                        onRefund = { showRefundDialog = true },
                                        onOpen = { },
                                        shipped = d.shipped,
                                        onTracking = { ShopCtx.orderId = d.orderId; nav.push(V4Route.SHOP_ORDER_TRACKING) },
                                        onConfirmReceive = { confirmReceive = true },
                                        commented = d.commented,
                                        onComment = { showCommentDialog = true }
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }

        // 支付方式选择面板
        if (showPaySheet && detail != null) {
            // The sheet is only shown while detail is non-null. detail!! in onPay is read at the
            // moment the user picks a channel, and the sheet is closed before payment starts.
            ShopPaySheet(
                payPrice = detail!!.payPrice,
                onDismiss = { showPaySheet = false },
                onPay = { ch ->
                    showPaySheet = false
                    scope.launch { payOrder(ctx, repo, detail!!, ch, scope, loadingState, errorState, detailState) }
                }
            )
        }

        // Deletion gets nav instead of the state holders. Each confirm handler clears its flag
        // first, so the dialog leaves composition on the next recomposition.
        if (confirmDelete) {
            ShopConfirmDialog(
                title = "删除订单",
                msg = "确认删除这笔订单?删除后不可恢复。",
                onConfirm = {
                    confirmDelete = false
                    scope.launch { deleteOrder(repo, ctx, nav) }
                },
                onDismiss = { confirmDelete = false }
            )
        }

        // 确认收货: 确认后订单完成, 不再允许退货
        if (confirmReceive) {
            // Receipt confirmation receives the same state holders as payment.
            ShopConfirmDialog(
                title = "确认收货",
                msg = "确认已收到商品?确认后订单完成,将不能再申请退货。",
                onConfirm = {
                    confirmReceive = false
                    scope.launch { confirmReceipt(repo, ctx, scope, loadingState, errorState, detailState) }
                },
                onDismiss = { confirmReceive = false }
            )
        }

        // 订单评价弹窗
        if (showCommentDialog) {
            // The comment dialog passes back a rating level, which is submitted with the state
            // holders.
            CommentDialog(
                onConfirm = { level ->
                    showCommentDialog = false
                    scope.launch { submitOrderComment(repo, level, ctx, scope, loadingState, errorState, detailState) }
                },
                onDismiss = { showCommentDialog = false }
            )
        }

        // 退款申请弹窗: 填写退款原因
        if (showRefundDialog) {
            // The refund dialog passes back a reason string for the refund request.
            RefundDialog(
                onConfirm = { reason ->
                    showRefundDialog = false
                    scope.launch { submitOrderRefund(repo, reason, ctx, scope, loadingState, errorState, detailState) }
                },
                onDismiss = { showRefundDialog = false }
            )
        }

        // 取消退货确认
        if (confirmCancelRefund) {
            // This flag is set from the summary's onCancelRefund callback, not from OrderActions.
            ShopConfirmDialog(
                title = "取消退货",
                msg = "确定取消退货吗？取消后订单将恢复原状态。",
                onConfirm = {
                    confirmCancelRefund = false
                    scope.launch { requestRefundCancel(repo, ctx, scope, loadingState, errorState, detailState) }
                },
                onDismiss = { confirmCancelRefund = false }
            )
        }

        // 填写退货物流单号
        if (showReturnTracking) {
            // Receives the trimmed tracking number and the possibly empty company name from the
            // dialog below.
            ReturnShipDialog(
                onConfirm = { no, company ->
                    showReturnTracking = false
                    scope.launch { submitReturnShipping(repo, no, company, ctx, scope, loadingState, errorState, detailState) }
                },
                onCancel = { showReturnTracking = false }
            )
        }
    }
}

/** 填写退货单号: 物流单号必填, 物流公司可空. */
@Composable
private fun ReturnShipDialog(onConfirm: (String, String) -> Unit, onCancel: () -> Unit) {
    // These fields are remembered only while the dialog is in composition, so closing and
    // reopening it starts with empty fields and no error.
    var no by remember { mutableStateOf("") }
    var company by remember { mutableStateOf("") }
    var err by remember { mutableStateOf("") }
    // Tapping the dimmed backdrop outside the card cancels, just like the cancel button.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .bleedBg( Color(0x9E14100E))
            .clickable { onCancel() },
        contentAlignment = Alignment.Center
    ) {
        // The first padding(34) is the card's outer margin. The clip, background and inner
        // padding(22) apply after it, so the rounded card sits inset from the screen edges.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(34.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(V4.surface)
                .clickable(enabled = false) { }
                .padding(22.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("填写退货单号", fontSize = 17.sp, color = V4.ink, fontWeight = FontWeight.Bold)
            Text(
                "请填写您寄回商品的物流信息,商家收货后将继续退款流程。",
                modifier = Modifier.padding(top = 10.dp), fontSize = 13.sp, color = V4.ink2
            )
            ShipInput("退货物流单号", no, required = true, topPad = 14.dp) {
                // Input is capped at 60 characters, and any edit clears the last error.
                no = it.take(60); err = ""
            }
            // The company field is also capped at 60 characters but is never validated.
            ShipInput("物流公司(选填)", company, required = false, topPad = 10.dp) {
                company = it.take(60)
            }
            // The error line takes space only when there is a message to show.
            if (err.isNotBlank()) {
                Text(err, modifier = Modifier.padding(top = 8.dp), fontSize = 12.sp, color = V4.red)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f), so they split the row evenly.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(tierH(44.dp))
                        .clip(RoundedCornerShape(999.dp))
                        .background(V4.bg)
                        .clickable { onCancel() },
                    contentAlignment = Alignment.Center
                ) {
                    Text("取消", fontSize = 15.sp, color = V4.ink2, fontWeight = FontWeight.Medium)
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(tierH(44.dp))
                        .clip(RoundedCornerShape(999.dp))
                        .background(V4.red)
                        .clickable {
                            // The number is trimmed before the check, so "   " is rejected and "
                            // SF123 " is sent as "SF123". The company is trimmed and may be empty.
                            val n = no.trim()
                            if (n.isBlank()) err = "请填写退货物流单号" else onConfirm(n, company.trim())
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text("提交寄回", fontSize = 15.sp, color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

@Composable
private fun ShipInput(label: String, v: String, required: Boolean, topPad: Dp, on: (String) -> Unit) {
    // The placeholder and the text field are stacked in one Box, so the hint shows under the
    // cursor until the first character is typed.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPad)
            .clip(RoundedCornerShape(10.dp))
            .background(V4.bg)
            .padding(horizontal = 12.dp, vertical = 11.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // For a required field the label gets a suffix, so "退货物流单号" becomes "退货物流单号（必填）".
        if (v.isEmpty()) Text(if (required) label + "（必填）" else label, fontSize = 13.sp, color = V4.ink3)
        BasicTextField(v, on, modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = V4.ink, fontSize = 13.sp))
    }
}

@Composable
internal fun DetailKv(
    k: String,
    v: String,
    color: Color = V4.ink,
    bold: Boolean = false,
    topPad: Dp = 0.dp
) {
    // The key takes weight(1f), which pushes the value to the right end. bold switches the value
    // from 13sp Medium to 15sp Bold.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPad),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(k, modifier = Modifier.weight(1f), fontSize = 13.sp, color = V4.ink3)
        Text(
            v,
            fontSize = if (bold) 15.sp else 13.sp,
            color = color,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Medium
        )
    }
}

/**
 * Takes epoch seconds and returns "" for zero or negative input. Other values are converted to
 * milliseconds and formatted in the device's default time zone; for example, 86400 gives
 * "1970-01-02 00:00" under UTC. Locale.US keeps the digits ASCII, and a new formatter is built on
 * each call.
 */
internal fun fmtTime(sec: Long): String {
    if (sec <= 0) return ""
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    return sdf.format(Date(sec * 1000))
}
