/*
 * Fetches shipment tracking for the order id held in ShopCtx through MallRepository and shows it
 * as a screen with a carrier header, a timeline of tracking nodes and a refresh bar pinned at the
 * bottom. Four remembered state values (loading, error, errMsg, tracking) are written only by
 * load(), and the top-level when reads them to choose a spinner, an error panel or the content.
 * Every refresh and retry button re-enters load(). TrackNodeRow draws one timeline entry, and
 * trackStateColor maps a state phrase to a colour by keyword.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.v4MonoFamily

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// ── 物流轨迹 ──
@Composable
fun OrderTrackingScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    // Starts as true so the first frame shows the spinner, and the content branch cannot run
    // before a fetch has finished.
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf(false) }
    var errMsg by remember { mutableStateOf("") }
    var tracking by remember { mutableStateOf<MallTracking?>(null) }

    // Each call launches a new coroutine in the screen's scope, clears the error state and shows
    // the spinner until the repository answers; the Job is returned but callers here ignore it.
    fun load(): Job =
        scope.launch {
            loading = true; error = false; errMsg = ""
            // ShopCtx.orderId is read when the coroutine runs, so a retry always queries whatever
            // order id is current at that moment.
            val r = repo.mallOrderTracking(ShopCtx.orderId)
            // A response counts as success only when code is 200 and data is non-null; a 200 with
            // null data is treated as an error and shows r.message.
            if (r.code == 200 && r.data != null) tracking = r.data else { error = true; errMsg = r.message }
            // Cleared on both paths, so the screen always leaves the spinner once the call
            // returns.
            loading = false
        }
    // The Unit key makes this run once when the screen enters composition; later fetches come only
    // from the buttons.
    LaunchedEffect(Unit) { load() }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        ShopBackBar("物流轨迹", nav = nav)
        // Order matters: loading wins over error, and the content branch is reached only when both
        // are false.
        when {
            loading -> ShopCenter { ShopLoading() }
            error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // A blank server message falls back to the "no tracking info" text.
                    Text(errMsg.ifBlank { "暂无物流信息" }, color = V4.ink3, fontSize = 15.sp)
                    Text("刷新",
                        modifier = Modifier.padding(top = 12.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(V4.surface)
                            .clickable { load() }
                            .padding(horizontal = 22.dp, vertical = 8.dp),
                        color = V4.red, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }
            }
            else -> {
                // This holds because loading and error both become false only on the success path,
                // which assigns tracking first.
                val t = tracking!!
                // 时间轴可滚；底部「刷新」固定在列表下方。
                LazyColumn(Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(16.dp)) {
                    // 头部：快递公司 · 单号行（一点复制）、快递100 链接按钮、取件码。
                    item {
                        Card {
                            Column {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Column(Modifier.weight(1f)) {
                                        Text(t.comName.ifBlank { "物流" }, color = V4.ink,
                                            fontSize = 14.sp, fontWeight = FontWeight.Bold)
                                        // Tapping anywhere on the number row, icon included,
                                        // copies the tracking number and shows a toast.
                                        Row(verticalAlignment = Alignment.CenterVertically,
                                            modifier = Modifier.padding(top = 3.dp).clickable {
                                                clipboard.setText(AnnotatedString(t.nu)); toast(ctx, "已复制")
                                            }) {
                                            Text(t.nu, color = V4.ink2, fontSize = 12.sp, fontFamily = v4MonoFamily)
                                            Spacer(Modifier.width(4.dp))
                                            Icon(Icons.Filled.ContentCopy, null, tint = V4.ink3, modifier = Modifier.size(11.dp))
                                        }
                                    }
                                    // 取件码。
                                    if (t.pickupCode.isNotBlank()) {
                                        Box(Modifier.clip(RoundedCornerShape(10.dp)).background(V4.redBg).padding(horizontal = 10.dp, vertical = 6.dp),
                                            contentAlignment = Alignment.TopStart) {
                                            Text("取件码 ${t.pickupCode}", color = V4.red, fontSize = 13.sp,
                                                fontWeight = FontWeight.ExtraBold, fontFamily = v4MonoFamily, letterSpacing = 1.sp)
                                        }
                                    }
                                }
                                // 快递100 跳转，链接一点复制。
                                if (t.deepLink.isNotBlank()) {
                                    GhostBtn("跳转快递100", { ShopExpressWeb.open(ctx, t.deepLink) })
                                    // The full link is also shown as small text; tapping it copies
                                    // the link rather than opening it.
                                    Row(verticalAlignment = Alignment.CenterVertically,
                                        modifier = Modifier.padding(top = 6.dp).clickable {
                                            clipboard.setText(AnnotatedString(t.deepLink)); toast(ctx, "已复制")
                                        }) {
                                        Text(t.deepLink, color = V4.ink3, fontSize = 10.sp, fontFamily = v4MonoFamily)
                                        Spacer(Modifier.width(4.dp))
                                        Icon(Icons.Filled.ContentCopy, null, tint = V4.ink3, modifier = Modifier.size(9.dp))
                                    }
                                }
                            }
                        }
                    }
                    // 有节点 → 时间轴；无节点 / 查询失败 → 状态说明。
                    if (t.queryOk && t.nodes.isNotEmpty()) {
                        // Only reached when the query succeeded and there is at least one node.
                        item {
                            Text("物流详情", color = V4.ink2, fontSize = 11.sp, fontWeight = FontWeight.Medium,
                                modifier = Modifier.padding(start = 4.dp, bottom = 10.dp))
                            Card {
                                Column {
                                    // 无节点时：大尺寸状态行。
                                    if (t.nodes.isEmpty() && t.stateText.isNotBlank()) {
                                        Box(Modifier.fillMaxWidth().padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
                                            Text(t.stateText, color = trackStateColor(t.stateText), fontSize = 17.sp, fontWeight = FontWeight.Bold)
                                        }
                                    }
                                    // The first node is drawn as the active (latest) entry and the
                                    // last one omits its connector line; with 3 nodes, index 0 is
                                    // active and index 2 is last.
                                    t.nodes.forEachIndexed { i, n ->
                                        val active = i == 0
                                        TrackNodeRow(n, active, i == t.nodes.lastIndex)
                                    }
                                }
                            }
                        }
                    } else {
                        item {
                            Column(Modifier.padding(horizontal = 0.dp, vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                when {
                                    // QUERYING is checked before queryOk, so an in-progress state
                                    // shows "querying" even if queryOk is true.
                                    t.state == "QUERYING" ->
                                        Text("查询中…", color = V4.ink3, fontSize = 13.sp)
                                    // Query succeeded but returned no nodes.
                                    t.queryOk ->
                                        Text("暂无物流轨迹", color = V4.ink3, fontSize = 13.sp)
                                    else -> {
                                        // 查询失败：显示重查。
                                        Text("物流查询失败", color = V4.ink3, fontSize = 13.sp)
                                        // Calls the same load(), which sets loading to true and
                                        // replaces the whole list with the spinner until the
                                        // answer arrives.
                                        Text("重查物流",
                                            modifier = Modifier.padding(top = 10.dp)
                                                .clip(RoundedCornerShape(999.dp))
                                                .background(V4.surface)
                                                .clickable { load() }
                                                .padding(horizontal = 22.dp, vertical = 8.dp),
                                            color = V4.red, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                                    }
                                }
                            }
                        }
                    }
                }
                // Sits after the LazyColumn in the outer Column; the list's weight(1f) takes the
                // remaining height, so this bar stays at the bottom while the timeline scrolls.
                Column(Modifier.fillMaxWidth().bleedBg(V4.surface)) {
                    Box(Modifier.fillMaxWidth().height(1.dp).bleedBg(V4.hair))
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Same refresh path as the error panel's button.
                        GhostBtn("刷新", { load() })
                    }
                }
            }
        }
    }
}

/** 时间轴单行：左侧圆点与竖线，右侧状态标签、时间、地点与描述。 */
@Composable
private fun TrackNodeRow(node: MallTrackingNode, active: Boolean, last: Boolean) {
    // One colour is shared by the active dot, its status chip and its chip text, and it is the
    // same blue that trackStateColor uses as its fallback.
    val activeColor = Color(0xFF3B7DD8)
    Row(Modifier.fillMaxWidth()) {
        // Fixed 22dp gutter keeps every dot and connector aligned on the same vertical axis across
        // rows.
        Column(Modifier.width(22.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(6.dp))
            if (active) {
                Box(Modifier.size(11.dp).clip(CircleShape).background(activeColor))
            } else {
                // An inactive dot is a surface-coloured 11dp circle with a 2dp inset filled with
                // half-transparent ink3, which draws as a muted dot inside a ring.
                Box(
                    Modifier.size(11.dp).clip(CircleShape).background(V4.surface)
                        .padding(2.dp).clip(CircleShape).background(V4.ink3.copy(alpha = 0.5f))
                )
            }
            // The last node has no connector, so the timeline ends at its dot.
            if (!last) {
                Box(Modifier.width(2.dp).weight(1f).background(V4.hair))
            }
        }
        Spacer(Modifier.width(10.dp))
        // The last row gets less bottom padding (8dp against 16dp) because no connector continues
        // below it.
        Column(Modifier.weight(1f).padding(bottom = if (last) 8.dp else 16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (node.status.isNotBlank()) {
                    // The status chip appears only for a non-blank status, and its background is
                    // the text colour at 14% alpha; the trailing spacer is added only with the
                    // chip, so no gap is left when it is missing.
                    Box(
                        Modifier.clip(RoundedCornerShape(6.dp))
                            .background((if (active) activeColor else V4.ink3).copy(alpha = 0.14f))
                            .padding(horizontal = 7.dp, vertical = 2.dp)
                    ) {
                        Text(node.status, color = if (active) activeColor else V4.ink2,
                            fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.width(8.dp))
                }
                // The time is always rendered, even when it is blank; the location and its spacer
                // are added only when present.
                Text(node.time, color = V4.ink3, fontSize = 12.sp, fontFamily = v4MonoFamily)
                if (node.location.isNotBlank()) {
                    Spacer(Modifier.width(8.dp))
                    Text("📍" + node.location, color = V4.ink3, fontSize = 12.sp)
                }
            }
            // The description is emphasised with a darker colour and medium weight only on the
            // active node.
            if (node.context.isNotBlank()) {
                Text(node.context,
                    modifier = Modifier.padding(top = 5.dp),
                    color = if (active) V4.ink else V4.ink2, fontSize = 13.sp,
                    fontWeight = if (active) FontWeight.Medium else FontWeight.Normal)
            }
        }
    }
}

// 轨迹状态行配色随状态字面：红=问题/拒签/退货/退回，橙=派送/待取件，绿=签收/代签/已取件，其余为蓝。
private fun trackStateColor(s: String): Color = when {
    // Checks run top to bottom and the first match wins, so "退货签收" is red, not green, because the
    // red keywords are tested first.
    s.contains("问题") || s.contains("拒签") || s.contains("退货") || s.contains("退回") -> V4.red
    // "待取件" (awaiting pickup) is tested here before the green group, which matches only "已取件", so
    // the two pickup phrases do not collide.
    s.contains("派送") || s.contains("待取件") -> Color(0xFFE08A1E)
    // Any text that matches none of the three groups falls through to the blue default.
    s.contains("签收") || s.contains("代签") || s.contains("已取件") -> Color(0xFF2E9E6B)
    else -> Color(0xFF3B7DD8)
}
