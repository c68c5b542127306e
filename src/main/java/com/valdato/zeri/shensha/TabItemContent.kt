/*
 * Draws one group tab, labelled with the group name and its entry count. It is highlighted when
 * the name equals ZeriShenshaCtx.tab, and clicking passes the name to selectTab.
 */
package com.valdato.zeri.shensha

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4SerifFamily

/** 分组标签：显示组名及该组条目数，点击切换到该组。 */
class TabItemContent(
    private val items: List<String>,
    private val meta: List<ZeriShenshaMeta>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index lies outside items.
        val g = items[index]
        // Scans all meta for each tab. For example, groups A, A, B give the A tab the label "A 2",
        // and a group with no entries shows 0.
        val count = meta.count { it.group == g }
        val selected = g == ZeriShenshaCtx.tab
        // Clip comes before background so the red fill takes the rounded shape. Clickable comes
        // before padding so the padded area also responds to taps.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(if (selected) V4.red else Color.Transparent)
                .clickable { selectTab(g) }
                .padding(horizontal = 11.dp, vertical = 6.dp)
        ) {
            Text(
                text = "$g $count",
                color = if (selected) Color.White else V4.ink2,
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                fontFamily = v4SerifFamily
            )
        }
    }
}
