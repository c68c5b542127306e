/*
 * Two custom Compose layouts for action rows, each with a measure policy remembered against its
 * spacing parameter. TotalActionsRow measures a left slot and a right slot. If both fit on one
 * line, the left group is packed from the start and the right group against the end, both
 * vertically centred. Otherwise the left group goes on top and the right group below it, separated
 * by lineGap. ActionFlow keeps its children in index order on one left-packed row when they fit,
 * and otherwise wraps them greedily into right-aligned rows.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun TotalActionsRow(
    modifier: Modifier = Modifier,
    lineGap: Dp = 8.dp,
    left: @Composable () -> Unit,
    right: @Composable () -> Unit,
) {
    // The policy is rebuilt only when lineGap changes. The slot contents reach it through Layout
    // rather than by capture.
    val measurePolicy = remember(lineGap) {
        object : MultiContentMeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<List<Measurable>>,
                constraints: Constraints,
            ): MeasureResult {
                // Indices 0 and 1 follow the order of the contents list passed to Layout: left,
                // then right.
                val leftMs = measurables[0]
                val rightMs = measurables[1]

                val maxWidth = constraints.maxWidth
                // Minimums are zeroed so children may be smaller than a parent-imposed minimum
                // size.
                val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)

                // 先度量左侧，每个子项只能使用剩余宽度
                var used = 0
                // Each left child is capped at the width still unused. With maxWidth 300 and
                // children wanting 120 and 200, the second gets at most 180, so used reaches 300.
                val leftPlaceables = leftMs.map { m ->
                    val remaining = (maxWidth - used).coerceAtLeast(0)
                    val p = m.measure(childConstraints.copy(maxWidth = remaining))
                    used += p.width
                    p
                }

                // Right children are each measured against the full width independently, so their
                // sum rightW can exceed maxWidth.
                val rightPlaceables = rightMs.map { m ->
                    m.measure(childConstraints.copy(maxWidth = maxWidth))
                }
                val rightW = rightPlaceables.sumOf { it.width }

                val leftH = leftPlaceables.maxOfOrNull { it.height } ?: 0
                val rightH = rightPlaceables.maxOfOrNull { it.height } ?: 0

                // With bounded width the row fills maxWidth; with unbounded width it takes the
                // natural width of both groups.
                val totalW = if (constraints.hasBoundedWidth) maxWidth else (used + rightW)
                // For example, used 180 plus rightW 100 is 280, which fits in 300, so both groups
                // share one row.
                val fitsSingleRow = (used + rightW) <= maxWidth

                return if (fitsSingleRow) {
                    val layoutWidth = totalW
                    val layoutHeight = max(leftH, rightH).coerceIn(
                        constraints.minHeight,
                        constraints.maxHeight
                    )

                    layout(layoutWidth, layoutHeight) {
                        var x = 0
                        leftPlaceables.forEach { p ->
                            p.place(x, Alignment.CenterVertically.align(p.height, layoutHeight))
                            x += p.width
                        }
                        // Starting at layoutWidth minus rightW makes the last right child end
                        // flush with the right edge.
                        var rx = layoutWidth - rightW
                        rightPlaceables.forEach { p ->
                            p.place(rx, Alignment.CenterVertically.align(p.height, layoutHeight))
                            rx += p.width
                        }
                    }
                } else {
                    // 放不下一行：左在上，右在下
                    val gapPx =
                        if (leftPlaceables.isNotEmpty() && leftH != 0) lineGap.roundToPx()
                        else 0
                    // The gap is added only when the left group has visible height. The stacked
                    // height is leftH + gap + rightH, for example 40 + 8 + 48 = 96 px before
                    // clamping.
                    val layoutWidth = totalW
                    val layoutHeight =
                        (leftH + gapPx + rightH).coerceIn(constraints.minHeight, constraints.maxHeight)

                    layout(layoutWidth, layoutHeight) {
                        // 上排：左侧内容（左对齐）
                        var x = 0
                        // Top-row children are centred within the left group's tallest height.
                        leftPlaceables.forEach { p ->
                            p.place(x, Alignment.CenterVertically.align(p.height, leftH))
                            x += p.width
                        }
                        // 下排：右侧内容（右对齐）
                        val yBase = leftH + gapPx
                        var rx = layoutWidth - rightW
                        rightPlaceables.forEach { p ->
                            p.place(rx, yBase + Alignment.CenterVertically.align(p.height, rightH))
                            rx += p.width
                        }
                    }
                }
            }
        }
    }

    // The list order here fixes which measurables list the policy sees as left and right.
    Layout(
        contents = listOf(left, right),
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * Lays out children in their given order, on one row when they fit, otherwise wrapped into
 * right-aligned rows.
 */
