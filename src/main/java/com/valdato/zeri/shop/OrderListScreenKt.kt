package com.valdato.zeri.shop

import android.content.Context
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav

/**
 * Each pair is display label and status key. The list index is the tab value, so reordering
 * entries changes which tab index 0 opens.
 */
private val ORDER_TABS = listOf("全部" to "all", "待付款" to "unpaid", "待发货" to "undelivered", "待收货" to "delivered", "已完成" to "done")

/** 订单状态颜色: 1 为红, 10 / 11 / 20 / 21 / 23 为暗金, 其它为灰. */
fun statuColor(statu: Int): Color = when (statu) {
    // Statuses 10, 11, 20, 21 and 23 share one dark gold colour. Status 1 is red, and any other
    // value, including unknown ones, falls back to grey.
    10, 11, 20, 21, 23 -> Color(0xFFB8860B)
    1 -> V4.red
    else -> V4.ink3
}

@Composable
fun OrderListScreen(nav: V4Nav) {
    val context = LocalContext.current
    // Kept in remember so recomposition reuses one repository instead of creating a new one each
    // frame.
    val repository = remember { MallRepository() }
    val scope = rememberCoroutineScope()

    // 订单列表状态
    var tab by remember { mutableIntStateOf(0) }       // 当前所选 tab 下标
    // A snapshot state list, so adding or removing orders recomposes the LazyColumn without
    // replacing the list object.
    val list = remember { mutableStateListOf<MallOrder>() }
    var page by remember { mutableIntStateOf(1) }
    var total by remember { mutableIntStateOf(0) }
    // Starts true so the first frame shows the spinner, not the "暂无订单" empty text, before any
    // result arrives.
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf(false) }
    var loadingMore by remember { mutableStateOf(false) }

    // 切换 tab 时从第 1 页重新加载, 未登录则不加载
    LaunchedEffect(tab) {
        // The final 1 requests the first page. This effect is keyed on tab, so switching tabs
        // cancels the previous run and starts a reload. When logged out, loading is cleared so the
        // spinner never stays up.
        if (nav.loggedIn) loadPage(scope, repository, list, loading, error, loadingMore, tab, page, total, 1)
        else loading = false
    }

    val listState = rememberLazyListState()
    // 监听滚动位置, 用于加载下一页
    LaunchedEffect(listState) {
        // Keyed on listState, which is remembered, so this watcher starts once and lives as long
        // as the screen is composed. It does not restart on tab changes.
        watchListScroll(listState, list, loading, loadingMore, total, page, scope, repository, error, tab)
    }

    // 各弹窗对应的订单, 为 null 时不显示
    var payOrder by remember { mutableStateOf<MallOrder?>(null) }
    var refundOrder by remember { mutableStateOf<MallOrder?>(null) }
    var deleteOrder by remember { mutableStateOf<MallOrder?>(null) }
    var confirmOrder by remember { mutableStateOf<MallOrder?>(null) }
    var commentOrder by remember { mutableStateOf<MallOrder?>(null) }

    Column(modifier = Modifier.fillMaxSize().background(V4.bg)) {
        ShopBackBar("我的订单", nav)

        // tab 栏, 红色下划线标出所选 tab, 切换即重新加载
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
        ) {
            ORDER_TABS.forEachIndexed { i, (label, _) ->
                val on = i == tab
                Column(
                    modifier = Modifier.clickable { tab = i }.padding(horizontal = 6.dp, vertical = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        label, fontSize = 14.sp,
                        fontWeight = if (on) FontWeight.Bold else FontWeight.Medium,
                        color = if (on) V4.red else V4.ink2,
                    )
                    Spacer(Modifier.height(4.dp))
                    // The underline is drawn transparent rather than omitted for unselected tabs.
                    // This keeps every tab column the same height, so the row does not jump when
                    // the selection changes.
                    Box(Modifier.size(width = 18.dp, height = 2.dp).background(if (on) V4.red else Color.Transparent))
                }
            }
        }
        Box(Modifier.fillMaxWidth().height(1.dp).bleedBg(V4.hair))

        // 主体: 先判登录, 再判加载中 / 出错 / 空列表
        when {
            // Login is checked before loading. A logged-out user sees the login prompt even though
            // loading starts true.
            !nav.loggedIn -> ShopLoginRequired(nav)
            loading -> ShopCenter {
                CircularProgressIndicator(
                    Modifier.size(28.dp),
                    color = V4.red,
                    strokeWidth = 2.5.dp
                )
            }

            // Retry reloads the current tab from page 1, not from the page that failed.
            error -> ShopErrorRetry(onRetry = {
                loadPage(
                    scope,
                    repository,
                    list,
                    loading,
                    error,
                    loadingMore,
                    tab,
                    page,
                    total,
                    1
                )
            })

            // The empty state is reached only when not loading and not in error, so a failed load
            // never shows as "no orders".
            list.isEmpty() -> ShopEmpty("暂无订单")
            else -> LazyColumn(
                state = listState, modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(12.dp)
            ) {
                // The index is ignored and items have no key, so item state follows position
                // rather than order id.
                itemsIndexed(list) { _, order ->
                    OrderCard(
                        order = order,
                        onClick = { nav.push("orderDetail&orderId=${order.id}") },
                        onCancel = { deleteOrder = order },
                        onPay = { payOrder = order },
                        onRefund = { refundOrder = order },
                        onConfirm = { confirmOrder = order },
                        onComment = { commentOrder = order })
                }
                // A fixed key keeps the footer a single stable item after the orders. Its box
                // stays in the list when not loading more, so the end of the list keeps the same
                // padding.
                item(key = "_footer") {
                    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        if (loadingMore) CircularProgressIndicator(
                            Modifier.size(20.dp),
                            color = V4.red,
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
        }
    }

    // 付款弹窗
    payOrder?.let { order ->
        ShopPaySheet(
            order.payPrice,
            onDismiss = { payOrder = null },
            onPay = { gateway -> paySubmit(scope, order, context, repository, gateway, { payOrder = null }, list, loading, error, loadingMore, tab, page, total) })
    }

    // 申请退款弹窗
    refundOrder?.let { order ->
        RefundDialog(
            onSubmit = { reason ->
                refundSubmit(scope, order, repository, context, reason, { refundOrder = null }, list, loading, error, loadingMore, tab, page, total)
            },
            onDismiss = { refundOrder = null })
    }

    // 删除订单确认弹窗
    deleteOrder?.let { order ->
        ShopConfirmDialog("删除订单", "确认删除这笔订单?删除后不可恢复。",
            onConfirm = { deleteConfirm(scope, order, repository, context, { deleteOrder = null }, list, loading, error, loadingMore, tab, page, total) },
            onDismiss = { deleteOrder = null })
    }

    // 确认收货弹窗
    confirmOrder?.let { order ->
        ShopConfirmDialog(
            "确认收货", "确认已收到商品?确认后订单完成,将不能再申请退货。",
            onConfirm = { receiveConfirm(scope, order, repository, context, { confirmOrder = null }, list, loading, error, loadingMore, tab, page, total) },
            onDismiss = { confirmOrder = null })
    }

    // 评价弹窗, 提交评分
    commentOrder?.let { order ->
        CommentDialog(
            onSubmit = { score -> commentSubmit(scope, order, repository, context, score, { commentOrder = null }, list, loading, error, loadingMore, tab, page, total) },
            onDismiss = { commentOrder = null })
    }
}
