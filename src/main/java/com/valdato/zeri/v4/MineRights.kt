/*
 * Renders the "mine" page in Jetpack Compose: a rights summary card above a rounded panel of
 * tappable menu rows. ZrMinePanel is the entry point. It passes a ZrRights value into ZrRightsCard
 * and turns every tap into a ZrMineTap value for a single onTap callback, including the card's
 * renew/open link. The card shows either a row of bundle apps from ZrRights.BUNDLE_APPS or a
 * four-cell grid, whose subtitles come from cellSub and whose line icons ZrRgIcon draws on a
 * 24-unit grid. Several rows branch on the result of UiScaleCore.isIdentity: one side uses
 * weighted, ellipsized text, the other natural-width text plus a weighted spacer.
 */
package com.valdato.zeri.v4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.R
import com.valdato.zeri.utils.VipEquityRules

/** 权益卡 + 线描图标 + 双列权益格 + 分组菜单面板。 */

// ------------------------- 当前权益卡 -------------------------
fun cellSub(days: Int, times: Int): String {
    // A negative times count marks the feature as locked and replaces the span/times text; zero
    // and positive counts go to VipEquityRules for both halves. Callers pass the same count as the
    // cell's on flag (times >= 0), so the lock mark and this text agree.
    if (times < 0) return "会员专享 · 开通后可用"
    return "${VipEquityRules.spanText(days)} · ${VipEquityRules.timesText(times)}"
}

