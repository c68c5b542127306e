package com.valdato.zeri.msg

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.v4.V4

/**
 * 消息列表底部"没有更多了"提示
 */
internal val noMoreFooter: @Composable LazyItemScope.() -> Unit = {
    Text(
        "— 没有更多了 —",
        Modifier.fillMaxWidth()
            .padding(
                top = 6.dp,
                bottom = 24.dp
            ),
        V4.ink4,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}
