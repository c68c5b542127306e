/*
 * Renders one row of an order list: the invoke extension picks the order at the given index,
 * builds one remembered action object per card callback, and hands them to OrderCard. Delete, pay,
 * refund, receive and comment actions get the order plus a MutableState shared with the enclosing
 * screen.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.valdato.zeri.v4.V4Nav
import kotlinx.coroutines.CoroutineScope

// LazyColumn 的 itemContent
class MyOrdersItem(
    private val items: List<MallOrder>,
    private val ctx: Context,
    private val nav: V4Nav,
    private val scope: CoroutineScope,
    private val repo: MallRepository,
    private val pendingDelete: MutableState<MallOrder?>,
    private val payFor: MutableState<MallOrder?>,
    private val refundFor: MutableState<MallOrder?>,
    private val receiveFor: MutableState<MallOrder?>,
    private val commentFor: MutableState<MallOrder?>,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie in 0 until items.size; any other value throws.
        val order = items[index]
        val context = ctx
        // Each remember is keyed, so an action object is reused across recompositions until a key
        // changes.
        val onDetail = remember(order, nav) { OrderDetailAction(order, nav) }
        val onAction = remember(scope, order, ctx, repo) { OrderAction(scope, order, ctx, repo) }
        // These five actions are keyed only by order, so each keeps the state holder it captured
        // first.
        val onDelete = remember(order) { DeleteAction(order, pendingDelete) }
        val onPay = remember(order) { PayAction(order, payFor) }
        val onRefund = remember(order) { RefundAction(order, refundFor) }
        val onTrack = remember(order, nav) { TrackAction(order, nav) }
        val onReceive = remember(order) { ReceiveAction(order, receiveFor) }
        val onComment = remember(order) { CommentAction(order, commentFor) }
        OrderCard(order, context, onDetail, onAction, onDelete, onPay, onRefund, onTrack, onReceive, onComment)
    }
}
