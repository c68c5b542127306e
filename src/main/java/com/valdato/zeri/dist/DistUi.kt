/*
 * Shared pieces for the distribution screens. They provide small loading, error, note and divider
 * texts and one two-column row layout. Team, reward and withdrawal entries are mapped onto that
 * row through DistCore formatters. Paging loaders append server pages into SnapshotStateLists.
 * Each loader requests page.value + 1, bumps page only on success, clears rows on reset and uses a
 * loading flag to drop overlapping non-reset calls. The team and reward loaders also keep a
 * generation counter so that a reset throws away whatever an earlier request returns. The month
 * menu feeds the reward loader directly, reloading from the first page when a different month is
 * chosen.
 */
package com.valdato.zeri.dist

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.v4MonoFamily
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun distToast(ctx: Context, msg: String) = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()

/** 邀请码页收尾：记为已处理（同一账号不再弹），并离开本页。 */
internal fun closeWelcome(nav: V4Nav?, enter: Boolean) {
    // The invite gate is marked handled only when enter is true; closing without entering just
    // leaves the page. A null nav skips the pop, but the mark still applies.
    if (enter) DistInviteGate.markHandled()
    nav?.pop()
}

/**
 * Clip comes before background so the surface fill follows the 16dp rounded corners.
 */
internal fun Modifier.distCard(): Modifier = clip(RoundedCornerShape(16.dp)).background(V4.surface)

@Composable
internal fun DistLoading() = Text("加载中…", Modifier.fillMaxWidth().padding(vertical = 40.dp),
    color = V4.ink4, fontSize = 13.sp, textAlign = TextAlign.Center)

@Composable
internal fun DistError(msg: String, onRetry: () -> Unit) = Text("$msg，点击重试",
    Modifier.fillMaxWidth().clickable(onClick = onRetry).padding(vertical = 40.dp),
    color = V4.ink3, fontSize = 13.sp, textAlign = TextAlign.Center)

@Composable
internal fun SectionNote(text: String) = Text(text, Modifier.padding(horizontal = 4.dp), color = V4.ink4, fontSize = 11.5.sp)

@Composable
internal fun RowLine() = Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(1.dp).background(V4.hair))

