/*
 * Builds the screen where the user picks which shensha appear on the board. It reads and writes
 * shared screen state in ZeriShenshaCtx (category, tab, search keyword, minor-group expansion and
 * the item opened for detail), and the visible-name set through ZeriShenshaSelection. The list
 * takes one of four shapes: search hits, the expanded minor subgroups, tab groups when a tab has
 * more than 40 names, or a flat list. Every switch goes through toggleShowGroup. A false return
 * raises the "blocked" dialog, and turning off a group of more than 20 items first waits in
 * askGroup for confirmation.
 */
package com.valdato.zeri.shensha

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.ui.scale.capSp
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.V4TopBar
import com.valdato.zeri.v4.v4SerifFamily

/**
 * 常规神煞页: 大类选项条、搜索框、段位 tab 与神煞列表, 每行可切换盘面显示并可进入详情。
 */
@Composable
fun ZeriShenshaScreen(nav: V4Nav) {
    // meta and cat are read on every recomposition. cats, the metadata filtered to the current
    // category, is recomputed only when either key of its remember changes.
    val meta = ZeriShenshaSelection.meta()
    val cat = ZeriShenshaCtx.cat
    // 当前大类下全部神名数; 为 0 时显示提示而非列表。
    val total = ZeriShenshaSelection.allNamesOf(cat).size
    // set holds the names currently shown for this category. Rows test membership in it, and group
    // headers derive their tri-state and open count from it.
    val set = ZeriShenshaSelection.showSet(cat)
    val cats = remember(meta, cat) { ZeriShenshaSpec.metaOfCategory(meta, cat) }
    // The three dialog flags live in this composable, so they reset when the screen leaves
    // composition. Only the category, tab, keyword and expansion survive through ZeriShenshaCtx.
    var askReset by remember { mutableStateOf(false) }
    // 关闭整组前先确认(组内超过 20 项时)。
    val askGroup = remember { mutableStateOf<ZeriShenshaSpec.Group?>(null) }

    // 开关被拒时弹出提示。
    val blocked = remember { mutableStateOf(false) }

    // 组开关: 关闭超过 20 项的组先确认; 开关被拒时提示。
    val onGroupToggle: (ZeriShenshaSpec.Group, Boolean) -> Unit = { g, on ->
        if (!on && g.items.size > 20) askGroup.value = g
        else if (!ZeriShenshaSelection.toggleShowGroup(cat, g.items, on)) blocked.value = true
    }

    // The dialogs are declared after this Column, not inside it, so they still compose when the
    // empty-state branch returns early from the Column lambda.
    Column(
        modifier = Modifier.fillMaxSize().background(V4.bg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 页头: 返回 + 标题 + 恢复默认(点后弹确认)
        V4TopBar(
            title = "常规神煞",
            onBack = nav.pop,
            actionText = "恢复默认",
            onAction = { askReset = true },
        )

        // With no names in the category, the screen shows only the hint. return@Column leaves the
        // Column lambda alone, so the reset, group and blocked dialogs below are still reachable.
        if (total == 0) {
            Box(
                modifier = Modifier.fillMaxSize().padding(32.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text("神煞分类由服务端下发。请检查网络后重进本页。",
                    color = V4.ink3, fontSize = 14.sp, fontFamily = v4SerifFamily)
            }
            return@Column
        }

        // The category strip sits above the search box, so switching category stays possible while
        // a keyword is entered.
        CategoryStrip()

        // 档内搜索框: 输入即实时过滤, 有 kw 时隐藏段位 tab 铺平成单列。
        val kw = ZeriShenshaCtx.kw
        // Every keystroke also collapses the minor group. When the keyword is cleared again, the
        // tab view comes back collapsed, not in the minor-subgroup layout.
        SearchBox(kw) { ZeriShenshaCtx.kw = it; ZeriShenshaCtx.minorOpen = false }

        // Searching uses isNotBlank, so a keyword of only spaces keeps the tab view. The
        // placeholder in SearchBox is still hidden, because it checks isEmpty.
        val searching = kw.isNotBlank()
        // The tab strip is left out entirely while searching, because hits span every tab of the
        // category.
        if (!searching) TabStrip(meta)
        // 小神总控组: 当前大类没有时为 null。
        val minorGroup = ZeriShenshaSpec.minorGroup(cats, cat)
        // minorOn needs both a minor group in this category and the shared open flag. A stale open
        // flag from another category therefore has no effect.
        val minorOn = minorGroup != null && ZeriShenshaCtx.minorOpen

        // The minor master header is also hidden while searching. Its expand tap flips
        // ZeriShenshaCtx.minorOpen, which swaps the list below into the subgroup layout.
        if (!searching && minorGroup != null) {
            GroupHeader(minorGroup, set,
                onToggle = { on -> onGroupToggle(minorGroup, on) },
                expanded = minorOn,
                onExpand = { ZeriShenshaCtx.minorOpen = !ZeriShenshaCtx.minorOpen })
            HairLine()
        }

        // weight(1f) gives the list all the height left between the top controls and BottomCount,
        // which keeps the count pinned to the bottom.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            if (searching) {
                // The search runs over cats only, so hits never leave the current category. Items
                // are keyed by name, and LazyColumn rejects duplicate keys, so the hits must not
                // repeat a name.
                val hits = ZeriShenshaSpec.search(cats, kw, 60)
                if (hits.isEmpty()) Box(modifier = Modifier.fillMaxSize().padding(32.dp),
                    contentAlignment = Alignment.Center) {
                    Text("没有匹配的神煞", color = V4.ink3, fontSize = 13.sp)
                }
                else LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The new state passed to toggleShowGroup is the inverse of the current
                    // membership. A name not in set is switched on, and one in set is switched
                    // off.
                    itemsIndexed(hits, key = { _, m -> m.name }) { _, m ->
                        ShenshaRow(m, cat, m.name in set,
                            onDetail = { openDetail(nav, m) },
                            onToggle = {
                                if (!ZeriShenshaSelection.toggleShowGroup(cat, listOf(m.name), m.name !in set)) {
                                    blocked.value = true
                                }
                            })
                    }
                }
            } else {
                // names is computed even when the minor layout is open. In that case it is not
                // shown, and it only decides between the grouped and flat shapes.
                val names = ZeriShenshaSpec.namesOf(cats, ZeriShenshaCtx.tab)
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Header keys carry an "h-" prefix and row keys carry a "title/" prefix. A
                    // name that appears in two subgroups therefore still gets distinct keys.
                    if (minorOn) {
                        // 小神总控展开: 按小神子组分段, 每段一个组头加若干神煞行。
                        ZeriShenshaSpec.minorSubGroups(cats).forEach { sg ->
                            item(key = "h-${sg.title}") {
                                // This header gets no expanded or onExpand, so it is not
                                // clickable. Its switch still confirms before closing more than 20
                                // items.
                                GroupHeader(sg, set, onToggle = { on -> onGroupToggle(sg, on) })
                                HairLine()
                            }
                            itemsIndexed(sg.items, key = { _, n -> "${sg.title}/$n" }) { _, n ->
                                val m = cats.firstOrNull { it.name == n }
                                // A subgroup name with no matching entry in cats still takes a
                                // list slot but draws nothing. The header count still includes it.
                                if (m != null) ShenshaRow(m, cat, n in set,
                                    onDetail = { openDetail(nav, m) },
                                    onToggle = {
                                        if (!ZeriShenshaSelection.toggleShowGroup(cat, listOf(n), n !in set)) {
                                            blocked.value = true
                                        }
                                    })
                            }
                        }
                    } else if (names.size > 40) {
                        // 名数较多时按分组分段显示。
                        ZeriShenshaSelection.groupsOf(ZeriShenshaCtx.tab).forEach { g ->
                            item(key = "h-${g.title}") {
                                // Group headers here use the same confirm-before-close path as the
                                // minor subgroups, through onGroupToggle.
                                GroupHeader(g, set, onToggle = { on -> onGroupToggle(g, on) })
                                HairLine()
                            }
                            // Row keys here are bare names. Each name may appear in only one group
                            // of the tab, or the lazy list gets duplicate keys.
                            itemsIndexed(g.items, key = { _, n -> n }) { _, n ->
                                val m = cats.firstOrNull { it.name == n }
                                if (m != null) ShenshaRow(m, cat, n in set,
                                    onDetail = { openDetail(nav, m) },
                                    onToggle = {
                                        if (!ZeriShenshaSelection.toggleShowGroup(cat, listOf(n), n !in set)) {
                                            blocked.value = true
                                        }
                                    })
                            }
                        }
                    } else {
                        // A tab with 40 or fewer names is shown flat with no group headers. For
                        // example, 40 names show flat and 41 switch to the grouped layout.
                        itemsIndexed(names, key = { _, n -> n }) { _, n ->
                            val m = cats.firstOrNull { it.name == n }
                            if (m != null) ShenshaRow(m, cat, n in set,
                                onDetail = { openDetail(nav, m) },
                                onToggle = {
                                    if (!ZeriShenshaSelection.toggleShowGroup(cat, listOf(n), n !in set)) {
                                        blocked.value = true
                                    }
                                })
                        }
                    }
                }
            }
        }

        // BottomCount gets the category-filtered cats, so its label counts only the current
        // category.
        BottomCount(cats, set)
    }

    if (askReset) {
        // changedCount is read each time the dialog composes. The message also quotes the size of
        // allNames(), because resetAll covers both categories, not just the one shown.
        val changed = ZeriShenshaSelection.changedCount()
        AlertDialog(
            onDismissRequest = { askReset = false },
            title = { Text("恢复默认") },
            text = {
                Text(if (changed > 0)
                    "将清空你在 $changed 项上做的改动," +
                    "黄历与用事两个大类的设置(共 ${ZeriShenshaSelection.allNames().size} 项)都会恢复为出厂状态。此操作不可撤销。"
                else "当前没有任何改动,恢复默认不会有变化。")
            },
            confirmButton = {
                TextButton(onClick = {
                    ZeriShenshaSelection.resetAll()
                    askReset = false
                }) { Text("恢复") }
            },
            dismissButton = { TextButton(onClick = { askReset = false }) { Text("取消") } },
        )
    }

    // askGroup is cleared before toggling, so this dialog closes even when the toggle is refused.
    // The blocked dialog then takes its place.
    askGroup.value?.let { g ->
        AlertDialog(
            onDismissRequest = { askGroup.value = null },
            title = { Text("关闭整组") },
            text = { Text("将一次关闭「${g.title}」下 ${g.items.size} 项的盘面显示。") },
            confirmButton = {
                TextButton(onClick = {
                    askGroup.value = null
                    if (!ZeriShenshaSelection.toggleShowGroup(cat, g.items, false)) blocked.value = true
                }) { Text("关闭") }
            },
            dismissButton = { TextButton(onClick = { askGroup.value = null }) { Text("取消") } },
        )
    }

    // Any refused toggle ends here, whether from a row, a group header or the group-close
    // confirmation. Dismissing the dialog only clears the flag and changes no state.
    if (blocked.value) {
        AlertDialog(
            onDismissRequest = { blocked.value = false },
            title = { Text("无法更改") },
            text = { Text("当前设置不允许此操作。") },
            confirmButton = { TextButton(onClick = { blocked.value = false }) { Text("知道了") } },
        )
    }
}

