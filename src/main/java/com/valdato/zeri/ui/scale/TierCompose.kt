/*
 * Gives Compose screens the same tier scaling as HlTier. It scales sp text and fixed dp heights by
 * k, and on big screens narrows content to a centred column as wide as UiScale's content width.
 */
package com.valdato.zeri.ui.scale

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.scale.UiScaleCore

/** 字号：[sp] 按当前档位放大，以 [cap] 封顶 */
@Composable
fun capSp(sp: Float, cap: Float): TextUnit = (sp * HlTier.k(LocalContext.current, cap)).sp

/** 行高等固定高度：按当前档位放大，封顶 1.6 */
@Composable
fun tierH(h: Dp): Dp = h * HlTier.k(LocalContext.current, UiScaleCore.TIER_XLARGE)

/** 大屏：收成居中的内容列（宽度上限为内容区宽）；普通屏不变 */
fun Modifier.contentColumn(): Modifier = composed {
    // composed is needed so the modifier can read LocalContext.
    val ctx = LocalContext.current
    if (!UiScale.isBig(ctx)) this
    else this.widthIn(max = (UiScale.contentWidthPx(ctx) / UiScale.density(ctx)).toFloat().dp)
}

/** 在整宽容器里居中放一条内容列 */
fun Modifier.contentColumnIn(): Modifier = fillMaxWidth().wrapContentWidth().contentColumn()
