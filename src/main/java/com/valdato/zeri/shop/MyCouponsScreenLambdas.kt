/*
 * Holds shared composables for the coupons screen: a 64 dp StripeSkeleton loading placeholder and
 * a footnote row for a lazy list.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4

internal object MyCouponsScreenLambdas {
    internal val lambda_1: @Composable () -> Unit = @Composable { StripeSkeleton(Modifier.size(64.dp), "加载中") }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = @Composable {
        // The note says member coupons are picked manually on the membership purchase page and
        // goods coupons on the order confirmation page, and that neither is deducted
        // automatically; the 17 sp line height spaces its wrapped lines.
        Text("择日会员券在「购买会员」页手动选用;中观好物券在确认订单页选用;均不会自动抵扣。", Modifier.padding(horizontal = 4.dp, vertical = 14.dp), color = V4.ink4, fontSize = 11.5.sp, lineHeight = 17.sp)
    }
}