/** 大类选项条: 选中为红底实心, 未选为透明底加描边。 */
@Composable
private fun CategoryStrip() {
    // Each category gets weight(1f), so the chips split the width equally whatever the number of
    // entries in CATEGORY_ORDER.
    Row(
        modifier = Modifier.fillMaxWidth().height(tierH(42.dp)).padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        ZeriShenshaSpec.CATEGORY_ORDER.forEach { name ->
            val sel = name == ZeriShenshaCtx.cat
            // The selected chip gets the red fill and no border. Unselected chips get a
            // transparent fill and a hair2 border with the same 8dp shape.
            Box(
                modifier = Modifier.weight(1f).height(tierH(30.dp)).clip(RoundedCornerShape(8.dp))
                    .background(if (sel) V4.red else Color.Transparent)
                    .then(if (!sel) Modifier.border(1.dp, V4.hair2, RoundedCornerShape(8.dp)) else Modifier)
                    .clickable { switchCategory(name) },
                contentAlignment = Alignment.Center,
            ) {
                Text(name, color = if (sel) Color.White else V4.ink2,
                    fontSize = 14.sp, fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal,
                    fontFamily = v4SerifFamily)
            }
        }
    }
    HairLine()
}

/** 切换大类; 当前段位不在新大类中时回到首个段位。 */
private fun switchCategory(c: String) {
    // The category is written first, so the tab lookup below uses the new category's tabs.
    ZeriShenshaCtx.cat = c
    val tabs = ZeriShenshaSpec.tabsOfCategory(c)
    // first() throws on an empty list, so every category must have at least one tab. A tab that
    // also exists in the new category is kept.
    if (ZeriShenshaCtx.tab !in tabs) ZeriShenshaCtx.tab = tabs.first()
    // The minor expansion is collapsed so the new category opens in its normal tab view.
    ZeriShenshaCtx.minorOpen = false
}

