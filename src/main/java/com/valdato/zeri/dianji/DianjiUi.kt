/*
 * Shared Compose pieces for the dianji screens: a section header, a square cover tile, a search
 * bar, a sample-data notice and a short-lived toast. A cover goes from title to djCoverGradient,
 * which picks a colour pair from the title's character codes, and to djCoverColumns, which strips
 * spaces and '·' and chunks the rest; DjCover then draws those chunks as vertical columns. djPanel
 * and djAmber are getters, so they read V4 and shopGold1 on every access. DjToast must run inside
 * a Box and hides only once its caller clears the text in onDone.
 */
package com.valdato.zeri.dianji

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.R
import com.valdato.zeri.shop.shopGold1
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import kotlinx.coroutines.delay

/** 档案 / 歌单封面的实底渐变色对。 */
internal val djCoverGradients = listOf(
    Color(0xFFC0492E) to Color(0xFFD9714E),
    Color(0xFFA67C1E) to Color(0xFFC89A3C),
    Color(0xFF1E6B50) to Color(0xFF3E8E6E),
    Color(0xFF2B5A8E) to Color(0xFF4A7AAC),
    Color(0xFF6A4A78) to Color(0xFF8A6A98),
    Color(0xFF8A5A32) to Color(0xFFA87A50),
)

/** 模板面板底色。 */
internal val djPanel: Color get() = V4.inkPanel

/** 主强调色。 */
internal val djAmber: Color get() = shopGold1

/** 区块分隔：◆ 金刻线点 + 衬线小标题 + 末尾发丝线。 */
@Composable
internal fun DjSectionHeader(title: String, sub: String, trailing: String? = null) {
    // Unweighted children (diamond, title, trailing) are measured first, and the weighted sub text
    // and hairline split whatever width is left.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rotation changes only drawing, so the square still takes 7dp of layout while it shows as
        // a diamond.
        Box(
            modifier = Modifier.size(7.dp)
                .rotate(45f)
                .background(V4.gold),
        )
        Text(
            title,
            modifier = Modifier.padding(start = 8.dp),
            color = V4.ink,
            fontSize = 13.5.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily,
            overflow = TextOverflow.Ellipsis, maxLines = 1,
        )
        // A blank sub is skipped entirely, so its 8dp start padding does not leave a gap.
        if (sub.isNotBlank()) {
            // weight with fill = false lets the sub text take up to half the leftover width but
            // only what it needs; longer text is ellipsized instead of squeezing the hairline out.
            Text(
                sub,
                modifier = Modifier.weight(1f, fill = false).padding(start = 8.dp),
                color = V4.ink4, fontSize = 10.sp, fontFamily = v4MonoFamily,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
        }
        // This weighted 1dp-tall box is the hairline, stretching across all width not used by the
        // sub text.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp)
                .height(1.dp)
                .background(V4.hair2),
        )
        // The trailing text has no padding of its own; the hairline's horizontal padding keeps it
        // apart.
        if (trailing != null) Text(trailing, color = V4.ink4, fontSize = 10.sp, fontFamily = v4MonoFamily)
    }
}

/** 按标题各字符编码之和取一组封面渐变。 */
internal fun djCoverGradient(title: String): Pair<Color, Color> {
    // The same title always maps to the same pair; for example "AB" gives 65 + 66 = 131, and 131 %
    // 6 = 5, which is the last gradient.
    val h = if (title.isEmpty()) 0 else title.sumOf { it.code } % djCoverGradients.size
    return djCoverGradients[h]
}

/**
 * 竖写列拆分：去掉空白与「·」分隔符后，按 [maxPerCol] 个字一列。
 */
internal fun djCoverColumns(title: String, maxPerCol: Int = 5): List<String> =
    title.filterNot { it.isWhitespace() || it == '·' }.chunked(maxPerCol)

/**
 * 封面方木牌：渐变底 + 发丝竖条 + 竖直文字列 + 可选角标。
 */
