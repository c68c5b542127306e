package com.valdato.zeri.ui.scale

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.scale.UiScaleCore

/** 控件高度随字号档放大（不超过 [cap] 倍），放大档下文字不被裁。 */
@Composable
fun tierH(h: Dp, cap: Float = 1.6f): Dp = h * UiScaleCore.fontEff(LocalDensity.current.fontScale, cap)

/** 字号随档放大但不超过 [cap] 倍：sp 已乘 fontScale，这里折回到封顶值。 */
@Composable
fun capSp(base: Float, cap: Float): TextUnit {
    val fs = LocalDensity.current.fontScale
    return (base * UiScaleCore.fontEff(fs, cap) / fs).sp
}

/** 收成内容列宽（大屏为居中列，普机即整宽）。 */
fun Modifier.contentColumn(): Modifier = composed {
    val ctx = LocalContext.current
    width(with(LocalDensity.current) { UiScale.contentWidthPx(ctx).toDp() })
}

/** 在已铺满的容器里收成居中的内容列。 */
fun Modifier.contentColumnIn(): Modifier = wrapContentWidth(Alignment.CenterHorizontally).contentColumn()
