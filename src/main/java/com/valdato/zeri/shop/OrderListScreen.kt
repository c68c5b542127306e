package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import com.valdato.zeri.v4.v4MonoFamily
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.valdato.zeri.ui.scale.tierH

// Loads one page of orders for the selected tab; page 1 replaces the list and reports errors.
internal fun loadPage(scope: CoroutineScope, repository: MallRepository, list: SnapshotStateList<MallOrder>, loading: MutableState<Boolean>, error: MutableState<Boolean>, loadingMore: MutableState<Boolean>, tab: MutableIntState, page: MutableIntState, totalState: MutableIntState, pageNum: Int) = scope.launch {
    // Page 1 shows the full-screen spinner and clears any earlier error. Later pages only raise
    // the footer spinner, so the rows already loaded stay on screen.
    if (pageNum == 1) { loading.value = true; error.value = false } else loadingMore.value = true
    // The tab index picks the status key from ORDER_TABS, so tab 2 sends "undelivered". The page
    // size is fixed at 10.
    val status = ORDER_TABS[tab.intValue].second
    val result = repository.mallOrderList(status, pageNum, 10)
    // Success needs both code 200 and non-null data. Any other result is a failure, and only page
    // 1 turns it into the error screen. A failed later page leaves the list and the page number
    // unchanged.
    if (result.code == 200 && result.data != null) {
        // The old rows are cleared only after the new page has arrived. A failed page-1 reload
        // therefore keeps the previous rows in the list behind the error view.
        if (pageNum == 1) list.clear()
        // Page and total are taken from the response rather than from pageNum, so the next request
        // builds on what the server reports.
        list.addAll(result.data!!.list); page.intValue = result.data!!.page; totalState.intValue = result.data!!.total
    } else if (pageNum == 1) error.value = true
    // Both flags are cleared on every path that runs to the end, success or failure.
    loading.value = false; loadingMore.value = false
}
/**
 * Adds every item of the order to the cart, one call after another, with its hid, model id and
 * quantity. The toast is shown after the loop finishes.
 */
internal fun reorder(scope: CoroutineScope, context: Context, repository: MallRepository, order: MallOrder) = scope.launch {
    order.items.forEach { repository.mallCartAdd(it.hid, it.modelId, it.num) }
    toast(context, "已加入购物车")
}

/**
 * Each pair holds a tab label and the status key sent to mallOrderList. A pair's list position is
 * its tab index, so tab 0, the default, requests "all".
 */
private val ORDER_TABS = listOf("全部" to "all", "待付款" to "unpaid", "待发货" to "undelivered", "待收货" to "delivered", "已完成" to "done")

/** 订单状态颜色: 1 为红, 10 / 11 / 20 / 21 / 23 为暗金, 其它为灰. */
fun statuColor(statu: Int): Color = when (statu) {
    // These are the same codes that OrderActions groups under the refund button, so orders in that
    // group share one colour.
    10, 11, 20, 21, 23 -> Color(0xFFB8860B)
    1 -> V4.red
    else -> V4.ink3
}

/**
 * Shows a tab row, a paged list of order cards and five dialogs, each shown only while its
 * nullable order holder is set. The body checks, in this order, for a login prompt, the spinner,
 * the error view, the empty text and finally the list.
 */
