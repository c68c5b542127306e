/*
 * Holds reusable composables for the address screens: a 64 dp StripeSkeleton loading placeholder,
 * and a centred hint row for a lazy list. Each is a val on an object, so one instance is created
 * and shared by all callers.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4

internal object AddressScreensLambdas {
    internal val lambda_1: @Composable () -> Unit = @Composable { StripeSkeleton(Modifier.size(64.dp), "加载中") }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = @Composable {
        // The receiver is LazyItemScope, so this hint must be placed as a lazy list item; it tells
        // users to swipe an address card left to delete it.
        Text("左滑地址卡可删除", Modifier.fillMaxWidth().padding(top = 4.dp), color = V4.ink4, fontSize = 11.sp, textAlign = TextAlign.Center)
    }
}
