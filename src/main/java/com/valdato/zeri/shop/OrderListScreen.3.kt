package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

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
    ActionFlow(8.dp) {
        // Any code not listed, including zero or negative values, falls through to reorder only.
        when (statu) {
            1 -> { GhostBtn("删除", onDelete); SolidBtn("去付款", onPay) }
            5 -> { GhostBtn("删除", onDelete) }
            10, 11, 20, 21, 23 -> {
                GhostBtn("申请退货", onRefund)
                // Status 23 always shows tracking and confirm-receipt, even when shipped is false;
                // the other codes in this branch show them only once shipped is true.
                if (shipped || statu == 23) {
                    GhostBtn("查看物流", onTracking)
                    GhostBtn("确认收货", onConfirmReceive)
                }
            }

            30, 40 -> {
                GhostBtn("再次购买", onReorder)
                // Status 40 never offers the comment button, whatever commented holds, so it
                // always gets the already-commented button with its toast.
                if (statu != 40 && !commented) {
                    GhostBtn("评价", onComment)
                } else GhostBtn("已评价") { toast(ctx, "您已评价过该订单") }
            }

            14 -> { GhostBtn("退货申请中") { toast(ctx, "退货申请已提交,等待商家审核") } }
            15 -> { GhostBtn("删除", onDelete); GhostBtn("再次购买", onReorder) }
            16 -> { GhostBtn("查看退货地址", onOpen) }
            else -> { GhostBtn("再次购买", onReorder) }
        }
    }
}