@Composable
fun ZrRightsCard(rights: ZrRights, onDetail: () -> Unit) {
    // Computed once per composition from the current context's font tier; every later "if (id)"
    // branch and every softWrap = id reads this value.
    val id = UiScaleCore.isIdentity(FontSettings.tier(LocalContext.current))

    Column {
        // 标签行
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("当前权益", color = V4.ink, fontSize = 19.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
            Spacer(Modifier.width(10.dp))
            val tagSub = if (rights.isMember) "已开通，检索范围更大" else "开通后检索范围更大"
            // With id false the label takes the row's leftover width and is cut to one ellipsized
            // line, so the action link keeps its place. With id true the label keeps its natural
            // width and a weighted spacer pushes the link to the end.
            if (id) {
                Text(tagSub, color = V4.ink3, fontSize = 11.sp)
                Spacer(Modifier.weight(1f))
            } else {
                Text(tagSub, color = V4.ink3, fontSize = 11.sp, modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            // Only this inner row is clickable, so taps on the title or label do nothing; the
            // click is forwarded to onDetail unchanged.
            Row(Modifier.clickable { onDetail() }, verticalAlignment = Alignment.CenterVertically) {
                // softWrap follows id, so the action text and its arrow may wrap only when id is
                // true.
                Text(if (rights.isMember) "续费" else "去开通", color = V4.gold, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold, softWrap = id)
                Text(" ›", color = V4.gold, fontSize = 14.sp, fontWeight = FontWeight.Bold, softWrap = id)
            }
        }
        Spacer(Modifier.height(10.dp))

        // 权益摘要
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
                .background(V4Grad.rightsCard)
                .border(1.dp, V4.goldSoft.copy(alpha = 0.28f), RoundedCornerShape(18.dp))
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier.clip(RoundedCornerShape(999.dp)).background(V4Grad.goldCapsule)
                        .padding(horizontal = 11.dp, vertical = 4.dp)
                ) {
                    // The badge text is drawn in RTIER_INK over the gold capsule gradient; the
                    // 999dp radius gives the capsule fully rounded ends.
                    Text(rights.badge, color = RTIER_INK, fontSize = 12.5.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                }
                Spacer(Modifier.width(9.dp))
                // A blank display name falls back to one of two fixed labels chosen by loggedIn,
                // so the name slot is never empty.
                val nm = rights.displayName.ifBlank { if (rights.loggedIn) "注册用户" else "中观游客" }
                if (id) {
                    Text(
                        text = nm,
                        color = Color(0xFFF4ECDD), fontSize = 15.sp, fontWeight = FontWeight.Bold,
                        fontFamily = v4SerifFamily,
                    )
                    Spacer(Modifier.weight(1f))
                } else {
                    // Same name text as the id branch, but weighted and capped at two ellipsized
                    // lines, with a fixed 6dp gap instead of a weighted spacer before the expiry
                    // column.
                    Text(
                        text = nm, color = Color(0xFFF4ECDD), fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily,
                        modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 2,
                    )
                    Spacer(Modifier.width(6.dp))
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(if (rights.isMember) "有效期至" else "未开通", color = Color(0xFFC9B98E), fontSize = 10.sp, fontFamily = v4MonoFamily)
                    // The date needs both membership and a non-blank expireTime; a member with a
                    // blank expireTime sees only the caption above.
                    if (rights.isMember && rights.expireTime.isNotBlank()) {
                        Spacer(Modifier.height(2.dp))
                        Text(
                            zrExpireText(rights.expireTime),
                            color = Color(0xFFF0DFAE), fontSize = 12.sp, fontWeight = FontWeight.Bold,
                            fontFamily = v4MonoFamily,
                            // 仅在 id 为真时允许到期日换行
                            softWrap = id,
                        )
                    }
                }
            }
        Spacer(Modifier.height(13.dp))
        Box(Modifier.fillMaxWidth().height(1.dp).background(V4.goldSoft.copy(alpha = 0.22f)))
        Spacer(Modifier.height(13.dp))

        // showBundleRights chooses between one row of app cells and the 2×2 grid; the footer
        // further down branches on the same flag.
        if (rights.showBundleRights) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Each bundle app gets weight 1f, so however many apps the list holds, they split
                // the row equally after the 10dp gaps.
                ZrRights.BUNDLE_APPS.forEach { app -> ZrRgAppCell(app, Modifier.weight(1f)) }
            }
        } else {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // The index fixes which drawing ZrRgIcon makes: 0, 1 and 2 have their own shapes,
                // and any other value, such as the 3 below, takes the else drawing.
                ZrRgCell(0, "专业择日", cellSub(rights.proDays, rights.chooseDayTimes), rights.chooseDayTimes >= 0, Modifier.weight(1f))
                ZrRgCell(1, "吉日查询", cellSub(rights.auspiciousDays, rights.auspiciousTimes), rights.auspiciousTimes >= 0, Modifier.weight(1f))
            }
            Spacer(Modifier.height(11.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                ZrRgCell(2, "黄历查阅", cellSub(rights.almanacDays, rights.almanacTimes), rights.almanacTimes >= 0, Modifier.weight(1f))
                // This cell has no count: its subtitle depends only on the rights.type string,
                // with any value other than "GOLDEN" or "ORDINARY" taking the basic text, and its
                // unlocked state follows isMember.
                ZrRgCell(
                    3, "日课释义",
                    when (rights.type) {
                        "GOLDEN" -> "神煞释义 · 择日结果"
                        "ORDINARY" -> "神煞释义全文"
                        else -> "仅基础释义 · 吉凶"
                    },
                    rights.isMember, Modifier.weight(1f)
                )
            }
        }

        Spacer(Modifier.height(13.dp))
        Box(Modifier.fillMaxWidth().height(1.dp).background(V4.goldSoft.copy(alpha = 0.18f)))
        Spacer(Modifier.height(11.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(6.dp).clip(CircleShape).background(Color(0xFF3F9E7E)))
            Spacer(Modifier.width(7.dp))
            // The bundle view is checked first, so it wins over id; only without it does the id
            // flag pick the reset note's layout.
            if (rights.showBundleRights) {
                // 一体会员视图:不放「检索次数 / 每日重置」,只点一句合一身份
                Text("一份会员,罗盘 / 国学 / 择日 三端 SVIP 同步开通", color = Color(0xFFC9B98E), fontSize = 11.sp)
            } else if (id) {
                // 拆成多段 Text,而不是一个 AnnotatedString
                Text("检索次数", color = Color(0xFFC9B98E), fontSize = 11.sp)
                // In the id branch the note is three separate Text items side by side in the Row,
                // each with its own color and weight.
                Text("每日 0 点重置", color = V4.goldSoft, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                Text("，未用完不累计", color = Color(0xFFC9B98E), fontSize = 11.sp)
            } else {
                // Otherwise one Text carries an AnnotatedString; only the middle span overrides
                // color and weight, and the outer segments take this Text's color.
                Text(
                    text = buildAnnotatedString {
                        append("检索次数")
                        withStyle(SpanStyle(color = V4.goldSoft, fontWeight = FontWeight.Bold)) { append("每日 0 点重置") }
                        append("，未用完不累计")
                    },
                    color = Color(0xFFC9B98E), fontSize = 11.sp,
                )
            }
        }
        }
    }
}