@Composable
fun ActionFlow(
    spacing: Dp = 8.dp,
    content: @Composable () -> Unit
) {
    val measurePolicy = remember(spacing) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                ms: List<Measurable>, constraints: Constraints
            ): MeasureResult {
                // The gap is converted to pixels in each measure pass, so the current density
                // applies.
                val gap = spacing.roundToPx()
                val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)

                // 先逐个量出来，顺序保持不变
                val phs = ms.map { it.measure(childConstraints) }
                // n children contribute n-1 gaps, and an empty list gives 0. For example, widths
                // 80, 100 and 60 with an 8 px gap total 256.
                val totalWidthAll = phs.sumOf { it.width } + (phs.size - 1).coerceAtLeast(0) * gap

                if (totalWidthAll <= constraints.maxWidth) {
                    // —— 单行 ——
                    val h = phs.maxOfOrNull { it.height } ?: 0
                    val layoutW = totalWidthAll.coerceIn(constraints.minWidth, constraints.maxWidth)
                    val layoutH = h.coerceIn(constraints.minHeight, constraints.maxHeight)
                    return layout(layoutW, layoutH) {
                        var x = 0
                        // In the single-row case the row is left-aligned, unlike wrapped rows.
                        phs.forEach { p -> p.place(x, 0); x += p.width + gap }
                    }
                } else {
                    // —— 换行：按索引顺序组行 ——
                    val rows = mutableListOf<MutableList<Placeable>>()
                    var cur = mutableListOf<Placeable>()
                    var curW = 0
                    // Rows fill greedily: a new row starts only if the current row is non-empty
                    // and the next child would overflow. A child wider than maxWidth sits alone.
                    // With maxWidth 200: 80+8+100=188 fits, then +8+60=256 overflows, giving rows
                    // [80,100] and [60].
                    phs.forEachIndexed { _, p ->
                        val nextW = if (cur.isEmpty()) p.width else (curW + gap + p.width)
                        if (cur.isNotEmpty() && nextW > constraints.maxWidth) {
                            rows.add(cur); cur = mutableListOf(); curW = 0
                        }
                        curW = if (cur.isEmpty()) p.width else (curW + gap + p.width)
                        cur.add(p)
                    }
                    if (cur.isNotEmpty()) rows.add(cur)

                    // Wrapped output always takes the full maximum width.
                    val finalW = constraints.maxWidth
                    val rowH = rows.map { row -> row.maxOf { it.height } }
                    // Height is the sum of the row heights plus one gap between each pair of rows.
                    val finalH = (rowH.sum() + gap * (rows.size - 1))
                        .coerceIn(constraints.minHeight, constraints.maxHeight)

                    return layout(finalW, finalH) {
                        var y = 0
                        rows.forEachIndexed { i, row ->
                            val contentW = row.sumOf { it.width } + gap * (row.size - 1)
                            // For example, the row [60] in a 200 px layout starts at x=140.
                            var x = finalW - contentW       // 每行统一右对齐
                            row.forEach { p -> p.place(x, y); x += p.width + gap }
                            // Children sit at the top of their row, and the next row begins below
                            // this row's tallest child plus the gap.
                            y += rowH[i] + gap
                        }
                    }
                }
            }
        }
    }

    Layout(content = content, measurePolicy = measurePolicy)
}
