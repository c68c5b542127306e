/*
 * Builds the first-launch consent screen and the privacy settings page in Compose, along with
 * helpers that open the two legal documents in WebViewActivity. ConsentScreen keeps the optional
 * analytics choice and the refusal-dialog flag in saveable state. It reports the choice only
 * through onAgree, from either the bottom button or the dialog. PrivacySettingsPage keeps its own
 * copy of the analytics flag, flips it on each row tap and pushes the new value out through
 * onAnalyticsChange. Private composables draw the shared pieces from the palette above, and linked
 * turns the two bracketed document titles in a string into tappable spans.
 */
package com.valdato.zeri.compliance

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.activity.WebViewActivity
import com.valdato.zeri.ui.scale.contentColumnIn

/**
 * Page background, used as the grey backdrop behind the white cards on both pages.
 */
private val BG = Color(0xFFF6F6F6)
/**
 * Solid accent fill for the logo tile, primary button, checked box and the on state of Toggle;
 * RED_INK is the darker variant used for text and links.
 */
private val RED = Color(0xFFBF4842)
private val RED_INK = Color(0xFFA8332D)
/**
 * INK and INK2 are internal rather than private, so they stay visible to other files in this
 * module.
 */
internal val INK = Color(0xFF222222)
internal val INK2 = Color(0xFF444444)
private val INK3 = Color(0xFF666666)
private val INK4 = Color(0xFF6B6B6B)
/**
 * Hairline divider colour under the settings top bar and inside the refusal dialog.
 */
private val LINE = Color(0xFFEAEAEA)

/** 在应用内 WebView 中打开《用户协议》。 */
fun openUserAgreement() {
    // The target page and its heading are passed as string extras under the keys "url" and
    // "title".
    WebViewActivity::class.java.startActivity {
        putString("url", "https://legal-docs.example/zeriapi/zr/legal/agreement")
        putString("title", "用户协议")
    }
}

/** 在应用内 WebView 中打开《隐私政策》。 */
fun openPrivacyPolicy() {
    WebViewActivity::class.java.startActivity {
        putString("url", "https://legal-docs.example/zeriapi/zr/legal/privacy")
        putString("title", "隐私政策")
    }
}

/** 把《…》标识的协议/政策转成可点击链接（红色）；其余段落纯色。 */
internal fun linked(text: String): AnnotatedString {
    // Only these two exact bracketed titles match; any other text in 《》 stays plain.
    val regex = Regex("《用户协议》|《隐私政策》")
    return buildAnnotatedString {
        // idx marks the first character not yet appended, so the plain text between matches is
        // copied exactly once.
        var idx = 0
        regex.findAll(text).forEach { m ->
            append(text.substring(idx, m.range.first))
            // url is true only for the user-agreement match; the only other possible match is the
            // privacy title, which opens the privacy policy.
            val url = m.value == "《用户协议》"
            withLink(
                LinkAnnotation.Clickable(
                    tag = m.value,
                    styles = TextLinkStyles(SpanStyle(color = RED_INK)),
                    linkInteractionListener = { if (url) openUserAgreement() else openPrivacyPolicy() },
                )
            ) {
                append(m.value)
            }
            // IntRange.last is inclusive, hence the +1. For example, in "a《用户协议》b" the match spans
            // 1..6, so idx becomes 7 and the final append adds "b".
            idx = m.range.last + 1
        }
        // Appends the tail after the last match; with no matches this appends the whole input, so
        // an empty string yields an empty AnnotatedString.
        append(text.substring(idx))
    }
}

/** 无水波纹点击用的交互源（每次调用各自 remember 一份）。 */
private val noRipple: MutableInteractionSource
    /**
     * Every read of this property inside a composable remembers a separate source at that call
     * site, so the two rows using it do not share press state.
     */
    @Composable get() = remember { MutableInteractionSource() }