// 一体会员:子功能格
@Composable
private fun ZrRgAppCell(app: ZrRights.Companion.BundleApp, modifier: Modifier) {
    // Icon tile, name and level are centered within the weighted width the caller passes in.
    Column(modifier = modifier, horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
        Box(
            Modifier.size(34.dp).clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFE7C572).copy(alpha = 0.14f))
                .border(1.dp, V4.goldSoft.copy(alpha = 0.25f), RoundedCornerShape(10.dp)),
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            // The glyph is drawn as styled text inside the tile, not as an icon resource.
            Text(app.glyph, color = V4.goldSoft, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
        }
        Spacer(Modifier.height(6.dp))
        Text(app.app, color = Color(0xFFF4ECDD), fontSize = 12.5.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily, maxLines = 1)
        Spacer(Modifier.height(2.dp))
        Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            Text(app.level, color = Color(0xFFB6A988), fontSize = 10.5.sp, fontFamily = v4MonoFamily)
            Spacer(Modifier.width(3.dp))
            Text("✓", color = Color(0xFF7FCBAE), fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun ZrRgCell(index: Int, title: String, sub: String, on: Boolean, modifier: Modifier) {
    // Top alignment keeps the icon tile level with the title when the subtitle wraps onto more
    // lines.
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        Box(
            Modifier.size(30.dp).clip(RoundedCornerShape(9.dp))
                .background(Color(0xFFE7C572).copy(alpha = 0.14f))
                .border(1.dp, V4.goldSoft.copy(alpha = 0.25f), RoundedCornerShape(9.dp)),
            contentAlignment = Alignment.Center
        ) { ZrRgIcon(index, Modifier.size(17.dp)) }
        Spacer(Modifier.width(9.dp))
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, color = Color(0xFFF4ECDD), fontSize = 13.5.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
                Spacer(Modifier.width(4.dp))
                // on picks a green checkmark at 11sp; otherwise a lock at 9sp in the muted
                // subtitle color.
                Text(
                    if (on) "✓" else "🔒",
                    color = if (on) Color(0xFF7FCBAE) else Color(0xFFB6A988),
                    fontSize = if (on) 11.sp else 9.sp, fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(2.dp))
            // The fixed 14sp line height keeps wrapped subtitles evenly spaced.
            Text(sub, color = Color(0xFFB6A988), fontSize = 10.5.sp, lineHeight = 14.sp)
        }
    }
}

