/*
 * Renders a membership section in Compose: a header row with a title and an app label, a fixed
 * description line, then one card per plan in a single row. Each card shows the plan name or a
 * fallback title, an optional duration label, a price from SancaiPlans.priceYuan, and a
 * pill-shaped "open now" strip. Tapping anywhere on a card calls onBuy with that card's plan. An
 * empty plan list renders nothing at all.
 */
package com.valdato.zeri.v4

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.sancai.LpPlanDto
import com.valdato.zeri.sancai.SancaiPlans

/** 会员卡区。 */
@Composable
fun SancaiSection(plans: List<LpPlanDto>, onBuy: (LpPlanDto) -> Unit) {
    // Returning early emits no UI, so the header never appears without cards. It also guards
    // plans.first() below, which would throw on an empty list.
    if (plans.isEmpty()) return
    Column(Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("三才会员", color = Color(0xFF6B5441), fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)

            Spacer(Modifier.width(8.dp))
            // The app label is taken only from the first plan, so plans with different apps still
            // show the first plan's label.
            Text(SancaiPlans.appsLabel(plans.first().apps), color = Color(0xFF9A8468), fontSize = 11.sp)
        }
        Spacer(Modifier.height(4.dp))
        Text("一份会员，中观罗盘 SVIP、中观国学 SVIP、中观择日 SVIP 同时开通", color = Color(0xFF9A8468), fontSize = 11.sp)
        Spacer(Modifier.height(10.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every card gets weight(1f), so the row's width is split equally among all plans.
            // More plans make each card narrower, and there is no scrolling or wrapping.
            plans.forEach { dto ->
                SancaiPlanCard(dto, Modifier.weight(1f)) { onBuy(dto) }
            }
        }
    }
}

@Composable
private fun SancaiPlanCard(dto: LpPlanDto, modifier: Modifier, onClick: () -> Unit) {
    // clip comes before background and clickable so that the gradient and the touch ripple stay
    // inside the rounded corners. border uses the same shape and draws on top.
    Column(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Brush.verticalGradient(listOf(Color(0xFFFFF8E8), Color(0xFFF6E4C4))))
            .border(1.dp, Color(0xFFD7B372), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
    ) {
        Box(
            Modifier.fillMaxWidth()
                .background(Brush.horizontalGradient(listOf(Color(0xFFEAD6A9), Color(0xFFD7B372))))
                .padding(vertical = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            // 非默认字号档位时名称居中
            val context = LocalContext.current
            // ifBlank replaces both empty and whitespace-only names with the fallback title.
            val s = dto.name.ifBlank { "三才会员" }
            // Both branches show the same text. contentAlignment only positions the text block
            // inside the Box, while TextAlign.Center also centers each line when a name wraps.
            if (UiScaleCore.isIdentity(FontSettings.tier(context))) {
                Text(s, color = Color(0xFF5A4214), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            } else {
                Text(s, color = Color(0xFF5A4214), fontSize = 13.sp, fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center)
            }
        }
        Column(Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            val dur = SancaiPlans.durationLabel(dto.durationDays)
            // A blank duration label is skipped, but the spacer after it still adds 4dp.
            if (dur.isNotBlank()) Text(dur, color = Color(0xFF6B5441), fontSize = 12.sp)
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.Bottom) {
                Text("¥", color = Color(0xFFC47344), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Text(SancaiPlans.priceYuan(dto.priceFen), color = Color(0xFFC47344), fontSize = 22.sp,
                    fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
            }
            Spacer(Modifier.height(8.dp))
            // This strip has no click handler of its own, so taps on it reach the card's
            // clickable. The 999dp corner radius is clamped to half the height, which gives a pill
            // shape.
            Box(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(999.dp))
                    .background(Color(0xFFC47344))
                    .padding(vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) { Text("立即开通", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        }
    }
}
