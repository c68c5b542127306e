/*
 * Draws one reward entry of a lazy list as a segment of a shared card. Only the first segment gets
 * rounded top corners and only the last gets rounded bottom corners, so adjacent rows read as one
 * block on V4.surface.
 */
package com.valdato.zeri.dist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.valdato.zeri.v4.V4

internal class DistRewardItemContent(
    private val items: List<DistReward>,
    private val rows: SnapshotStateList<DistReward>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, otherwise the list lookup throws.
        val entry = items[index]
        val isFirst = index == 0
        // The last position is taken from rows, not items; with three rows only index 2 counts as
        // last.
        val isLast = index == rows.lastIndex
        val topRadius = if (isFirst) 16.dp else 0.dp
        // With a single row, index 0 is both first and last, so all four corners get 16.dp.
        val bottomRadius = if (isLast) 16.dp else 0.dp
        val shape = RoundedCornerShape(
            topStart = topRadius,
            topEnd = topRadius,
            bottomEnd = bottomRadius,
            bottomStart = bottomRadius
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(V4.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RewardRow(entry)
            // The divider separates rows and is left off the final one.
            if (!isLast) {
                RowLine()
            }
        }
    }
}
