/*
 * Draws the top of the team list: a stats card with three figures, followed by a row of three
 * pill-shaped filter buttons. All state comes in through the constructor as Compose state holders,
 * so the header recomposes whenever any of them changes. Tapping a pill that is not already
 * selected writes its key into the filter state and then calls loadDistTeam. That call passes the
 * same holders the class was built with, plus true.
 */
package com.valdato.zeri.dist

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4MonoFamily
import kotlinx.coroutines.CoroutineScope

/** Header item of the team list: invite statistics and the order-status filter chips. */
internal class DistTeamItemContent(
    private val paidTotal: MutableState<Int>,
    private val allTotal: MutableState<Int>,
    private val scope: CoroutineScope,
    private val filter: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val gen: MutableState<Int>,
    private val page: MutableState<Int>,
    private val rows: SnapshotStateList<DistTeamItem>,
    private val total: MutableState<Int>,
    private val err: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Row(
            Modifier
                .fillMaxWidth()
                .distCard()
                .padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A negative paid total means it is not known; show a dash instead.
            val paid = paidTotal.value
            val pay = paid.coerceAtLeast(0)
            // Each pair is (figure, label), drawn as a bold monospace figure above a smaller
            // label. For example, allTotal 10 and paid 4 show "10", "4" and the result of
            // DistCore.rate(4, 10). The rate is computed only when paid is zero or more.
            for ((n, v) in listOf(
                allTotal.value.toString() to "累计邀请",
                (if (paid < 0) "—" else pay.toString()) to "已下单",
                ((if (paid >= 0) DistCore.rate(pay, allTotal.value) else "—") to "下单率"),
            )) {
                // weight(1f) gives each of the three columns an equal share of the card's width.
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(n, color = V4.ink, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                    Text(v, color = V4.ink2, fontSize = 12.sp)
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // k is the value stored in filter and v is the visible label. If filter holds a value
            // other than these three keys, no pill is shown as active.
            for ((k, v) in listOf("all" to "全部", "paid" to "已下单", "unpaid" to "未下单")) {
                val active = filter.value == k
                // The 999.dp corner radius rounds the ends into a pill. heightIn sets a 36dp
                // minimum touch height while still letting the text grow taller.
                Box(
                    Modifier
                        .heightIn(min = 36.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(if (active) V4.redBg else V4.surface)
                        .border(1.dp, if (active) V4.red else V4.hair, RoundedCornerShape(999.dp))
                        .clickable {
                            // Switching to another filter reloads the list.
                            if (!active) {
                                // The filter is written before the reload is started, so the load
                                // sees the newly chosen key in the shared filter state.
                                filter.value = k
                                loadDistTeam(scope, loading, gen, page, rows, filter, total, err, allTotal, paidTotal, true)
                            }
                        }
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,
                ) { Text(v, color = if (active) V4.redDeep else V4.ink2, fontSize = 13.5.sp) }
            }
        }
        // The header ends with a 12dp gap after the filter row.
        Spacer(Modifier.height(12.dp))
    }
}