@Composable
fun OrderListScreen(nav: V4Nav) {
    val context = LocalContext.current
    // Remembered so that recompositions keep one repository instance instead of building a new one
    // each time.
    val repository = remember { MallRepository() }
    val scope = rememberCoroutineScope()

    // 订单列表状态
    val tabState = remember { mutableIntStateOf(0) }; var tab by tabState       // 当前所选 tab 下标
    // The holders are passed as objects, not as read values. This lets loadPage and the dialog
    // submit helpers write to them from coroutines and trigger recomposition.
    val list = remember { mutableStateListOf<MallOrder>() }
    // Holds the page number last reported by the server, starting at 1.
    val pageState = remember { mutableIntStateOf(1) }
    val totalState = remember { mutableIntStateOf(0) }
    // Starts true so the spinner shows before the first load finishes. The effect below sets it to
    // false when the user is not logged in.
    val loadingState = remember { mutableStateOf(true) }; var loading by loadingState
    val errorState = remember { mutableStateOf(false) }; val error by errorState
    val loadingMoreState = remember { mutableStateOf(false) }; val loadingMore by loadingMoreState

    // 切换 tab 时从第 1 页重新加载, 未登录则不加载
    LaunchedEffect(tab) {
        // The request is launched in the effect's own scope, which ties it to the current tab key.
        // Switching tabs again cancels the effect, and with it any request still running for the
        // old tab.
        if (nav.loggedIn) loadPage(this, repository, list, loadingState, errorState, loadingMoreState, tabState, pageState, totalState, 1)
        else loading = false
    }

    val listState = rememberLazyListState()
    // 监听滚动位置, 用于加载下一页
    LaunchedEffect(listState) {
        // Keyed on the list state, so the watcher starts once. It receives the same holders that
        // loadPage uses, plus the screen scope for follow-up loads.
        watchListScroll(listState, list, loadingState, loadingMoreState, totalState, pageState, scope, repository, errorState, tabState)
    }

    // 各弹窗对应的订单, 为 null 时不显示
    var payOrder by remember { mutableStateOf<MallOrder?>(null) }
    // A card action stores its order in one of these holders. While a holder is non-null, its
    // dialog is composed below, and each dialog's close lambda sets it back to null.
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
            // The underline box is always composed and is only made transparent when its tab is
            // not selected, so every tab keeps the same height.
            ORDER_TABS.forEachIndexed { i, (label, _) ->
                val on = i == tab
                // Setting tab re-keys the LaunchedEffect above, which reloads page 1 for the new
                // status. Tapping the tab that is already selected leaves the key unchanged, so
                // nothing reloads.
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
                    Box(Modifier.size(width = 18.dp, height = 2.dp).background(if (on) V4.red else Color.Transparent))
                }
            }
        }
        Box(Modifier.fillMaxWidth().height(1.dp).bleedBg(V4.hair))

        // 主体: 先判登录, 再判加载中 / 出错 / 空列表
        when {
            // The login check comes first, so a logged-out user never sees the spinner, the error
            // view or the list, whatever those states hold.
            !nav.loggedIn -> ShopLoginRequired(nav)
            loading -> ShopCenter {
                CircularProgressIndicator(
                    Modifier.size(28.dp),
                    color = V4.red,
                    strokeWidth = 2.5.dp
                )
            }

            // Retry repeats a page-1 load for the current tab. It runs through the screen scope
            // rather than an effect, so a later tab switch does not cancel it.
            error -> ShopErrorRetry(onRetry = {
                loadPage(
                    scope,
                    repository,
                    list,
                    loadingState,
                    errorState,
                    loadingMoreState,
                    tabState,
                    pageState,
                    totalState,
                    1
                )
            })

            // Reached only after a successful load returns no rows for the current tab.
            list.isEmpty() -> ShopEmpty("暂无订单")
            else -> LazyColumn(
                state = listState, modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(12.dp)
            ) {
                // Most row callbacks open a dialog by storing the order in its holder. The open
                // and tracking actions come from helpers that receive the order and nav instead.
                itemsIndexed(list) { _, order ->
                    OrderCard(
                        o = order,
                        ctx = context,
                        onOpen = OpenOrderDetail(order, nav),
                        onReorder = ReorderOrderAction(order, scope, context, repository),
                        onDelete = { deleteOrder = order },
                        onPay = { payOrder = order },
                        onRefund = { refundOrder = order },
                        onTracking = OpenOrderTracking(order, nav),
                        onConfirmReceive = { confirmOrder = order },
                        onComment = { commentOrder = order })
                }
                // The footer keeps its padded box even when idle, and its fixed key keeps it apart
                // from the order rows. Its spinner appears only while loadingMore is true.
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
            onPay = { gateway -> paySubmit(scope, order, context, repository, gateway, { payOrder = null }, list, loadingState, errorState, loadingMoreState, tabState, pageState, totalState) })
    }

    // 申请退款弹窗
    refundOrder?.let { order ->
        RefundDialog(
            onConfirm = { reason ->
                refundSubmit(scope, order, repository, context, reason, { refundOrder = null }, list, loadingState, errorState, loadingMoreState, tabState, pageState, totalState)
            },
            onDismiss = { refundOrder = null })
    }

    // 删除订单确认弹窗
    deleteOrder?.let { order ->
        ShopConfirmDialog("删除订单", "确认删除这笔订单?删除后不可恢复。",
            onConfirm = { deleteConfirm(scope, order, repository, context, { deleteOrder = null }, list, loadingState, errorState, loadingMoreState, tabState, pageState, totalState) },
            onDismiss = { deleteOrder = null })
    }

    // 确认收货弹窗
    confirmOrder?.let { order ->
        ShopConfirmDialog(
            "确认收货", "确认已收到商品?确认后订单完成,将不能再申请退货。",
            onConfirm = { receiveConfirm(scope, order, repository, context, { confirmOrder = null }, list, loadingState, errorState, loadingMoreState, tabState, pageState, totalState) },
            onDismiss = { confirmOrder = null })
    }

    // 评价弹窗, 提交评分
    commentOrder?.let { order ->
        CommentDialog(
            onConfirm = { score -> commentSubmit(scope, order, repository, context, score, { commentOrder = null }, list, loadingState, errorState, loadingMoreState, tabState, pageState, totalState) },
            onDismiss = { commentOrder = null })
    }
}

