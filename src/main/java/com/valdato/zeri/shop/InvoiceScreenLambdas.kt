/*
 * Holds shared composables for the invoice screen: a 64 dp StripeSkeleton loading placeholder and
 * two section headings for a lazy list.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object InvoiceScreenLambdas {
    internal val lambda_1: @Composable () -> Unit = @Composable { StripeSkeleton(Modifier.size(64.dp), "加载中") }
    /**
     * Both GroupLabel headings need LazyItemScope; this one heads invoices still pending, the next
     * heads issued ones.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = @Composable { GroupLabel("待开票") }
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = @Composable { GroupLabel("已开具") }
}
