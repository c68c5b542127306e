/*
 * Draws one team row as a slice of a single card. The first row gets rounded top corners, the row
 * at rows' last index gets rounded bottom corners, and a divider follows every other row. The
 * entry comes from items while the last index comes from rows, so the corners only line up when
 * both lists have the same size.
 */
package com.valdato.zeri.dist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.valdato.zeri.v4.V4

internal class DistTeamItemContent(
    private val items: List<DistTeamItem>,
    private val rows: SnapshotStateList<DistTeamItem>,
    private val cashKind: Boolean,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val it = items[index]
        val first = index == 0
        val last = index == rows.lastIndex
        // A one-row list has index 0 as both first and last, so all four corners round.
        val shape = RoundedCornerShape(
            topStart = if (first) 16.dp else 0.dp, topEnd = if (first) 16.dp else 0.dp,
            bottomEnd = if (last) 16.dp else 0.dp, bottomStart = if (last) 16.dp else 0.dp,
        )
        Column(
            Modifier.fillMaxWidth()
                .clip(shape).background(V4.surface),
        ) {
            TeamRow(it, cashKind)
            if (!last) RowLine()
        }
    }
}
