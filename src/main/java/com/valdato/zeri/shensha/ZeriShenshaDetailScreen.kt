/*
 * Shows a detail page for the one shensha entry held in ZeriShenshaCtx, with switch rows that
 * change its membership in the per-category sets kept by ZeriShenshaSelection. The category string
 * decides the layout: every category gets the display switch, and only "黄历" adds the yiji and
 * panyu rows. A tap in Toggle sends the inverted checked value up through SwitchRow to the screen,
 * which calls the matching ZeriShenshaSelection toggle. A refused display toggle sets local state
 * that raises a dialog.
 */
package com.valdato.zeri.shensha

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.v4SerifFamily
import com.valdato.zeri.v4.V4TopBar

/**
 * 单个神煞详情 / 开关。
 *
 * 每个开关各管一件事,只在当前大类里生效。
 */
@Composable
fun ZeriShenshaDetailScreen(nav: V4Nav) {
    // With no entry in context, the pop is queued in a LaunchedEffect keyed on Unit, so it runs
    // once as an effect rather than during composition, and nothing is drawn.
    val ctx = ZeriShenshaCtx.current ?: run {
        LaunchedEffect(Unit) { nav.pop() }; return
    }
    val cat     = ZeriShenshaCtx.cat
    val inShow  = ZeriShenshaSelection.showSet(cat)
    val doing   = cat == "黄历"
    // Outside "黄历" these sets are empty, but the rows that read them are not composed there
    // anyway.
    val inYiji  = if (doing) ZeriShenshaSelection.yijiSet() else emptySet()
    val inPanyu = if (doing) ZeriShenshaSelection.panyuSet() else emptySet()
    // Survives recomposition; true keeps the refusal dialog on screen until either dialog callback
    // clears it.
    var blocked by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize().background(V4.bg),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The subtitle joins the category, the entry's group and its lx with separators, for
        // example "黄历 · group · lx".
        V4TopBar(ctx.name, "$cat · ${ctx.group} · ${ctx.lx}", nav.pop)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(V4.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The checked state comes only from the show set read above, and this row never sets
            // it directly.
            SwitchRow(
                title = "在盘面显示",
                subtitle = if (doing) "关掉后,这条神煞不再出现在黄历盘面上,另一个大类不受影响"
                           else "关掉后,这条神煞不再出现在用事的日课盘面上,另一个大类不受影响",
                enabled = true,
                checked = inShow.contains(ctx.name),
                onChange = { on ->
                    // 不允许把当前大类的显示全部关掉,被拒时弹出提示
                    if (!ZeriShenshaSelection.toggleShow(cat, ctx.name, on)) blocked = true
                },
            )

            if (doing) {
                Divider()
                // The subtitle is chosen in order: no yiji capability first, then the global yiji
                // switch being off, then the normal text. A capability that fails canYiji also
                // disables the switch, so Toggle draws the dashed outline instead.
                SwitchRow(
                    title = "参与吉凶宜忌",
                    subtitle = if (!ZeriShenshaSpec.canYiji(ctx.cap))
                        "本项不带宜忌事项,全部 ${ZeriShenshaSelection.allNames().size} 项中只有 73 项带"
                    else if (ZeriShenshaSelection.yijiAllOff())
                        "已在总开关处关闭全部宜忌,此处的勾选暂不生效"
                    else
                        "关掉后,本项带来的宜忌不再计入盘面",
                    enabled = ZeriShenshaSpec.canYiji(ctx.cap),
                    checked = inYiji.contains(ctx.name),
                    onChange = { on -> ZeriShenshaSelection.toggleYiji(ctx.name, on) },
                    note = "暂不影响「择吉日查询」的结果",
                )

                Divider()
                // This row follows the same pattern as the yiji row but checks canPanyu, and it
                // has no second state for a global switch.
                SwitchRow(
                    title = "显示释义",
                    subtitle = if (!ZeriShenshaSpec.canPanyu(ctx.cap))
                        "协纪辨方的数据里没有释义"
                    else
                        "关掉后,只留神煞名,不展开释义正文",
                    enabled = ZeriShenshaSpec.canPanyu(ctx.cap),
                    checked = inPanyu.contains(ctx.name),
                    onChange = { on -> ZeriShenshaSelection.togglePanyu(ctx.name, on) },
                )
            }
        }
    }

    // Both the dismiss request and the empty confirm button reset blocked. Only the "黄历" text adds
    // the hint about the yiji switch.
    if (blocked) {
        AlertDialog(
            onDismissRequest = { blocked = false },
            confirmButton = { TextButton({ blocked = false }) { } },
            title = { },
            text = {
                Text(
                    if (doing)
                        "「$cat」下的显示不能一项都不留。另一个大类不受影响。若想让神煞不参与判断,请关闭「参与吉凶宜忌」。"
                    else
                        "「$cat」下的显示不能一项都不留。另一个大类不受影响。"
                )
            },
        )
    }
}

/**
 * Lays out a title, subtitle and optional note in a weighted column, with the toggle at the end.
 * When enabled is false, the title is greyed and the note is hidden.
 */
@Composable
private fun SwitchRow(
    title: String, subtitle: String, enabled: Boolean,
    checked: Boolean, onChange: (Boolean) -> Unit, note: String? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
            Text(title, fontSize = 15.sp,
                color = if (enabled) V4.ink else V4.ink4,
                fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
            Text(subtitle, fontSize = 11.5.sp, color = V4.ink3)
            // The note is dropped for disabled rows, so the yiji row's note only appears when that
            // entry can carry yiji.
            if (enabled && note != null)
                Text(note, fontSize = 11.sp, color = V4.ink4)
        }
        Toggle(checked = checked, enabled = enabled, onChange = onChange)
    }
}

/**
 * A disabled toggle returns before the clickable Box is built, so onChange can never fire for it.
 */
@Composable
private fun Toggle(checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    if (!enabled) {
        // 不可用时画一个虚线轮廓,并注明本项无
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Canvas(Modifier.size(52.dp, 31.dp)) {
                // The corner radius of 15.5dp is half the 31dp height, which gives fully round
                // ends. The dash pattern is 2dp drawn and 2.5dp skipped.
                drawRoundRect(
                    color = V4.hair2,
                    cornerRadius = CornerRadius(15.5.dp.toPx()),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(2.dp.toPx(), 2.5f.dp.toPx()), 0f),
                    ),
                )
            }
            Spacer(Modifier.width(8.dp))
            Text("本项无", fontSize = 11.sp, color = V4.ink4)
        }
        return
    }
    // Clicking passes the opposite of checked, so a checked switch calls onChange(false). The
    // content alignment moves the thumb to the end when checked.
    Box(
        modifier = Modifier.size(52.dp, 31.dp).clip(RoundedCornerShape(16.dp))
            .background(if (checked) V4.red else V4.surface3)
            .clickable { onChange(!checked) },
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        // A 25dp thumb plus 3dp padding on each side spans 31dp, exactly the track height.
        Box(
            Modifier.padding(horizontal = 3.dp).size(25.dp).clip(CircleShape)
                .background(Color.White))
    }
}

/**
 * The 1dp line is inset 16dp from the start, the same horizontal padding SwitchRow uses.
 */
@Composable
private fun Divider() {
    Box(Modifier.fillMaxWidth().padding(start = 16.dp).height(1.dp)
        .background(V4.hair))
}
