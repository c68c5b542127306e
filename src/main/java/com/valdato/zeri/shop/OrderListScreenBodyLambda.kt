/*
 * Wraps the order list screen's flags, sizes and callbacks in a Function2 of Composer and Int, the
 * shape Compose uses for composable lambdas. Each call passes all fifteen captured values, then
 * the composer and the integer argument, to orderListScreenBody in its parameter order, and the
 * object keeps no state of its own.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.runtime.Composer

internal class OrderListScreenBodyLambda(
    private val tab: Int,
    private val context: Context,
    private val onBack: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onSearch: () -> Unit,
    private val onFilter: () -> Unit,
    private val onCart: () -> Unit,
    private val showBadge: Boolean,
    private val onClear: () -> Unit,
    private val onSelect: () -> Unit,
    private val hasMore: Boolean,
    private val onRetry: () -> Unit,
    private val width: Int,
    private val height: Int,
    private val padding: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        orderListScreenBody(
            tab,
            context,
            onBack,
            onRefresh,
            onSearch,
            onFilter,
            onCart,
            showBadge,
            onClear,
            onSelect,
            hasMore,
            onRetry,
            width,
            height,
            padding,
            p1,
            p2,
        )
    }
}