/**
 * 首次隐私合规页：说明卡片、可选的使用统计勾选、同意/不同意操作；
 * 点「不同意」时弹出确认对话框。
 */
@Composable
fun ConsentScreen(
    initialAnalytics: Boolean,
    onAgree: (analyticsAllowed: Boolean) -> Unit,
) {
    // The explicit keys let both flags survive configuration changes and state restoration.
    // initialAnalytics is read only when no saved value exists, so later changes to the argument
    // do not reset the checkbox.
    var analytics by rememberSaveable(key = "zr_consent_analytics") { mutableStateOf(initialAnalytics) }
    var askRefuse by rememberSaveable(key = "zr_consent_show_refuse") { mutableStateOf(false) }

    // The outer column splits the screen: the scrollable body takes weight(1f), which keeps the
    // action bar below it pinned at the bottom.
    Column(Modifier.fillMaxSize().background(BG)) {
        // 正文可滚动 + 限宽居中
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).contentColumnIn()
                .padding(start = 20.dp, end = 20.dp, top = 44.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Column(
                Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Box(
                    Modifier.size(56.dp).clip(RoundedCornerShape(14.dp)).background(RED),
                    contentAlignment = Alignment.Center,
                ) { Text("择", color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold) }
                Text("欢迎使用中观择日", color = INK, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text("使用前请阅读并同意以下内容", color = INK3, fontSize = 13.sp)
            }

            // Card stacks its children with 8dp spacing inside a white rounded panel.
            Card {
                SectionTitle("关于本应用")
                Body("「中观择日」提供中国传统择日方式的查询与个人记录整理功能。页面中的公历、农历、节气、干支及部分文字内容由本应用根据规则生成，仅供查阅与参考。")
            }
            Card {
                SectionTitle("免责声明")
                Body("本应用内容不构成任何专业建议，不用于替代勘舆、医疗或其他专业判断。使用者应自行判断并对自身决策负责，开发者不承担任何直接或间接损失。")
            }

            // 操作区（可勾选）
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp)).background(Color.White)
                    .clickable(interactionSource = noRipple, indication = null) { analytics = !analytics }
                    .heightIn(min = 44.dp).padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // CheckBox only draws the state; toggling happens through the enclosing Row's
                // clickable, so the whole row, including its padding, is the tap target.
                CheckBox(analytics, Modifier.padding(top = 1.dp))
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("允许收集使用统计与崩溃信息（可选）", color = INK, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(
                        "用于统计功能使用情况、排查闪退，帮助改进产品。不勾选不影响任何功能，可随时在「设置 › 隐私设置」中更改。",
                        color = INK4, fontSize = 12.sp, lineHeight = 18.sp,
                    )
                }
            }
        }

        // 底部固定操作栏（白底带阴影）
        Column(
            Modifier.fillMaxWidth()
                .shadow(1.dp)
                .background(Color.White)
                .navigationBarsPadding()
                .contentColumnIn()
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Passes the current checkbox value straight to the caller; nothing here resets
            // askRefuse or navigates, so that is left to onAgree.
            Box(
                Modifier.fillMaxWidth().height(48.dp).clip(RoundedCornerShape(24.dp)).background(RED)
                    .clickable { onAgree(analytics) },
                contentAlignment = Alignment.Center,
            ) { Text("同意并继续", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold) }
            // Opens the confirmation dialog instead of reporting a refusal. ConsentScreen has no
            // refusal callback, so leaving this screen always goes through onAgree.
            Box(
                Modifier.fillMaxWidth().height(44.dp)
                    .clickable(interactionSource = noRipple, indication = null) { askRefuse = true },
                contentAlignment = Alignment.Center,
            ) { Text("不同意", color = INK3, fontSize = 14.sp) }
        }
    }

    // Emitted after the page content so the dialog overlays it. Because askRefuse is saveable, the
    // dialog reappears after recreation if it was open.
    if (askRefuse) {
        // Tapping outside is disabled, so the dialog closes through onDismissRequest (for example
        // the back key) or one of its two buttons. Turning off the platform width lets the Column
        // below size itself.
        Dialog(
            onDismissRequest = { askRefuse = false },
            properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false),
        ) {
            // Padding is applied before widthIn, so there is a 36dp margin on each side and the
            // card is at most 420dp wide.
            Column(
                Modifier.padding(horizontal = 36.dp).widthIn(max = 420.dp).fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp)).background(Color.White),
            ) {
                Column(
                    Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text("需要您的同意", color = INK, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    Text(
                        "中观择日需要您同意《用户协议》《隐私政策》并知悉内容说明后才能使用。「使用统计」为可选项，不勾选也能正常使用。",
                        color = Color(0xFF555555), fontSize = 13.sp, lineHeight = 20.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                Box(Modifier.fillMaxWidth().height(1.dp).background(LINE))
                Row(Modifier.fillMaxWidth().height(48.dp)) {
                    Box(
                        Modifier.weight(1f).fillMaxSize().clickable { askRefuse = false },
                        contentAlignment = Alignment.Center,
                    ) { Text("返回查看", color = Color(0xFF555555), fontSize = 15.sp) }
                    // A 1dp vertical divider that fills the 48dp row height between the two
                    // buttons.
                    Box(Modifier.width(1.dp).fillMaxSize().background(LINE))
                    // Clears the dialog flag first, then agrees with whatever analytics value the
                    // checkbox currently holds.
                    Box(
                        Modifier.weight(1f).fillMaxSize()
                            .clickable { askRefuse = false; onAgree(analytics) },
                        contentAlignment = Alignment.Center,
                    ) { Text("同意并继续", color = RED_INK, fontSize = 15.sp, fontWeight = FontWeight.SemiBold) }
                }
            }
        }
    }
}

