package com.valdato.zeri.sancai

/** Pure presentation model for an order row. */
data class OrderRowPresentation(
    val title: String,
    val typeLabel: String,
    val moneyText: String,
    val actionsVisible: Boolean,   // hidden for external
    val clickable: Boolean,        // disabled for external
    val external: Boolean,
)