@Composable
private fun ZrRgIcon(index: Int, modifier: Modifier) {
    Canvas(modifier = modifier) {
        // Coordinates below are written for a 24×24 grid, and u converts one grid unit to pixels
        // from the shorter side, so the icon scales with its modifier. Example: a 51px canvas
        // gives u = 2.125px, a stroke of about 3.6px, and for index 0 a circle of radius about
        // 17.9px centered at (25.5, 25.5).
        val s = size.minDimension
        val u = s / 24f
        val gold = V4.goldSoft
        val sw = u * 1.7f
        // p maps grid points to Offsets; the Path calls below multiply by u inline to the same
        // effect.
        fun p(x: Float, y: Float) = Offset(x * u, y * u)
        when (index) {
            0 -> {
                drawCircle(gold, 8.4f * u, p(12f, 12f), style = Stroke(sw))
                // Index 0: a closed four-point diamond from grid y 5.4 to 18.6 inside the stroked
                // circle.
                Path().apply {
                    moveTo(12f * u, 5.4f * u); lineTo(14f * u, 12f * u)
                    lineTo(12f * u, 18.6f * u); lineTo(10f * u, 12f * u); close()
                }.also { drawPath(it, gold, style = Stroke(sw)) }
            }
            // Index 1: an outlined rectangle with a header line at y 10.5 and two short posts
            // crossing its top edge, plus a filled dot at (12, 15), since no stroke style is
            // given.
            1 -> {
                Path().apply { moveTo(4f * u, 6.5f * u); lineTo(20f * u, 6.5f * u); lineTo(20f * u, 19.5f * u); lineTo(4f * u, 19.5f * u); close() }
                    .also { drawPath(it, gold, style = Stroke(sw)) }
                drawLine(gold, p(4f, 10.5f), p(20f, 10.5f), sw)
                drawLine(gold, p(8f, 3.8f), p(8f, 7.6f), sw)
                drawLine(gold, p(16f, 3.8f), p(16f, 7.6f), sw)
                drawCircle(gold, 1.5f * u, p(12f, 15f))
            }
            // Index 2: two quadrilaterals mirrored about x = 12 that share the edge from (12, 7)
            // to (12, 19.8).
            2 -> {
                Path().apply { moveTo(12f * u, 7f * u); lineTo(4f * u, 5.2f * u); lineTo(4f * u, 18f * u); lineTo(12f * u, 19.8f * u); close() }
                    .also { drawPath(it, gold, style = Stroke(sw)) }
                Path().apply { moveTo(12f * u, 7f * u); lineTo(20f * u, 5.2f * u); lineTo(20f * u, 18f * u); lineTo(12f * u, 19.8f * u); close() }
                    .also { drawPath(it, gold, style = Stroke(sw)) }
            }
            else -> {
                // Any other index: an outlined square with three lines inside, the last one
                // shorter, ending at x = 13.
                Path().apply { moveTo(4.5f * u, 4.5f * u); lineTo(19.5f * u, 4.5f * u); lineTo(19.5f * u, 19.5f * u); lineTo(4.5f * u, 19.5f * u); close() }
                    .also { drawPath(it, gold, style = Stroke(sw)) }
                drawLine(gold, p(8f, 9f), p(16f, 9f), sw)
                drawLine(gold, p(8f, 12f), p(16f, 12f), sw)
                drawLine(gold, p(8f, 15f), p(13f, 15f), sw)
            }
        }
    }
}

private val RTIER_INK = Color(0xFF5A4214)

// ----------------------------------------------------------------- 分组菜单面板
@Composable
fun ZrMenuRow(
    icon: Int, title: String, sub: String, trailing: String = "", showDot: Boolean = false,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the touch area includes the 16dp/15dp padding.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // icon is a drawable resource id, tinted and drawn without a content description.
        Box(
            modifier = Modifier.size(36.dp).clip(RoundedCornerShape(11.dp)).background(V4.surface2),
            contentAlignment = Alignment.Center
        ) { Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = V4.ink2) }
        Spacer(Modifier.width(13.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = V4.ink, fontSize = 15.5.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
            // A blank sub leaves out the second line entirely, so only the title shows.
            if (sub.isNotBlank()) Text(sub, color = V4.ink3, fontSize = 11.5.sp)
        }
        // With both set, the order is dot, then trailing text, then the chevron, which every row
        // shows.
        if (showDot) {
            Box(Modifier.size(8.dp).clip(CircleShape).background(V4.red))
            Spacer(Modifier.width(6.dp))
        }
        if (trailing.isNotBlank()) {
            Text(trailing, color = V4.ink3, fontSize = 12.5.sp)
            Spacer(Modifier.width(3.dp))
        }
        Text("›", color = V4.ink4, fontSize = 18.sp)
    }
}