/**
 * Draws one order card: a header whose status text is coloured by statuColor, one row per item,
 * then the item count and paid price beside the status actions. Tapping anywhere on the card calls
 * onOpen.
 */
@Composable
fun OrderCard(
    o: MallOrder,
    ctx: Context,
    onOpen: () -> Unit,
    onReorder: () -> Unit,
    onDelete: () -> Unit = {},
    onPay: () -> Unit = {},
    onRefund: () -> Unit = {},
    onTracking: () -> Unit = {},
    onConfirmReceive: () -> Unit = {},
    onComment: () -> Unit = {},
) {
    // The bottom padding sits outside the clip and the click area, so the 12dp gap between cards
    // is not tappable. The inner 14dp padding is inside the click area and is tappable.
    Column(
        Modifier.fillMaxWidth().padding(bottom = 12.dp)
            .clip(RoundedCornerShape(14.dp)).background(V4.surface)
            .clickable { onOpen() }.padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("◇ 示例小店", Modifier.weight(1f), color = V4.ink2, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            Text(o.statuText, color = statuColor(o.statu), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(10.dp))
        // Every item is composed inline, with no lazy list, because the card itself is one row of
        // the outer LazyColumn.
        for (it in o.items) {
            Row(
                Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The fixed 64dp size together with aspect ratio 1 keeps the thumbnails square.
                ShopImg(it.thumbnail, Modifier.size(64.dp).aspectRatio(1f), radius = 10)
                Column(Modifier.weight(1f)) {
                    Text(it.title, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    // The model line is left out for blank names, so items without a model take
                    // less height.
                    if (it.modelName.isNotBlank())
                        Text(it.modelName, color = V4.ink3, fontSize = 11.sp, modifier = Modifier.padding(top = 3.dp))
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text("¥" + money(it.price), color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                    Text("×" + it.num, color = V4.ink3, fontSize = 12.sp, modifier = Modifier.padding(top = 3.dp))
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        Box(Modifier.fillMaxWidth().height(1.dp).background(V4.hair))
        // The pay price is printed as stored, while each item price above is formatted through
        // money().
        TotalActionsRow(Modifier.fillMaxWidth().padding(top = 10.dp), left = {
            Text("共 ${o.getTotalNum()} 件  实付 ", color = V4.ink3, fontSize = 12.sp)
            Text("¥${o.payPrice}", color = V4.red, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
        }) {
            // The order's shipped and commented flags are passed along so OrderActions can pick
            // buttons using more than the status code.
            OrderActions(o.statu, ctx, onReorder, onDelete, onPay, onRefund, onOpen, o.shipped, onTracking, onConfirmReceive, o.commented, onComment)
        }
    }
}

// Action buttons shown for an order, chosen by its numeric status code.
@Composable
fun OrderActions(
    statu: Int,
    ctx: Context,
    onReorder: () -> Unit,
    onDelete: () -> Unit = {},
    onPay: () -> Unit = {},
    onRefund: () -> Unit = {},
    onOpen: () -> Unit = {},
    shipped: Boolean = false,
    onTracking: () -> Unit = {},
    onConfirmReceive: () -> Unit = {},
    commented: Boolean = false,
    onComment: () -> Unit = {},
) {
    // ActionFlow lays the buttons out with 8dp gaps. The when picks the button set by status, and
    // any code not listed falls back to a single reorder button.
    ActionFlow(8.dp) {
        when (statu) {
            1 -> { GhostBtn("删除", onDelete); SolidBtn("去付款", onPay) }
            5 -> { GhostBtn("删除", onDelete) }
            10, 11, 20, 21, 23 -> {
                GhostBtn("申请退货", onRefund)
                // Tracking and confirm-receipt appear once shipped is set, or always for status
                // 23. For example, an unshipped order with status 20 shows only the refund button.
                if (shipped || statu == 23) {
                    GhostBtn("查看物流", onTracking)
                    GhostBtn("确认收货", onConfirmReceive)
                }
            }

            30, 40 -> {
                GhostBtn("再次购买", onReorder)
                // Status 40 always shows the reviewed button, whatever commented holds. Status 30
                // shows the review button only while commented is false.
                if (statu != 40 && !commented) {
                    GhostBtn("评价", onComment)
                } else GhostBtn("已评价") { toast(ctx, "您已评价过该订单") }
            }

            // This button and the reviewed button only show a toast. Each passes its lambda as
            // GhostBtn's onClick.
            14 -> { GhostBtn("退货申请中") { toast(ctx, "退货申请已提交,等待商家审核") } }
            15 -> { GhostBtn("删除", onDelete); GhostBtn("再次购买", onReorder) }
            // Opens the order through onOpen, the same callback the whole card uses.
            16 -> { GhostBtn("查看退货地址", onOpen) }
            else -> { GhostBtn("再次购买", onReorder) }
        }
    }
}

/**
 * Full-screen refund form: tapping the dimmed backdrop dismisses it, and submit passes on the
 * typed reason, which may be empty. It never closes itself; the caller's callbacks decide that.
 */
@Composable
fun RefundDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // The reason lives inside the dialog, so it is lost whenever the dialog leaves composition.
    var reason by remember { mutableStateOf("") }
    Box(
        Modifier.fillMaxSize().bleedBg(Color(0x9E14100E)).clickable { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            // The disabled clickable keeps taps on the card from reaching the dismissing backdrop.
            Modifier.padding(40.dp)
                .clip(RoundedCornerShape(18.dp)).background(V4.surface)
                .clickable(enabled = false) {}.padding(22.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text("申请退货", color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text("提交后商家会尽快处理;商家同意后,货款将退回您的平台余额。", Modifier.padding(top = 10.dp), color = V4.ink2, fontSize = 13.sp)
            Box(
                Modifier.fillMaxWidth().padding(top = 14.dp)
                    .clip(RoundedCornerShape(10.dp)).background(V4.bg)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                // The placeholder sits under the field in the same Box and shows only while the
                // reason is empty.
                if (reason.isEmpty()) Text("退货原因(选填)", color = V4.ink3, fontSize = 13.sp)
                // An edit that would push the reason past 100 characters is dropped whole. Pasting
                // a 150-character text therefore leaves the field as it was, instead of cutting
                // the text down.
                BasicTextField(
                    reason, { if (it.length <= 100) reason = it },
                    Modifier.fillMaxWidth(),
                    textStyle = androidx.compose.ui.text.TextStyle(color = V4.ink, fontSize = 13.sp)
                )
            }
            Row(Modifier.fillMaxWidth().padding(top = 18.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(
                    Modifier.weight(1f).height(tierH(44.dp))
                        .clip(RoundedCornerShape(999.dp)).background(V4.bg).clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) { Text("取消", color = V4.ink2, fontSize = 15.sp, fontWeight = FontWeight.Medium) }
                // Submit is always enabled, and the reason is passed exactly as typed, without
                // trimming.
                Box(
                    Modifier.weight(1f).height(tierH(44.dp))
                        .clip(RoundedCornerShape(999.dp)).background(V4.red)
                        .clickable { onConfirm(reason) },
                    contentAlignment = Alignment.Center
                ) { Text("提交申请", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
            }
        }
    }
}

/**
 * Star-rating dialog laid out like RefundDialog: the dimmed backdrop dismisses it, the card
 * absorbs taps, and submit passes the selected rating.
 */
@Composable
fun CommentDialog(onConfirm: (Int) -> Unit, onDismiss: () -> Unit) {
    // Starts at 5, and the stars can only set values from 1 to 5, so the submitted rating always
    // stays in that range.
    var rating by remember { mutableIntStateOf(5) }

    // 评价提交面板：五星打分，左「取消」、右「提交评价」，按钮 1:1 等宽，胶囊形
    Box(
        modifier = Modifier.fillMaxSize()
            .bleedBg(Color(0x9E14100E))
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(40.dp).clip(RoundedCornerShape(18.dp))
                .background(V4.surface)
                .clickable(enabled = false, onClick = {}).padding(22.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text("评价", color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text("给这次购物打个分。", color = V4.ink2, fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp))
            Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                // Star idx is filled when idx < rating, and tapping star idx sets the rating to
                // idx + 1. For example, tapping the third star (idx 2) gives a rating of 3 and
                // fills stars 0 to 2.
                repeat(5) { idx ->
                    val filled = (idx < rating)
                    Text(if (filled) "★" else "☆",
                        color = if (filled) Color(0xFFF5A623) else V4.ink3,
                        fontSize = 30.sp, modifier = Modifier.clickable { rating = idx + 1 })
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier.weight(1f).height(tierH(44.dp)).clip(RoundedCornerShape(999.dp)).background(V4.bg)
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Text("取消", color = V4.ink2, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                }
                Box(
                    modifier = Modifier.weight(1f).height(tierH(44.dp)).clip(RoundedCornerShape(999.dp)).background(V4.red)
                        .clickable {
                            // The rating is read at tap time, so the latest star choice is the one
                            // sent.
                            onConfirm(rating)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text("提交评价", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

// State helpers used by the order list and its dialogs.
private fun setTabIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}
private fun setFilterIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}
private fun setPageIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}
internal fun setSelectedOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
internal fun setRefundOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
internal fun setCommentOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
internal fun setPayOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
internal fun setCancelOrder(state: MutableState<MallOrder?>, order: MallOrder) {
    state.value = order
}
private fun setRefundReason(state: MutableState<String>, reason: String) {
    state.value = reason
}
private fun setCommentRating(state: MutableIntState, i: Int) {
    state.intValue = i
}
private fun commentRating(state: MutableIntState): Int = state.intValue
private fun selectCommentRating(i: Int, state: MutableIntState) {
    setCommentRating(state, i)
}
private fun submitCommentRating(onSubmit: (Int) -> Unit, state: MutableIntState) {
    onSubmit(commentRating(state))
}
/**
 * Pill-shaped secondary button. Clip comes before background and clickable, so the fill and the
 * ripple follow the rounded shape, and padding after clickable makes the whole padded area
 * tappable.
 */
@Composable
fun GhostBtn(label: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(V4.bg)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(label, color = V4.ink2, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Primary button with the same pill layout as GhostBtn, filled with the shopCoralGrad brush and
 * given wider horizontal padding.
 */
@Composable
fun SolidBtn(label: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(shopCoralGrad)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 8.dp),
    ) {
        Text(label, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
