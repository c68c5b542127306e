/*
 * Lets content pages on large screens sit in a centered column over a side background, or opt into
 * using the full screen width. V4ColumnHost owns a saveable Boolean flag and exposes it through
 * LocalV4FullBleed. Descendant pages set the flag by calling V4FullBleed, and the host picks its
 * inner layout from it on each recomposition. bleedBg paints a background that reaches far past
 * the layout's sides, and the last two functions cap sheet width and height. When UiScale.isBig is
 * false, the host, bleedBg and the width cap use plain behavior.
 */
package com.valdato.zeri.ui.scale

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.baselibrary.scale.UiScale

/** 大屏出血背景向左右各延伸的像素宽度。 */
private const val BLEED_PX = 20000f

/** 出血旗：由 [V4ColumnHost] 提供；未提供时为 null。 */
val LocalV4FullBleed: ProvidableCompositionLocal<MutableState<Boolean>?> = staticCompositionLocalOf { null }

/**
 * 选叶区容器：普机直接渲染内容；大屏铺侧区底色（[bg]），内容收成居中列，
 * 出血旗为真时内容铺满整屏。
 */
@Composable
fun V4ColumnHost(bg: Color, content: @Composable () -> Unit) {
    // 出血旗：内页调 V4FullBleed(true) 登记铺满；rememberSaveable 使其在配置变更后保留。
    val fullBleed = rememberSaveable(key = "zr_v4_full_bleed") { mutableStateOf(false) }
    // The flag is provided before the size check, so V4FullBleed can write it on normal screens
    // too, where the host never reads it.
    CompositionLocalProvider(LocalV4FullBleed provides fullBleed) {
        if (!UiScale.isBig(androidx.compose.ui.platform.LocalContext.current)) { content(); return@CompositionLocalProvider }

        // The outer box paints bg over the whole screen and centers the inner box horizontally at
        // the top.
        Box(Modifier.fillMaxSize().background(bg), contentAlignment = Alignment.TopCenter) {
            // Reading fullBleed.value here subscribes the host to the flag, so a page's
            // V4FullBleed call recomposes this layout.
            Box(
                if (fullBleed.value) Modifier.fillMaxSize() else Modifier.fillMaxHeight().contentColumn(),
                contentAlignment = Alignment.TopStart,
            ) { content() }
        }
    }
}

/**
 * 内容页登记是否铺满：[V4ColumnHost] 据此去掉列约束。
 * 未提供 LocalV4FullBleed（null）时不做任何事；卸载时复位为 false。
 */
@Composable
fun V4FullBleed(fullBleed: Boolean) {
    val holder = LocalV4FullBleed.current ?: return

    // SideEffect runs after each successful composition, and the equality check avoids writing a
    // value that is already set.
    SideEffect { if (holder.value != fullBleed) holder.value = fullBleed }
    // Keyed on holder, so the reset to false runs when this caller leaves composition or the
    // holder changes.
    DisposableEffect(holder) { onDispose { holder.value = false } }
}

/**
 * 舞台底色：普机 background；大屏在左右各延伸 [BLEED_PX] 绘制纯色矩形背景。
 */
fun Modifier.bleedBg(color: Color): Modifier = composed {
    // composed is used so the modifier can read LocalContext for the size check.
    if (!UiScale.isBig(androidx.compose.ui.platform.LocalContext.current)) return@composed background(color)

    this.drawBehind {
        // Example: a width of 400 px gives a rect from x=-20000 to 20400, 40400 px wide, which
        // fills side areas unless a parent clips.
        drawRect(
            color = color,
            topLeft = Offset(-BLEED_PX, 0f),
            size = Size(size.width + 2 * BLEED_PX, size.height),
        )
    }
}

// ─────────────── 1. 浮面最大宽（大屏封顶 393dp）───────────────

/** BottomSheet 封顶宽：普机用 M3 默认值；大屏 393dp。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun v4SheetMaxWidth(): Dp =
    if (UiScale.isBig(androidx.compose.ui.platform.LocalContext.current)) 393.dp else BottomSheetDefaults.SheetMaxWidth

// ─────────────── 2. 浮面最大高 ───────────────

/**
 * 浮面封顶高：取 [cap] 与 屏高×[fraction] 中较小者。
 */
@Composable
fun sheetCapHeight(cap: Dp, fraction: Float = 0.70f): Dp {
    // screenHeightDp is in dp, so 800 dp with the default 0.70 gives 560f.
    val dp = androidx.compose.ui.platform.LocalConfiguration.current.screenHeightDp * fraction

    // Example: a cap of 600.dp returns 560.dp, while a cap of 500.dp returns the cap itself; equal
    // values also return cap.
    return if (dp >= cap.value) cap else dp.dp

}
