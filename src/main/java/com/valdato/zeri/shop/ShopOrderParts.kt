/*
 * Gathers order helpers shared by the order screens: reloading one order's detail or the first
 * page of all orders, paying right after checkout and routing by the result, and the detail
 * footer. The list-dialog submit helpers follow one pattern: close the dialog synchronously, then
 * launch the action in the caller's scope with all the list paging state. Loading and error flags
 * are MutableStates owned by the caller, and each loader sets them around its request.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.v4MonoFamily
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 重拉订单详情（ShopCtx.orderId）。 */
internal fun loadOrderDetail(
    scope: CoroutineScope, repo: MallRepository, loading: MutableState<Boolean>, error: MutableState<Boolean>,
    detail: MutableState<MallOrderDetail?>,
) = scope.launch {
    // Loading is raised and error cleared before the request. Loading is lowered at the end on
    // both paths.
    loading.value = true; error.value = false
    // The id is read from ShopCtx when the coroutine starts, so it must be set before this is
    // called.
    val r = repo.mallOrderDetail(ShopCtx.orderId)
    // Success needs both code 200 and non-null data. On failure the previous detail stays and only
    // the error flag is set.
    if (r.code == 200 && r.data != null) detail.value = r.data else error.value = true
    loading.value = false
}

/** 下单后立即支付：付成功去订单详情，未付去订单列表（订单留在待付款）。 */
internal suspend fun payOrder(ctx: Context, repo: MallRepository, order: MallOrderCreateResp, channel: String, nav: V4Nav) {
    val paid = shopNativePay(ctx, repo, order.orderId, channel)
    // The id is stored before navigating so the detail screen can read it from ShopCtx.
    ShopCtx.orderId = order.orderId
    // Popping back to the goods list first leaves the stack as goods list, then detail or order
    // list. The checkout screens in between are removed.
    nav.popTo(V4Route.GOODS_LIST)
    nav.push(if (paid) V4Route.SHOP_ORDER_DETAIL else V4Route.SHOP_ORDER_LIST)
}

/** 订单详情主体。 */
@Composable
internal fun LazyItemScope.OrderDetailInfo(d: MallOrderDetail, nav: V4Nav) = OrderDetailItemContent(d, nav)(this)

/** 订单详情底栏左侧：实付金额 + 取消退货 / 申请开票链接。 */
@Composable
internal fun OrderDetailSummary(d: MallOrderDetail, nav: V4Nav, onCancelRefund: () -> Unit) {
    val cancel = remember { mutableStateOf(false) }
    // OrderDetailActions only raises this flag. The effect clears it before calling back, so the
    // key goes back to false and a later tap can fire again.
    LaunchedEffect(cancel.value) { if (cancel.value) { cancel.value = false; onCancelRefund() } }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("实付 ", color = V4.ink3, fontSize = 12.sp)
        Text("¥${d.payPrice}", color = V4.red, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
        Spacer(Modifier.width(10.dp))
        OrderDetailActions(d, nav, cancel)
    }
}

/** 备注框的示例提示：输入为空时显示。 */
internal class ReturnTyping(val show: Boolean, val text: String, val blinkKey: Int)

/**
 * The example shows only while the input is empty; blinkKey is the current text length, so it
 * changes with every edit.
 */
@Composable
internal fun returnTypingTransition(input: MutableState<TextFieldValue>, example: String): ReturnTyping =
    ReturnTyping(input.value.text.isEmpty(), example, input.value.text.length)

@Composable
internal fun ReturnCaret(modifier: Modifier, showExample: Boolean, blinkKey: Int) {
    /**
     * Draws a 1×14 dp bar only while the example is showing.
     */
    if (showExample) Box(modifier.size(1.dp, 14.dp).background(V4.ink3))
}

/** 全部订单第 1 页重拉（不分页的列表）。 */
internal fun reloadOrders(
    scope: CoroutineScope, repo: MallRepository, orders: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>,
) = scope.launch {
    loading.value = true; error.value = false
    // Fetches the "all" tab, page 1, 50 items, in one request.
    val r = repo.mallOrderList("all", 1, 50)
    // The list is replaced only on code 200, and a null list clears it. Any other code keeps the
    // old rows and sets error.
    if (r.code == 200) { orders.clear(); orders.addAll(r.data?.list.orEmpty()) } else error.value = true
    loading.value = false
}

// 订单列表（分页）的滚动翻页与各弹窗提交：先关弹窗，再执行并从第 1 页重拉。

internal suspend fun watchListScroll(
    listState: LazyListState, list: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, loadingMore: MutableState<Boolean>,
    total: MutableIntState, page: MutableIntState, scope: CoroutineScope, repo: MallRepository, error: MutableState<Boolean>, tab: MutableIntState,
) = snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
    .collect(OrderListPageCollector(list, loading, loadingMore, total, page, scope, repo, error, tab))

/**
 * Pay variant: passes the chosen payment channel through to the launched payment.
 */
internal fun paySubmit(
    scope: CoroutineScope, order: MallOrder, ctx: Context, repo: MallRepository, channel: String, close: () -> Unit,
    list: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>, loadingMore: MutableState<Boolean>,
    tab: MutableIntState, page: MutableIntState, total: MutableIntState,
) { close(); scope.launch { payOrder(ctx, repo, order, channel, scope, list, loading, error, loadingMore, tab, page, total) } }

/**
 * Refund variant: the reason text is passed on unchanged.
 */
internal fun refundSubmit(
    scope: CoroutineScope, order: MallOrder, repo: MallRepository, ctx: Context, reason: String, close: () -> Unit,
    list: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>, loadingMore: MutableState<Boolean>,
    tab: MutableIntState, page: MutableIntState, total: MutableIntState,
) { close(); scope.launch { refundOrder(repo, order, reason, ctx, scope, list, loading, error, loadingMore, tab, page, total) } }

internal fun deleteConfirm(
    scope: CoroutineScope, order: MallOrder, repo: MallRepository, ctx: Context, close: () -> Unit,
    list: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>, loadingMore: MutableState<Boolean>,
    tab: MutableIntState, page: MutableIntState, total: MutableIntState,
) { close(); scope.launch { deleteOrder(repo, order, ctx, scope, list, loading, error, loadingMore, tab, page, total) } }

internal fun receiveConfirm(
    scope: CoroutineScope, order: MallOrder, repo: MallRepository, ctx: Context, close: () -> Unit,
    list: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>, loadingMore: MutableState<Boolean>,
    tab: MutableIntState, page: MutableIntState, total: MutableIntState,
) { close(); scope.launch { confirmReceiveOrder(repo, order, ctx, scope, list, loading, error, loadingMore, tab, page, total) } }

/**
 * Comment variant: the star rating is passed on as given.
 */
internal fun commentSubmit(
    scope: CoroutineScope, order: MallOrder, repo: MallRepository, ctx: Context, star: Int, close: () -> Unit,
    list: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>, loadingMore: MutableState<Boolean>,
    tab: MutableIntState, page: MutableIntState, total: MutableIntState,
) { close(); scope.launch { commentOrder(repo, order, star, ctx, scope, list, loading, error, loadingMore, tab, page, total) } }