/** 切换段位 tab, 并收起小神总控。 */
internal fun selectTab(g: String) { ZeriShenshaCtx.tab = g; ZeriShenshaCtx.minorOpen = false }

/** 段位 tab 横滑条, 两端箭头切到前/后一个段位。 */
@Composable
private fun TabStrip(meta: List<ZeriShenshaMeta>) {
    val scroll = rememberLazyListState()
    val cat = ZeriShenshaCtx.cat
    val tabs = ZeriShenshaSpec.tabsOfCategory(cat)
    val found = tabs.indexOf(ZeriShenshaCtx.tab)
    // tabIdx falls back to 0 when the stored tab is not in this category. The arrows and the
    // auto-scroll then work from the first tab on the same pass.
    val tabIdx = if (found >= 0) found else 0
    // 当前段位不属于本大类时改为首个段位
    if (found < 0) ZeriShenshaCtx.tab = tabs[0]
    // 把当前 tab 滚到可见
    LaunchedEffect(cat, tabIdx) { scroll.animateScrollToItem(tabIdx) }
    // The row holds the left arrow, the scrolling tabs and the right arrow. Only the middle
    // LazyRow scrolls, and it is keyed by cat and tabIdx for the auto-scroll.
    Row(
        modifier = Modifier.fillMaxWidth().height(tierH(44.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // 首/末 tab 时箭头置灰且不可点
        ArrowBtn("‹", tabIdx > 0) { selectTab(tabs[tabIdx - 1]) }
        LazyRow(
            modifier = Modifier.weight(1f).fillMaxHeight(), state = scroll,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tabs are keyed by name, so tab names must be unique within a category.
            itemsIndexed(tabs, key = { _, g -> g }) { _, g ->
                val sel = g == ZeriShenshaCtx.tab
                Box(
                    modifier = Modifier.fillMaxHeight().clickable { selectTab(g) }.padding(horizontal = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(g, color = if (sel) V4.red else V4.ink2, fontSize = 14.sp,
                        fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal,
                        fontFamily = v4SerifFamily)
                }
            }
        }
        // The right arrow is enabled only below lastIndex. With three tabs and tabIdx 2, it is
        // greyed out and tabs[3] is never read.
        ArrowBtn("›", tabIdx < tabs.lastIndex) { selectTab(tabs[tabIdx + 1]) }
        Spacer(Modifier.width(4.dp))
    }
    HairLine()
}

/**
 * A disabled arrow gets no clickable modifier at all, so taps fall through and no ripple shows.
 * Only the glyph colour marks the state.
 */
@Composable
private fun ArrowBtn(glyph: String, enabled: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier.size(36.dp).clip(RoundedCornerShape(10.dp))
            .then(if (enabled) Modifier.clickable { onClick() } else Modifier),
        contentAlignment = Alignment.Center,
    ) { Text(glyph, color = if (enabled) V4.ink2 else V4.hair2, fontSize = 20.sp) }
}

/** 档内搜索框: 输入即实时过滤。 */
@Composable
private fun SearchBox(kw: String, onChange: (String) -> Unit) {
    // The field is controlled. It shows kw from the caller, and text changes only if onChange
    // writes the new value back to ZeriShenshaCtx.kw.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(tierH(38.dp)).clip(RoundedCornerShape(10.dp))
                .background(V4.surface2),
            contentAlignment = Alignment.CenterStart,
        ) {
            BasicTextField(
                value = kw, onValueChange = onChange,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                textStyle = TextStyle(color = V4.ink, fontSize = 14.sp),
                singleLine = true,
                cursorBrush = SolidColor(V4.red),
                decorationBox = { inner ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder is drawn under the inner field, and only while kw is
                        // empty.
                        if (kw.isEmpty()) Text("搜索神煞名(跨全部档)", color = V4.ink4, fontSize = 14.sp)
                        inner()
                    }
                },
            )
        }
    }
}

