/*
 * Renders one row of the order list by index as an OrderCard, building each card callback from
 * that order. Five callbacks pair the order with one of five MutableState holders, two get nav,
 * and payment gets scope, ctx and repo. The holders come from the caller, so any write made
 * through them reaches the caller's state.
 */
package com.valdato.zeri.shop

/** 订单列表每一项的内容：为对应订单渲染 OrderCard。 */
@Suppress("unused")
class OrderListItemContent(
    private val items: List<MallOrder>,
    private val ctx: android.content.Context,
    private val nav: com.valdato.zeri.v4.V4Nav,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val repo: MallRepository,
    private val deleteFor: androidx.compose.runtime.MutableState<MallOrder?>,
    private val payFor: androidx.compose.runtime.MutableState<MallOrder?>,
    private val refundFor: androidx.compose.runtime.MutableState<MallOrder?>,
    private val receiveFor: androidx.compose.runtime.MutableState<MallOrder?>,
    private val commentFor: androidx.compose.runtime.MutableState<MallOrder?>,
) : @androidx.compose.runtime.Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(itemScope: androidx.compose.foundation.lazy.LazyItemScope, i: Int) {
        // The index comes from the lazy list, and an index outside items throws; the item scope is
        // unused.
        val o = items[i]
        OrderCard(
            o, ctx,
            onCardClick = detailAction(o, nav),
            onPay = payAction(o, scope, ctx, repo),
            onDelete = deleteAction(o, deleteFor),
            onPayFor = payForAction(o, payFor),
            onRefund = refundAction(o, refundFor),
            onTrack = trackAction(o, nav),
            onConfirmReceive = receiveAction(o, receiveFor),
            onComment = commentAction(o, commentFor),
        )
    }
}
