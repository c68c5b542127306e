package com.valdato.zeri.sancai

/**
 * Decides how one order row renders. External orders get the 三端通用 card
 * (money text "总站下单", not clickable, no actions); others get the regular card.
 * Only the fields the row uses are taken.
 */
object OrderRowPresenter {
    fun of(
        external: Int?, serverName: String?, serverNameDetail: String?,
        serverType: String?, realPayPrice: String?, serverOnlineFlag: Int?,
    ): OrderRowPresentation {
        if (external == 1) {
            // Title: serverNameDetail → serverName → fallback
            val detail = serverNameDetail?.takeIf { it.isNotBlank() }
            // A blank serverNameDetail counts as absent, so whitespace never becomes the title.
            if (detail != null) {
                return OrderRowPresentation(
                    title = detail, typeLabel = "三端通用", moneyText = "总站下单",
                    actionsVisible = false, clickable = false, external = true,
                )
            }
            // With no usable detail, a blank or null serverName falls back to "三才会员".
            val name = serverName?.takeIf { it.isNotBlank() }
            return OrderRowPresentation(
                title = name ?: "三才会员", typeLabel = "三端通用", moneyText = "总站下单",
                actionsVisible = false, clickable = false, external = true,
            )
        }
        // Regular rows do not check for blanks, so a null serverName gives an empty title and a
        // null price gives "￥" alone.
        return OrderRowPresentation(
            title = serverName ?: "",
            typeLabel = when {
                // VIP wins over the online flag, so a VIP order is always labelled 会员订单.
                serverType == "VIP" -> "会员订单"
                serverOnlineFlag == 1 -> "线上订单"
                else -> "线下订单"
            },
            moneyText = "￥${realPayPrice ?: ""}",
            actionsVisible = true, clickable = true, external = false,
        )
    }
}