@Composable
private fun Card(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

@Composable
internal fun SectionTitle(s: String) =
    Text(s, color = RED_INK, fontSize = 15.sp, fontWeight = FontWeight.Bold)

@Composable
internal fun Body(s: String) = Text(s, color = INK2, fontSize = 13.sp, lineHeight = 21.sp)

@Composable
private fun CheckBox(on: Boolean, modifier: Modifier = Modifier) {
    if (on) {
        Box(
            modifier.size(20.dp).clip(RoundedCornerShape(5.dp)).background(RED),
            contentAlignment = Alignment.Center,
        ) {
            Canvas(Modifier.size(14.dp)) {
                // The tick is defined on a 24-unit grid scaled by k, so a 14dp canvas gives about
                // 0.58dp per unit and a 3-unit stroke of about 1.75dp.
                val k = size.width / 24f
                val p = androidx.compose.ui.graphics.Path().apply {
                    moveTo(5 * k, 12 * k); lineTo(10 * k, 17 * k); lineTo(20 * k, 7 * k)
                }
                drawPath(p, Color.White, style = Stroke(3 * k, cap = StrokeCap.Round, join = StrokeJoin.Round))
            }
        }
    } else {
        Box(
            modifier.size(20.dp).clip(RoundedCornerShape(5.dp)).background(Color.White)
                .border(1.5.dp, Color(0xFF9A9A9A), RoundedCornerShape(5.dp)),
        )
    }
}

/** 开关（开为红色底，关为灰色底，白色圆钮随状态左右放置）。 */
@Composable
private fun Toggle(on: Boolean) {
    // The knob is 24dp inside a 50×30 track: an offset of 3dp (off) or 23dp (on) leaves a 3dp
    // margin on whichever side it rests, and y = 3dp centres it vertically.
    val bg = if (on) RED else Color(0xFFC9C9C9)
    Box(
        Modifier.width(50.dp).height(30.dp).clip(RoundedCornerShape(15.dp)).background(bg),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            Modifier.offset(x = if (on) 23.dp else 3.dp, y = 3.dp)
                .size(24.dp).clip(RoundedCornerShape(12.dp)).background(Color.White),
        )
    }
}

