/*
 * Renders an onboarding page with a back-arrow title bar, a completed-count readout with a
 * progress bar, and one tappable card per entry in ZrOnboarding.STEPS. When the screen enters
 * composition, each step's completion flag is read from ZrOnboarding into a Compose state list.
 * Tapping a card marks that step through ZrOnboarding.mark, re-reads every flag into the state so
 * the count, bar and cards recompose, and only then navigates. The navigation target comes from
 * the step: a tab event that also finishes the host Activity, a pushed route, or the step's own
 * open callback, checked in that order. ObStepCard holds no state and draws one card from the
 * values it is given.
 */
package com.valdato.zeri.v4

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.utils.sendMassage

/**
 * 新手上手引导 —— 三步卡片 + 进度条，点卡片标记完成并跳转。
 */
@Composable
fun ZrOnboardingScreen(nav: V4Nav) {
    // The context is read here, during composition, because the click handler later needs it both
    // to finish the Activity and to pass to step.open.
    val ctx = LocalContext.current
    // 每步完成状态，点卡片后重新读取以触发重组
    var doneState = remember { mutableStateOf(ZrOnboarding.STEPS.indices.map { ZrOnboarding.done(it) }) }
    // Recomputed on every recomposition; for example, flags [true, false, true] give 2.
    val doneCount = doneState.value.count { it }

    Column(
        Modifier
            .fillMaxSize()
            .background(V4.bg)
            .verticalScroll(rememberScrollState())
    ) {
        // 顶栏
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("‹", fontSize = 26.sp, color = V4.ink2, modifier = Modifier.clickable { nav.pop() }.padding(horizontal = 8.dp))
            Spacer(Modifier.width(4.dp))
            Text("新手上手引导", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = V4.ink, fontFamily = v4SerifFamily)
        }

        // 进度数字 + 进度条
        Column(Modifier.padding(horizontal = 15.dp)) {
            Row(verticalAlignment = Alignment.Bottom) {
                Text("${doneCount}", fontSize = 30.sp, fontWeight = FontWeight.Bold, color = V4.gold, fontFamily = v4MonoFamily)
                Text(" / ${ZrOnboarding.total}", fontSize = 14.sp, color = V4.ink3, fontFamily = v4MonoFamily, modifier = Modifier.padding(bottom = 5.dp))
                Spacer(Modifier.weight(1f))
                // Because the check is >= rather than ==, the finished message also shows if the
                // count ever exceeds total.
                Text(
                    if (doneCount >= ZrOnboarding.total) "三步都走完了" else "三步走完，你就能独立排一张日课",
                    fontSize = 11.5.sp, color = V4.ink3, modifier = Modifier.padding(bottom = 6.dp)
                )
            }
            Spacer(Modifier.height(8.dp))
            // 进度条
            Box(Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(999.dp)).background(V4.hair), Alignment.TopStart) {
                // The inner bar's width fraction is doneCount / total; with 2 of 3 done it covers
                // about two thirds of the track.
                Box(Modifier.fillMaxWidth(doneCount.toFloat() / ZrOnboarding.total).height(4.dp).clip(RoundedCornerShape(999.dp)).background(V4Grad.goldCapsule))
            }
        }

        Spacer(Modifier.height(16.dp))
        // 三步卡
        Column(Modifier.padding(horizontal = 15.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The zero-based index is both the key passed to ZrOnboarding.mark and done and, plus
            // one, the number shown on the card.
            ZrOnboarding.STEPS.forEachIndexed { i, step ->
                val done = doneState.value[i]
                ObStepCard(number = i + 1, step = step, done = done) {
                    // The step is marked before navigating, so it still counts as done when the
                    // branch below finishes the Activity.
                    ZrOnboarding.mark(i)
                    // A new list is assigned rather than mutating the old one, because only a new
                    // value triggers recomposition.
                    doneState.value = ZrOnboarding.STEPS.indices.map { ZrOnboarding.done(it) }
                    when {
                        // A non-negative tab takes priority over route and open; a negative tab
                        // falls through to the next checks.
                        step.tab >= 0 -> { // 通知切到对应 Tab，并关闭当前页
                            sendMassage(EventTag<Any>().apply { msg = "go_tab"; data = step.tab })
                            (ctx as? Activity)?.finish()
                        }
                        step.route != null -> nav.push(step.route)
                        else -> step.open?.invoke(ctx)
                    }
                }
            }
        }
        Spacer(Modifier.height(28.dp))
    }
}

/**
 * Draws one step card whose done flag switches the border colour, shows a check instead of the
 * number, and turns the action pill into a muted "再看看". The whole row stays clickable when done,
 * so tapping a finished step runs the navigation again.
 */
@Composable
private fun ObStepCard(number: Int, step: ZrOnboarding.Step, done: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(V4.surface)
            .border(1.dp, if (done) V4.goldSoft.copy(alpha = 0.45f) else V4.hair, RoundedCornerShape(14.dp))
            .clickable { onClick() }
            .padding(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 序号圆
        Box(
            Modifier.size(28.dp).clip(CircleShape).background(if (done) V4.gold else V4.surface2),
            contentAlignment = Alignment.Center
        ) {
            Text(
                if (done) "✓" else "$number",
                color = if (done) Color.White else V4.ink3,
                fontSize = if (done) 14.sp else 13.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all leftover width, which keeps the action pill pinned
        // to the right edge however long the description is.
        Column(Modifier.weight(1f)) {
            Text(step.title, fontSize = 15.5.sp, fontWeight = FontWeight.Bold, color = V4.ink, fontFamily = v4SerifFamily)
            Spacer(Modifier.height(3.dp))
            Text(step.desc, fontSize = 12.sp, color = V4.ink3, lineHeight = 18.sp)
        }
        Spacer(Modifier.width(10.dp))
        Box(
            Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(if (done) V4.surface2 else V4.goldBg)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                if (done) "再看看" else step.action,
                fontSize = 12.sp, fontWeight = FontWeight.Bold, color = if (done) V4.ink3 else V4.gold2
            )
        }
    }
}
