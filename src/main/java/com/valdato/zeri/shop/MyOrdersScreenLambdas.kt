/*
 * Holds shared composables for the orders screen: a 64 dp StripeSkeleton loading placeholder and,
 * as a lazy list item, an OrdersHint saying there are no goods orders yet.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MyOrdersScreenLambdas {
    internal val lambda_1: @Composable () -> Unit = @Composable { StripeSkeleton(Modifier.size(64.dp), "加载中") }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = @Composable { OrdersHint("暂无好物订单") }
}
