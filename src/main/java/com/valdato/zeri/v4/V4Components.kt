/*
 * Draws a three-slot header bar: a 44dp navigation slot on the left, a centred title with optional
 * subtitle, and an optional action on the right. The left slot shows a back chevron when onBack is
 * set, otherwise a home icon when onHome is set. When the font tier is the identity tier, the
 * title is laid out as-is. Otherwise the action's measured width flows through actionWidth into
 * the title's horizontal padding, and each overflowing text layout shrinks scale until the title
 * fits or reaches minScale.
 */
package com.valdato.zeri.v4

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.R

@Composable
fun V4TopBar(
    title: String,
    subtitle: String? = null,
    onBack: (() -> Unit)? = null,
    onHome: (() -> Unit)? = null,
    actionText: String? = null,
    onAction: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp)
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(44.dp),
            contentAlignment = Alignment.Center
        ) {
            // onBack takes precedence over onHome, and with both null the outer 44dp box stays
            // empty but still reserves its space.
            when {
                onBack != null -> Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center
                ) {
                    Text("‹", color = V4.ink, fontSize = 26.sp)
                }

                onHome != null -> Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(onClick = onHome),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_house),
                        contentDescription = "首页",
                        modifier = Modifier.size(23.dp),
                        tint = V4.red
                    )
                }
            }
        }

        val ctx = LocalContext.current
        // The result picks between the plain layout and the fitted single-line layout below, and
        // is re-read on every recomposition.
        val identity = UiScaleCore.isIdentity(FontSettings.tier(ctx))
        val density = LocalDensity.current
        // 右侧操作区测得的宽度（px，含 8dp 间隔），用于标题两侧避让。
        val actionWidth = remember { mutableIntStateOf(0) }
        // Keyed on title so that a new title starts again at full size instead of inheriting the
        // shrunken scale of the previous one.
        val scale = remember(title) { mutableFloatStateOf(1f) }
        if (identity) {
            // 默认档位：标题按原样居中显示，不缩放、不截断。
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(title, color = V4.ink, fontSize = 19.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
                if (subtitle != null) {
                    Text(subtitle, color = V4.ink3, fontSize = 11.sp, fontFamily = v4SerifFamily)
                }
            }
        } else {
            // 其他档位：标题单行显示，超出用省略号；
            // 水平 padding 取操作按钮测得宽度（至少 52dp），溢出时逐步缩小字号，下限为 minScale。
            val reservePx = with(density) { 8.dp.roundToPx() }
            // The same padding is applied on both sides so that the title stays centred. Before
            // the action is measured, actionWidth is 0 and the 52dp floor applies. With a 100px
            // button at density 2, the stored width is 116 and reservePx is 16, giving 132px =
            // 66dp.
            val reservePadding = maxOf(52.dp, with(density) { (actionWidth.intValue + reservePx).toDp() })
            // Equals 1 / fontScale capped at 1. At fontScale 1.3 it is about 0.769, so the
            // smallest title is roughly 19dp. At fontScale 0.85 it is capped to 1, the scale >
            // minScale test is false from the start, and no shrinking happens.
            val minScale = with(density) { 19.dp.toPx() / 19.sp.toPx() }.coerceAtMost(1f)
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = reservePadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    title,
                    color = V4.ink,
                    fontSize = 19.sp * scale.floatValue,
                    fontWeight = FontWeight.Bold,
                    fontFamily = v4SerifFamily,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    onTextLayout = { res ->
                        // 溢出或首行被省略都算"没放下"。
                        val clipped = res.hasVisualOverflow ||
                            (res.lineCount > 0 && res.isLineEllipsized(0))
                        if (clipped && scale.floatValue > minScale) {
                            // 每次按 0.92 缩小，不低于 minScale。
                            val next = scale.floatValue * 0.92f
                            // Each overflowing layout steps the scale down. With minScale 0.769,
                            // the sequence 1 → 0.92 → 0.846 → 0.779 ends with 0.716 clamped to
                            // 0.769, after which the guard stops further writes even if the text
                            // still ellipsizes.
                            scale.floatValue = maxOf(minScale, next)
                        }
                    }
                )
                // The subtitle is never scaled and is only truncated.
                if (subtitle != null) {
                    // 副标题同样单行 + ellipsis。
                    Text(
                        subtitle,
                        color = V4.ink3,
                        fontSize = 11.sp,
                        fontFamily = v4SerifFamily,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
        // Nothing is drawn on the right unless actionText is set, and onAction alone has no
        // effect.
        if (actionText != null) {
            // 操作按钮：有回调时为带边框的可点击按钮，否则只显示文字。
            if (onAction != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 8.dp)
                        .onSizeChanged { actionWidth.intValue = it.width + with(density) { 8.dp.roundToPx() } }
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, V4.red, RoundedCornerShape(8.dp))
                        .clickable(onClick = onAction)
                        .padding(horizontal = 11.dp, vertical = 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(actionText, color = V4.red, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }
            } else {
                // Non-clickable variant, which feeds actionWidth the same way so that the title
                // still avoids it.
                Text(
                    actionText,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 8.dp)
                        .onSizeChanged { actionWidth.intValue = it.width + with(density) { 8.dp.roundToPx() } },
                    color = V4.ink3,
                    fontSize = 18.sp
                )
            }
        }
    }
}