// 面板内分隔线（从文本起点处开始）
@Composable
fun ZrMineDivider() {
    // The 65dp start inset equals the row's 16dp padding + 36dp icon box + 13dp spacer, so the
    // line begins under the title text.
    Box(
        Modifier.fillMaxWidth().padding(start = 65.dp).height(1.dp).background(V4.hair)
    )
}

// 整块「我的」面板（权益卡 + 菜单）
@Composable
fun ZrMinePanel(
    rights: ZrRights, obDone: Int, obTotal: Int, version: String, unread: Int = 0,
    onTap: (ZrMineTap) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
        // The card's action link maps to ZrMineTap.VIP.
        ZrRightsCard(rights = rights, onDetail = { onTap(ZrMineTap.VIP) })
        Spacer(modifier = Modifier.height(18.dp))
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(V4.surface)
        ) {
            // Onboarding counts as done when obDone >= obTotal. Example: obDone = 2, obTotal = 5
            // gives the subtitle "2/5 · 排出第一张日课" and trailing "去上手". obDone = 5 or more, or 0 with
            // obTotal = 0, gives "已全部走完" and no trailing text.
            val sub = if (obDone >= obTotal) "已全部走完" else "$obDone/$obTotal · 排出第一张日课"
            val trailing = if (obDone >= obTotal) "" else "去上手"
            ZrMenuRow(
                icon = R.drawable.ic_ob_measure, title = "新手上手引导", sub = sub, trailing = trailing, showDot = false,
                onClick = { onTap(ZrMineTap.ONBOARDING) },
            )
            // A divider sits between each pair of rows, with none after the last.
            ZrMineDivider()
            ZrMenuRow(
                icon = R.drawable.ic_book, title = "我的订单", sub = "会员与好物订单",
                onClick = { onTap(ZrMineTap.ORDER) }
            )
            ZrMineDivider()
            ZrMenuRow(
                icon = R.drawable.ic_gift, title = "我的优惠券", sub = "可用于中观好物下单",
                onClick = { onTap(ZrMineTap.COUPON) }
            )
            ZrMineDivider()
            ZrMenuRow(
                icon = R.drawable.ic_ai_spark, title = "常规神煞", sub = "选择盘面上显示哪些神煞",
                onClick = { onTap(ZrMineTap.SHENSHA) }
            )
            ZrMineDivider()
            ZrMenuRow(
                icon = R.drawable.ic_gear, title = "软件设置", sub = "账号、协议与注销",
                trailing = "设置", showDot = false,
                onClick = { onTap(ZrMineTap.SETTING) }
            )
            ZrMineDivider()
            // The service row always shows the dot; the message row below shows it only while
            // unread > 0.
            ZrMenuRow(
                icon = R.drawable.ic_chat, title = "联系客服", sub = "微信内人工答疑",
                trailing = "客服", showDot = true, onClick = { onTap(ZrMineTap.SERVICE) }
            )
            ZrMineDivider()
            ZrMenuRow(
                icon = R.drawable.ic_mail, title = "消息中心", sub = "会员通知 · 系统消息", showDot = unread > 0,
                onClick = { onTap(ZrMineTap.MESSAGE) }
            )
            ZrMineDivider()
            // The trailing text is "v" followed by the version string exactly as passed in.
            ZrMenuRow(
                icon = R.drawable.ic_users, title = "关于我们", sub = "中观择日",
                trailing = "v$version", showDot = false,
                onClick = { onTap(ZrMineTap.ABOUT) }
            )
        }
    }
}