/**
 * 组级开关头: 标题、计数与三态开关。
 *
 * @param expanded [expanded]/[onExpand] 都非空时整行可点, 用于展开或收起小神总控;
 *   [expanded] 非空时在标题后显示展开指示。
 */
@Composable
internal fun GroupHeader(
    group: ZeriShenshaSpec.Group,
    set: Set<String>,
    onToggle: (Boolean) -> Unit,
    expanded: Boolean? = null,
    onExpand: (() -> Unit)? = null,
) {
    // The tri-state and the open count both come from the group's items measured against set.
    // Names in the group but not in set count as off.
    val st = ZeriShenshaSpec.triState(group.items, set)
    val open = ZeriShenshaSpec.openCount(group.items, set)
    // The header becomes tappable for expansion only when both expanded and onExpand are given. In
    // this file, that is only the minor master header.
    Row(
        modifier = Modifier
            .fillMaxWidth().height(tierH(44.dp)).background(V4.surface2)
            .then(if (expanded != null && onExpand != null) Modifier.clickable { onExpand() } else Modifier)
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(group.title, color = V4.ink, fontSize = 13.5.sp,
            fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
        // 展开指示: ▴ = 已展开, ▾ = 已收起。
        if (expanded != null) {
            Spacer(Modifier.width(4.dp))
            Text(if (expanded) "▴" else "▾", color = V4.ink3, fontSize = 12.sp)
        }
        Spacer(Modifier.width(8.dp))
        // 标准字号: 计数后接弹性空白; 放大字号: 计数占满余宽并单行省略。
        if (UiScaleCore.isIdentity(FontSettings.tier(LocalContext.current))) {
            // At the identity font tier, the count keeps its natural width and a spacer pushes the
            // switch right. At larger tiers the count takes the spare width and is ellipsized
            // instead.
            Text("${group.items.size} 项 · 已开 $open", color = V4.ink3, fontSize = 11.sp)
            Spacer(Modifier.weight(1f))
        } else {
            Text("${group.items.size} 项 · 已开 $open", color = V4.ink3,
                fontSize = 11.sp, maxLines = 1,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        }
        // Tapping sends true unless every item is on. ALL goes to off, while PARTIAL and NONE both
        // go to all on.
        Box(
            modifier = Modifier.size(44.dp).clickable { onToggle(st != ZeriShenshaSpec.TriState.ALL) },
            contentAlignment = Alignment.Center,
        ) { StateChip(st, 28.dp) }
    }
}

/** 单神一行: 名(有详情时可点进详情) + 可选附注 + 标签 · 尾部显隐开关。 */
@Composable
private fun ShenshaRow(
    s: ZeriShenshaMeta, section: String, selected: Boolean,
    badge: String? = null,
    onDetail: () -> Unit, onToggle: () -> Unit,
) {
    // The tag and the detail flag depend on the section (the category) as well as the item's cap.
    // The same item can look different in another category.
    val tag = ZeriShenshaSpec.rowLabelOf(section, s.cap)
    val detail = ZeriShenshaSpec.hasDetailOf(section, s.cap)
    Row(
        modifier = Modifier.fillMaxWidth().height(tierH(52.dp)).background(V4.surface),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Only the name area opens the detail page, and only when detail is true. The trailing
        // 44dp switch is a separate touch target, so toggling never navigates.
        Row(
            modifier = Modifier.weight(1f).fillMaxHeight()
                .then(if (detail) Modifier.clickable { onDetail() } else Modifier)
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(s.name, color = V4.ink, fontSize = 15.sp, fontFamily = v4SerifFamily)
            if (badge != null) {
                Spacer(Modifier.width(7.dp))
                Text(badge, color = V4.ink4, fontSize = 10.5.sp)
            }
            if (tag != null) {
                Spacer(Modifier.width(7.dp))
                Text(tag, color = V4.ink3, fontSize = 10.5.sp,
                    modifier = Modifier.clip(RoundedCornerShape(4.dp))
                        .background(V4.surface3)
                        .padding(horizontal = 5.dp, vertical = 1.dp))
            }
            // The flexible spacer pushes the detail arrow to the right edge of the name area,
            // whatever the name and tag widths.
            Spacer(Modifier.weight(1f))
            if (detail) Text("›", color = V4.ink4, fontSize = 17.sp)
            Spacer(Modifier.width(10.dp))
        }
        // 尾部显隐开关(独立 44dp 触区)
        Box(
            modifier = Modifier.size(44.dp).clickable { onToggle() },
            contentAlignment = Alignment.Center,
        ) { StateChip(if (selected) ZeriShenshaSpec.TriState.ALL else ZeriShenshaSpec.TriState.NONE, 32.dp) }
        // The row chip is two-state, ALL or NONE, from selected. PARTIAL appears only on group
        // headers.
        Spacer(Modifier.width(6.dp))
    }
}

/** 三态开关。all = 红底白字「显」, partial = 红边红「—」, none = 灰边灰「显」。 */
@Composable
private fun StateChip(state: ZeriShenshaSpec.TriState, chipSize: Dp) {
    // Only ALL gets a fill. PARTIAL and NONE differ by border colour (red or hair2) and by glyph.
    val all = state == ZeriShenshaSpec.TriState.ALL
    val partial = state == ZeriShenshaSpec.TriState.PARTIAL
    Box(
        modifier = Modifier.size(chipSize).clip(RoundedCornerShape(8.dp))
            .background(if (all) V4.red else Color.Transparent)
            .then(if (!all) Modifier.border(1.dp,
                if (partial) V4.red else V4.hair2, RoundedCornerShape(8.dp)) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // The font size steps on chip size. Row chips at 32dp use 13f, and header chips at 28dp
        // use 12f, both passed to capSp with 1.2f.
        Text(
            if (partial) "—" else "显",
            color = if (all) Color.White else if (partial) V4.red else V4.ink4,
            fontSize = capSp(if (chipSize >= 32.dp) 13f else 12f, 1.2f),
            fontWeight = FontWeight.Bold,
            fontFamily = v4SerifFamily,
        )
    }
}

@Composable
private fun HairLine() {
    // The line is inset 16dp from the start to line up with the row and header text padding.
    Box(Modifier.fillMaxWidth().padding(start = 16.dp).height(1.dp).background(V4.hair))
}

/** 底部计数, 文案取自 ZeriShenshaSpec.bottomLabel。 */
@Composable
private fun BottomCount(meta: List<ZeriShenshaMeta>, set: Set<String>) {
    // The label text comes entirely from bottomLabel, using the current category, its filtered
    // meta and the visible set.
    val line = ZeriShenshaSpec.bottomLabel(ZeriShenshaCtx.cat, meta, set)
    HairLine()
    Box(modifier = Modifier.fillMaxWidth().background(V4.surface)
        .padding(horizontal = 16.dp, vertical = 11.dp), contentAlignment = Alignment.CenterStart) {
        Text(line, color = V4.ink3, fontSize = 12.sp, fontFamily = v4SerifFamily)
    }
}

/**
 * The chosen meta is stored in ZeriShenshaCtx.current before pushing SHENSHA_DETAIL, so the detail
 * route finds the item already set.
 */
internal fun openDetail(nav: V4Nav, m: ZeriShenshaMeta) {
    ZeriShenshaCtx.current = m
    nav.push(V4Route.SHENSHA_DETAIL)
}