/**
 * 隐私设置页：顶栏「返回 + 居中标题」；
 * 「使用统计与崩溃信息」开关，以及重新查看「内容说明」的入口。
 */
@Composable
internal fun PrivacySettingsPage(
    analyticsOn: Boolean,
    onAnalyticsChange: (Boolean) -> Unit,
    onBack: () -> Unit,
) {
    // Local copy of the flag, seeded from analyticsOn only on first composition. It is not
    // saveable and has no key, so it ignores later changes to analyticsOn and restarts from it
    // after recreation.
    var statsOn by remember { mutableStateOf(analyticsOn) }
    val ctx = androidx.compose.ui.platform.LocalContext.current

    // 灰底整页；顶栏「返回 + 居中标题」
    Column(Modifier.fillMaxSize().background(BG)) {
        Column(Modifier.fillMaxWidth().background(Color.White).statusBarsPadding()) {
            Box(Modifier.fillMaxWidth().contentColumnIn().height(52.dp).padding(horizontal = 8.dp)) {
                Box(
                    Modifier.size(44.dp).align(Alignment.CenterStart).clickable { onBack() },
                    contentAlignment = Alignment.Center,
                ) {
                    Canvas(Modifier.size(22.dp)) {
                        // Same 24-unit grid as the tick in CheckBox; the points (15,18) → (9,12) →
                        // (15,6) form a left-pointing chevron.
                        val k = size.width / 24f
                        val p = androidx.compose.ui.graphics.Path().apply {
                            moveTo(15 * k, 18 * k); lineTo(9 * k, 12 * k); lineTo(15 * k, 6 * k)
                        }
                        drawPath(p, INK, style = Stroke(2 * k, cap = StrokeCap.Round, join = StrokeJoin.Round))
                    }
                }
                // Centred on the full bar rather than in the space after the back button, so the
                // title stays centred on screen.
                Text("隐私设置", color = INK, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.align(Alignment.Center))
            }
            Box(Modifier.fillMaxWidth().height(1.dp).background(LINE))
        }

        // Unlike ConsentScreen, this column has no weight, so it is sized by its content inside
        // the remaining space.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).contentColumnIn().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // 使用统计与崩溃信息（两行说明 + 开关）
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White)
                    .clickable { statsOn = !statsOn; onAnalyticsChange(statsOn) }
                    .heightIn(min = 64.dp).padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("使用统计与崩溃信息", color = INK, fontSize = 15.sp)
                    Text("关闭后不再上传，不影响任何功能", color = INK4, fontSize = 12.sp, lineHeight = 18.sp)
                }
                Toggle(statsOn)
            }

            // 内容说明入口 + 灰色脚注
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White)) {
                // divider = false because this is the only row in its group.
                LinkRow("内容说明", divider = false) { ContentNoticeActivity.open(ctx) }
            }
            Text(
                "「内容说明」即首次打开时您同意的那段说明，可随时在此重新查看。",
                modifier = Modifier.padding(horizontal = 4.dp),
                color = INK4, fontSize = 12.sp, lineHeight = 18.sp,
            )
        }
    }
}

/** 列表行：左标题 + 右箭头，可选底部分隔线。 */
@Composable
private fun LinkRow(title: String, divider: Boolean, onClick: () -> Unit) {
    // The divider sits inside this clickable Column, so taps on the divider line also trigger
    // onClick.
    Column(
        Modifier.fillMaxWidth()
            .clickable { onClick() },
    ) {
        Row(
            Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, color = INK, fontSize = 15.sp, modifier = Modifier.weight(1f))
            Text("›", color = Color(0xFF9A9A9A), fontSize = 15.sp)
        }
        // Padding comes before background, so the 1dp line is inset 16dp from both edges.
        if (divider) Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(1.dp).background(Color(0xFFF0F0F0)))
    }
}
