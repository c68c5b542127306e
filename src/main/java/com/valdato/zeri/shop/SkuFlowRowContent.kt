/*
 * Draws one selectable chip for each SKU in a product detail inside a FlowRow. The chosen index
 * and the quantity are written back through two shared MutableIntStates. Each chip measures its
 * own text and keeps its own line count, so a chip whose name wraps becomes a 16dp rounded
 * rectangle while the others stay pills. The highlight comes from skuIdx on every recomposition,
 * so changing it from outside moves the selection.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * SKU 选择区（FlowRow 格子）
 *
 * 【每个规格格子独立切换 圆角pill ⇄ 圆角方】：
 *  某个 SKU 名称超一行 → 它自己变圆角方形；
 *  没超就保持 pill。各自按 lineCount 决定，互不干扰。
 *
 * 只吃：详情（有哪些规格）+ 两个状态（选中哪个、数量归 1）。
 */
private class SkuFlowRowContent(
    private val detail: ShopProductDetail,
    private val skuIdx: MutableIntState,
    private val num: MutableIntState,
) {
    /**
     * Must be called with the FlowRowScope of an enclosing FlowRow, so the chips flow and wrap as
     * that row's children.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: FlowRowScope) { with(scope) {
        // The position i serves as the selection value and as part of the remember key, so line
        // counts follow list positions, not SKU objects.
        detail.skus.forEachIndexed { i, sku ->
            val isSel = i == skuIdx.intValue
            // Zero or negative stock counts as sold out: the chip stays visible but greyed and not
            // clickable.
            val sold = sku.stock <= 0
            // —— 关键：此格子是否换行了（名字超一行）。
            //    per-item remember，互不干扰——某格换 2 行，只它自己变圆角方形。
            val lines = remember(detail.id, i) { mutableIntStateOf(1) }
            // 换行 → 切圆角方（16）；不换行 → 保持 pill（999）。
            val chipShape = RoundedCornerShape(if (lines.intValue > 1) 16.dp else 999.dp)
            // Line state starts at 1, so every chip first draws as a pill; if layout then reports
            // 2 lines, the state changes and the chip recomposes with 16dp corners. Tapping the
            // chip that is already selected still resets quantity to 1.
            Box(
                Modifier
                    // clip + border 用【同一个形状】→ 圆角统一。
                    .clip(chipShape)
                    .background(
                        if (isSel) shopGold1.copy(alpha = 0.16f)
                        else Color.White.copy(alpha = 0.07f)
                    )
                    .border(1.dp, if (isSel) shopGold1 else Color.White.copy(alpha = 0.14f), chipShape)
                    // 单选；售罄不可点。切规格 → 数量归 1。
                    .clickable(enabled = !sold) { skuIdx.intValue = i; num.intValue = 1 }
                    .padding(horizontal = 15.dp, vertical = 8.dp)
            ) {
                // The sold-out suffix makes the text longer, so it can push a name onto a second
                // line. onTextLayout writes only when the count differs, which avoids needless
                // recomposition.
                Text(
                    // 规格名：选中 Bold、未选 Medium。
                    // 售罄时加「(沽清)」后缀；超行 → 一并变圆角方形。
                    sku.name + if (sold) "(沽清)" else "",
                    color = if (sold) Color.White.copy(alpha = 0.25f)
                    else if (isSel) shopGold1 else Color.White.copy(alpha = 0.75f),
                    fontSize = 13.sp,
                    fontWeight = if (isSel) FontWeight.Bold else FontWeight.Medium,
                    onTextLayout = { result ->
                        if (result.lineCount != lines.intValue) lines.intValue = result.lineCount
                    },
                )
            }
        }
    } }
}