/** 一行：左主右副，右侧金额等宽字。 */
@Composable
private fun DistRow(initial: String?, title: String, sub: String, amount: String?, amountColor: androidx.compose.ui.graphics.Color,
                    note: String = "", strike: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 13.dp), verticalAlignment = Alignment.CenterVertically) {
        // The circular initial badge is drawn only when initial is non-null; withdrawal rows pass
        // null and have no badge.
        if (initial != null) Box(Modifier.size(36.dp).clip(CircleShape).background(V4.surface2), contentAlignment = Alignment.Center) {
            Text(initial, color = V4.ink2, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        // Without a badge the 12dp start gap is dropped, so the title lines up with the row's 16dp
        // edge.
        Column(Modifier.weight(1f).padding(start = if (initial != null) 12.dp else 0.dp)) {
            Text(title, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            if (sub.isNotBlank()) Text(sub, color = V4.ink3, fontSize = 11.5.sp, maxLines = 1)
        }
        Column(horizontalAlignment = Alignment.End) {
            // Amounts use the monospaced family so digits line up across rows; strike draws a
            // line-through on the amount only, not on the note.
            if (amount != null) Text(amount, color = amountColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily,
                textDecoration = if (strike) TextDecoration.LineThrough else null)
            // The status note reuses amountColor, so it always matches the amount's tone.
            if (note.isNotBlank()) Text(note, color = amountColor, fontSize = 11.sp)
        }
    }
}

private fun toneColor(t: DistCore.Tone) = when (t) {
    // Exhaustive over the three tones, so adding a Tone value fails to compile here until it gets
    // a colour.
    DistCore.Tone.SETTLED -> V4.mint; DistCore.Tone.FROZEN -> V4.distFrozen; DistCore.Tone.BACK -> V4.ink3
}

/**
 * The subtitle joins the bind date and app label with " · " after dropping blanks, so a row with
 * only a date shows no separator. Rows with paidCent > 0 get the redDeep amount colour, and so
 * does the paid flag passed to teamRewardText.
 */
@Composable
internal fun TeamRow(item: DistTeamItem, cashKind: Boolean) = DistRow(
    DistCore.initial(item.name), item.name,
    listOf(DistCore.md(item.boundAt), DistCore.appLabel(item.app)).filter { it.isNotBlank() }.joinToString(" · "),
    DistCore.teamRewardText(cashKind, item.reward, item.paidCent > 0), if (item.paidCent > 0) V4.redDeep else V4.ink3,
)

@Composable
internal fun RewardRow(entry: DistReward) {
    // statusView supplies the tone, the note text and the strike flag together, so colour, label
    // and line-through always agree for one entry.
    val st = DistCore.statusView(entry.status, entry.amount, entry.reversed, entry.frozenUntil)
    val net = DistCore.netOf(entry.status, entry.amount, entry.reversed)
    // net, not the raw amount, is shown; it is formatted as a yuan value when kind is "cash" and
    // as points for any other kind.
    DistRow(DistCore.initial(entry.buyer), entry.buyer,
        listOf(DistCore.bucketLabel(entry.bucket), DistCore.mdhm(entry.paidAt)).filter { it.isNotBlank() }.joinToString(" · "),
        if (entry.kind == "cash") DistCore.yuanSign(net) else DistCore.points(net), toneColor(st.tone), st.text, st.strike)
}

/**
 * The title falls back to the withdrawal number when monthLabel returns blank; the reject reason
 * is appended to the card line only when present.
 */
@Composable
internal fun WithdrawRow(item: DistWithdrawItem) = DistRow(
    null, DistCore.monthLabel(item.month).ifBlank { item.no },
    listOf(DistCore.cardLine(item.bankName, item.bankCardTail), item.rejectReason.orEmpty()).filter { it.isNotBlank() }.joinToString(" · "),
    DistCore.yuan(item.netCent), toneColor(DistCore.withdrawTone(item.status)), DistCore.withdrawStatusLabel(item.status, item.statusText),
)

/** 团队名单分页：reset 换筛选或重试首页；gen 作废过期响应；各筛选的总数回写到统计。 */
internal fun loadDistTeam(
    scope: CoroutineScope, loading: MutableState<Boolean>, gen: MutableState<Int>, page: MutableState<Int>,
    rows: SnapshotStateList<DistTeamItem>, filter: MutableState<String>, total: MutableState<Int>, err: MutableState<String>,
    allTotal: MutableState<Int>, paidTotal: MutableState<Int>, reset: Boolean,
) {
    // A reset runs even while a fetch is in flight: bumping gen makes that older response stale. A
    // non-reset call is ignored while loading.
    if (reset) { gen.value++; page.value = 0; total.value = 0; rows.clear() } else if (loading.value) return
    // Captures the generation this request belongs to.
    val g = gen.value
    loading.value = true; err.value = ""
    scope.launch {
        // Pages are 1-based on the server: after a reset page is 0, so page 1 is requested.
        val r = DistRepo.team(filter.value, page.value + 1)
        // A stale response returns without clearing loading, because the newer request set that
        // flag and will clear it.
        if (g != gen.value) return@launch
        val d = r.data
        if (r.isSuccess() && d != null) {
            // page only advances on success, so retrying after an error asks for the same page
            // again.
            rows.addAll(d.list.orEmpty()); page.value++; total.value = d.total
            // Only the "all" and "paid" filters write their totals back to the summary counts;
            // other filters update total alone.
            if (filter.value == "all") allTotal.value = d.total
            if (filter.value == "paid") paidTotal.value = d.total
        } else err.value = r.message.ifBlank { "加载失败" }
        loading.value = false
    }
}

/** 分成流水分页（按 kind / month）。 */
internal fun load(
    rows: SnapshotStateList<DistReward>, scope: CoroutineScope, loading: MutableState<Boolean>, gen: MutableState<Int>,
    page: MutableState<Int>, total: MutableState<Int>, kind: MutableState<String>, month: MutableState<String>,
    err: MutableState<String>, reset: Boolean,
) {
    // Same reset and generation rules as the team loader, keyed by kind and month instead of a
    // filter.
    if (reset) { gen.value++; page.value = 0; total.value = 0; rows.clear() } else if (loading.value) return
    val g = gen.value
    loading.value = true; err.value = ""
    scope.launch {
        val r = DistRepo.rewards(kind.value, month.value, page.value + 1)
        // Drops the response if a reset (for example a new month) happened after this request
        // started.
        if (g != gen.value) return@launch
        val d = r.data
        // Only total is stored here; there is no more flag, so callers decide whether to page on
        // from rows versus total.
        if (r.isSuccess() && d != null) { rows.addAll(d.list.orEmpty()); page.value++; total.value = d.total }
        else err.value = r.message.ifBlank { "加载失败" }
        loading.value = false
    }
}

/** 提现记录分页。 */
internal fun loadDistWithdraws(
    scope: CoroutineScope, loading: MutableState<Boolean>, page: MutableState<Int>, rows: SnapshotStateList<DistWithdrawItem>,
    more: MutableState<Boolean>, err: MutableState<String>, reset: Boolean,
) {
    // There is no generation counter here, so the loading check blocks resets too: a reset during
    // an in-flight fetch is ignored rather than superseding it.
    if (loading.value) return
    // more is cleared on reset so no further paging is offered until the server answers.
    if (reset) { page.value = 0; rows.clear(); more.value = false }
    loading.value = true; err.value = ""
    scope.launch {
        val r = DistRepo.withdraws(page.value + 1)
        val d = r.data
        // Whether more pages exist comes from the server's more flag, not from counting rows.
        if (r.isSuccess() && d != null) { rows.addAll(d.list.orEmpty()); page.value++; more.value = d.more }
        else err.value = r.message.ifBlank { "加载失败" }
        loading.value = false
    }
}

/** 奖励明细的月份菜单：选中即按该月重载。 */
@Composable
internal fun DistRewardsMonthMenu(
    months: List<String>, scope: CoroutineScope, month: MutableState<String>, menuOpen: MutableState<Boolean>,
    rows: SnapshotStateList<DistReward>, loading: MutableState<Boolean>, gen: MutableState<Int>, page: MutableState<Int>,
    total: MutableState<Int>, kind: MutableState<String>, err: MutableState<String>,
) {
    // Each month becomes one item, and the current one is highlighted. Picking closes the menu,
    // and only a different month triggers a reset reload; re-picking the current month does
    // nothing.
    months.forEach { m ->
        DropdownMenuItem(text = { Text(DistCore.monthLabel(m), color = if (m == month.value) V4.redDeep else V4.ink) }, onClick = {
            menuOpen.value = false
            if (m != month.value) { month.value = m; load(rows, scope, loading, gen, page, total, kind, month, err, true) }
        })
    }
}
