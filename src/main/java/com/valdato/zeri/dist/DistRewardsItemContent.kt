/*
 * Builds the header shown above a rewards list inside a lazy list: an optional row of pill tabs, a
 * month picker beside a summary amount, and a points balance card only in points mode. The caller
 * owns all the mutable state holders and passes them in, so a write here, such as to kind or
 * menuOpen, recomposes every reader and is seen by the load call and the month menu that receive
 * the same holders. A tab tap writes the new kind before calling load.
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
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4MonoFamily

import kotlinx.coroutines.CoroutineScope

/**
 * Each state parameter is a reference to a holder the caller owns, so the tabs, the month menu and
 * load all read and write one shared set of values.
 */
internal class DistRewardsItemContent(
    private val isPts: Boolean,
    private val summary: DistSummary?,
    private val scope: CoroutineScope,
    private val kind: MutableState<String>,
    private val rows: SnapshotStateList<DistReward>,
    private val loading: MutableState<Boolean>,
    private val gen: MutableState<Int>,
    private val page: MutableState<Int>,
    private val total: MutableState<Int>,
    private val month: MutableState<String>,
    private val err: MutableState<String>,
    private val sumText: String,
    private val menuOpen: MutableState<Boolean>,
    private val months: List<String>,
) {
    /**
     * Reading kind.value, month.value and menuOpen.value here subscribes this item to them, so
     * changing any of them redraws it.
     */
    @Composable
    fun Content(item: LazyItemScope) {
                    val tabs = DistCore.rewardTabs()
                    // The spacer sits inside this branch, so an empty tab list leaves no gap above
                    // the month row.
                    if (tabs.isNotEmpty()) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(999.dp))
                                .background(V4.surface2)
                                .padding(4.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Each tab entry is destructured into a key, compared with kind.value
                            // to mark the selected pill, and the label text.
                            tabs.forEach { (k, label) ->
                                val selected = kind.value == k
                                // weight(1f) splits the row equally, so with two tabs each pill
                                // takes half the width inside the 4.dp padding. The shadow is
                                // applied before the clip, and only on the selected pill.
                                Box(
                                    Modifier
                                        .weight(1f)
                                        .heightIn(min = 40.dp)
                                        .then(if (selected) Modifier.shadow(1.dp, RoundedCornerShape(999.dp)) else Modifier)
                                        .clip(RoundedCornerShape(999.dp))
                                        .background(if (selected) V4.surface else Color.Transparent)
                                        .clickable {
                                            // Tapping the tab that is already selected does
                                            // nothing, so it triggers no reload.
                                            if (!selected) {
                                                // kind is set before load runs, so the load call,
                                                // which is handed the kind holder, sees the newly
                                                // chosen key.
                                                kind.value = k
                                                load(rows, scope, loading, gen, page, total, kind, month, err, true)
                                            }
                                        },
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        label,
                                        color = if (selected) V4.ink else V4.ink2,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                    )
                                }
                            }
                        }
                        Spacer(Modifier.height(12.dp))
                    }
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The Box anchors the dropdown to the month label, and its weight pushes
                        // the summary texts to the right end of the row.
                        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                            Text(
                                DistCore.monthLabel(month.value) + " ▾",
                                Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { menuOpen.value = true }
                                    .padding(vertical = 6.dp),
                                color = V4.ink,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            // Visibility depends only on menuOpen: a tap on the label opens the
                            // menu, and dismissing it closes it.
                            DropdownMenu(
                                expanded = menuOpen.value,
                                onDismissRequest = { menuOpen.value = false },
                            ) {
                                // The menu gets the same month, kind and list holders, so a month
                                // chosen there acts on the state this header displays.
                                DistRewardsMonthMenu(months, scope, month, menuOpen, rows, loading, gen, page, total, kind, err)
                            }
                        }
                        // 月份汇总：本月入账 / 合计
                        Text(if (month.value.isEmpty()) "合计 " else "本月入账 ", color = V4.ink2, fontSize = 13.sp)
                        // sumText arrives already formatted from the caller and is shown as is, in
                        // the monospace family.
                        Text(sumText, color = V4.redDeep, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                            fontFamily = v4MonoFamily)
                    }
                    Spacer(Modifier.height(12.dp))
                    // The null check lets summary be smart-cast below, so pointsBalance is read
                    // only when a summary exists and the list is in points mode.
                    if (isPts && summary != null) {
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(16.dp))
                                .background(V4.distPtsBg)
                                .border(1.dp, V4.distPtsLine, RoundedCornerShape(16.dp))
                                .padding(horizontal = 16.dp, vertical = 14.dp),
                        ) {
                            Text(
                                "可用 ${DistCore.points(summary.pointsBalance)} 积分",
                                color = V4.onGold,
                                fontSize = 14.5.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        // This spacer is part of the card branch, so without the card there is no
                        // extra 12.dp gap after the month row.
                        Spacer(Modifier.height(12.dp))
                    }
    }
}
