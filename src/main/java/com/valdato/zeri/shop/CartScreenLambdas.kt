/*
 * Holds one shared composable that draws a 64 dp square StripeSkeleton labelled as loading.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CartScreenLambdas {
    internal val lambda_1: @Composable () -> Unit = @Composable { StripeSkeleton(Modifier.size(64.dp), "加载中") }
}