@Composable
internal fun DjCover(
    title: String,
    modifier: Modifier = Modifier,
    fontSize: Int = 12,
    cornerRadius: Int = 6,
    spine: Boolean = true,
    badge: String? = null,
    maxPerCol: Int = 5,
) {
    // Colours come only from the title, so a cover keeps the same gradient across recompositions
    // and screens.
    val (c1, c2) = djCoverGradient(title)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(Brush.linearGradient(listOf(c1, c2))),
        contentAlignment = Alignment.Center,
    ) {
        // 左侧竖条
        if (spine) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Box(Modifier.width(1.dp).fillMaxHeight().background(Color.White.copy(alpha = 0.22f)))
            }
        }
        // 竖写文字列（最后一列在最左 = 竖读走向）
        val cols = djCoverColumns(title, maxPerCol)
        // The outer Box's Center alignment centres this row of columns; 6dp vertical padding keeps
        // tall columns off the edges.
        Row(
            modifier = Modifier.padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // With maxPerCol 5, "ABCDEFG" chunks to ["ABCDE", "FG"]; reversed, "FG" is drawn on
            // the left and "ABCDE" on the right.
            cols.reversed().forEach { col ->
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Each character is its own Text, so the column stacks one glyph per line.
                    col.forEach { ch ->
                        Text(
                            ch.toString(), color = Color.White,
                            fontSize = fontSize.sp, fontWeight = FontWeight.ExtraBold, fontFamily = v4SerifFamily,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
        // Drawn after the text so it sits on top, pinned to the top-left; only its bottom-end
        // corner is rounded, and the cover's own clip trims the outer corner.
        if (badge != null) {
            Box(
                modifier = Modifier.align(Alignment.TopStart)
                    .clip(RoundedCornerShape(bottomEnd = 6.dp))
                    .background(djAmber)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(badge, color = djPanel, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
            }
        }
    }
}

/** 搜索框：发丝边 + 放大镜 + 占位文字 + 可选右侧角标。 */
@Composable
internal fun DjSearchBar(
    placeholder: String,
    badge: String? = null,
    onClick: () -> Unit = {},
) {
    // clickable comes after clip so its ripple follows the rounded shape, and before padding so
    // the whole 42dp bar responds to taps.
    Row(
        modifier = Modifier.fillMaxWidth().height(42.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(V4.surface)
            .border(1.dp, V4.hair, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services skip the icon.
        Icon(
            painterResource(R.drawable.ic_disc_search), null,
            modifier = Modifier.size(17.dp),
            tint = V4.ink3,
        )
        // weight(1f) takes all free width, pushing any badge to the right end.
        Text(
            placeholder,
            modifier = Modifier.padding(start = 9.dp).weight(1f),
            color = V4.ink3, fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis, maxLines = 1,
        )
        if (badge != null) {
            // A 999dp corner radius turns the badge into a pill at any height.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(V4.redBg)
                    .padding(horizontal = 9.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(badge, color = V4.redDeep, fontSize = 11.5.sp, fontWeight = FontWeight.SemiBold)
                Icon(
                    painterResource(R.drawable.ic_chevron_down), null,
                    modifier = Modifier.size(11.dp).padding(start = 0.dp),
                    tint = V4.redDeep,
                )
            }
        }
    }
}

@Composable
internal fun DjSampleBadge(show: Boolean) {
    // When show is false nothing is composed, so the notice takes no space.
    if (!show) return
    Box(
        modifier = Modifier.padding(top = 8.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(V4.goldBg)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        contentAlignment = Alignment.TopStart,
    ) { Text("样例数据 · 后端接口未上线", color = V4.gold2, fontSize = 9.5.sp, fontWeight = FontWeight.Bold) }
}

/** 底部轻提示：文本非空时显示 2 秒，随后回调清空。 */
@Composable
internal fun BoxScope.DjToast(text: String, onDone: () -> Unit) {
    // Blank text composes nothing and starts no timer.
    if (text.isBlank()) return
    // Keyed on text: a new message cancels the running delay and restarts the 2-second wait, and
    // leaving composition cancels it without calling onDone.
    LaunchedEffect(text) { delay(2000); onDone() }
    // The toast floats 48dp above the bottom of the enclosing Box, on a pill-shaped panel
    // background.
    Text(
        text, color = Color.White, fontSize = 13.sp,
        modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp)
            .clip(RoundedCornerShape(999.dp)).background(djPanel).padding(horizontal = 16.dp, vertical = 9.dp),
    )
}
