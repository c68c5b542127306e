/*
 * Shows the message list for the signed-in user. A LaunchedEffect keyed on a refresh counter loads
 * messages through AppNetWork into a snapshot list and tracks a load phase. The column then shows
 * one of a login prompt, a loading text, a tap-to-retry error, an empty view or the list. Read
 * state changes locally by swapping rows for copies with isRead = true, and is reported through
 * MsgCtx.markAll or MsgCtx.markOne. MsgCard draws one message, styled by its read state and type.
 */
package com.valdato.zeri.msg

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.api.AppNetWork
import com.valdato.zeri.shop.ShopBackBar
import com.valdato.zeri.shop.ShopEmpty
import com.valdato.zeri.shop.ShopLoginRequired
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.v4SerifFamily

// 消息中心：复用 shop/ 的 ShopBackBar / ShopEmpty / ShopLoginRequired

@Composable
fun MessageCenterScreen(nav: V4Nav) {
    // 0 = 加载中, 1 = 已加载, 2 = 加载失败
    var phase by remember { mutableStateOf(0) }
    // The value itself is never read. Incrementing it from the retry tap changes the effect key,
    // so the load runs again.
    var refresh by remember { mutableStateOf(0) }
    val rows = remember { mutableStateListOf<ZrMessage>() }
    // Ids of expanded cards are kept apart from rows, so replacing a row with a read copy does not
    // collapse its card.
    val opened = remember { mutableStateListOf<Long>() }
    LaunchedEffect(refresh) {
        // When logged out nothing is fetched. Phase becomes 1 so no loading text shows, and the
        // body shows ShopLoginRequired because loggedIn is checked first there.
        if (!nav.loggedIn) {
            phase = 1; return@LaunchedEffect
        }
        phase = 0
        // A thrown exception and an unsuccessful response both become null, which sets phase 2 and
        // leaves the old rows in place.
        val data = try {
            val r = AppNetWork.instant.msgList()
            if (r.isSuccess()) r.content() else null
        } catch (_: Exception) {
            null
        }
        if (data == null) {
            phase = 2; return@LaunchedEffect
        }
        rows.clear()
        // A null list counts as empty, and null entries are dropped before the rows are replaced.
        rows.addAll((data.list ?: emptyList()).filterNotNull())
        // Stores the server's unread count in MsgCtx.
        MsgCtx.unread = data.unread
        phase = 1
    }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        Box(Modifier.fillMaxWidth()) {
            ShopBackBar("消息中心") { nav.pop() }
            // This is recomputed from rows on each recomposition, so the button disappears once
            // every row is a read copy.
            val hasUnread = rows.any { !it.isRead }
            if (hasUnread) Text(
                "全部已读", color = V4.red, fontSize = 14.sp,
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp).clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // The items are swapped for copies, not changed in place. Setting items in
                        // the state list is what triggers recomposition of the cards.
                        val updated = rows.map { it.copy(isRead = true) }
                        rows.clear()
                        rows.addAll(updated)
                        MsgCtx.markAll()
                    }.padding(horizontal = 10.dp, vertical = 10.dp)
            )
        }
        when {
            // The order of these branches matters. The login check comes first, so a phase left at
            // 1 by the logged-out path never shows the list.
            !nav.loggedIn -> ShopLoginRequired(nav)
            phase == 0 -> Box(
                Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) { Text("加载中…", color = V4.ink4, fontSize = 14.sp) }

            phase == 2 -> Box(
                Modifier.weight(1f).fillMaxWidth().clickable { refresh++ },
                contentAlignment = Alignment.Center
            ) { Text("加载失败,点击重试", color = V4.ink3, fontSize = 14.sp) }

            // Only reached at phase 1 with no usable rows.
            rows.isEmpty() -> Box(Modifier.weight(1f)) { ShopEmpty("暂无消息") }
            else -> LazyColumn(
                Modifier.weight(1f),
                contentPadding = PaddingValues(start = 15.dp, top = 6.dp, end = 15.dp)
            ) {
                // Keying by id keeps each item's identity when a row is replaced by a read copy.
                // LazyColumn requires these keys to be unique.
                items(rows, key = { it.id }) { m ->
                    MsgCard(
                        m,
                        expanded = opened.contains(m.id),
                        onClick = {
                            if (opened.contains(m.id)) opened.remove(m.id) else opened.add(m.id)
                            if (!m.isRead) {
                                // m comes from the composition that built this card, so the index
                                // is looked up again by id. If the row is gone after a reload,
                                // only the local update is skipped and markOne still runs.
                                val index = rows.indexOfFirst { it.id == m.id }
                                if (index >= 0) rows[index] = m.copy(isRead = true)
                                MsgCtx.markOne(m.id)
                            }
                        }
                    )
                }
                // Adds space after the last card.
                item { Spacer(Modifier.height(20.dp)) }
            }
        }
    }
}

/** 消息卡：已读灰淡，未读加粗并带红点，点击展开全文 */
@Composable
private fun MsgCard(m: ZrMessage, expanded: Boolean, onClick: () -> Unit) {
    // Only the "member" type gets the gold label. Every other type uses the grey label.
    val isMem = m.type == "member"
    Column(
        Modifier.fillMaxWidth().padding(bottom = 10.dp).clip(RoundedCornerShape(12.dp))
            .background(V4.surface).border(1.dp, V4.hair, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick).padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                MsgCore.typeLabel(m.type),
                color = if (isMem) V4.gold else V4.ink3,
                fontSize = 10.5.sp,
                lineHeight = 16.sp,
                modifier = Modifier.clip(RoundedCornerShape(3.dp))
                    .background(if (isMem) V4.goldBg else V4.surface2)
                    .padding(horizontal = 6.dp)
            )
            Spacer(Modifier.width(8.dp))
            // A null title shows as blank. weight(1f) lets the title take the free width and cut
            // off with an ellipsis, so the unread dot stays at the end of the row.
            Text(
                m.title ?: "",
                color = if (m.isRead) V4.ink3 else V4.ink,
                fontSize = 15.sp,
                fontFamily = v4SerifFamily,
                fontWeight = if (m.isRead) FontWeight.Medium else FontWeight.Bold,
                lineHeight = 22.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            // The red dot shows only for unread messages.
            if (!m.isRead) {
                Spacer(Modifier.width(6.dp)); Box(
                Modifier.size(7.dp).clip(CircleShape)
                    .background(V4.red)
            )
            }
        }
        Spacer(Modifier.height(6.dp))
        // The collapsed body shows two lines. For example, a five-line message shows two lines and
        // an ellipsis until its id is in opened.
        Text(
            m.content ?: "",
            color = if (m.isRead) V4.ink4 else V4.ink2,
            fontSize = 13.sp,
            lineHeight = 20.sp,
            maxLines = if (expanded) Int.MAX_VALUE else 2,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.height(6.dp))
        // MsgCore.time formats createdAt for display.
        Text(
            MsgCore.time(m.createdAt),
            color = V4.ink4,
            fontSize = 11.5.sp,
            lineHeight = 16.sp
        )
    }
}
