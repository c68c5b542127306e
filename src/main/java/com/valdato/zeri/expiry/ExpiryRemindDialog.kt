/*
 * Shows a full-screen expiry reminder: a scrim that absorbs taps, a scrollable column holding a
 * decorated card, and a round close button below the card. ExpiryRemindDialog swaps the local
 * Density for one whose fontScale comes from UiScaleCore.fontEff, so every sp size in the card,
 * seal and text helpers grows while dp sizes stay fixed. The card layers an inner frame and four
 * mirrored CornerFret drawings behind a centered column of text, the Seal and two action buttons.
 * Each callback is wired straight to a clickable handler, and the only state held here is scroll
 * and interaction sources, so showing and hiding the dialog is the caller's job.
 */
package com.valdato.zeri.expiry

import androidx.compose.foundation.*
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.*
import androidx.compose.ui.graphics.drawscope.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.*
import com.example.baselibrary.scale.UiScale
import com.example.baselibrary.scale.UiScaleCore
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.cssLinearGradient
import com.valdato.zeri.v4.v4SansFamily
import com.valdato.zeri.v4.v4SerifFamily

/**
 * 会员到期提醒弹窗：全屏遮罩（吞掉点击）+ 提醒卡片 + 下方圆形 × 关闭按钮。
 *
 * [text]：已解析好的文案（见 [ExpiryRemind.Text]）。[onRenew]：「立即续费」主按钮。
 * [onMute]：「不再提醒」次按钮。[onClose]：圆形 × 关闭。
 */
@Composable
fun ExpiryRemindDialog(
    text: ExpiryRemind.Text,
    onRenew: () -> Unit,
    onMute: () -> Unit,
    onClose: () -> Unit,
) {
    // 字号按 UiScale 档位放大（基准 1.2），密度不变。
    val density = LocalDensity.current
    val ctx = LocalContext.current
    // The second Density argument is fontScale, so converting sp to px uses the value from
    // fontEff, while density.density is kept and dp layout does not change.
    val boosted = Density(density.density, UiScaleCore.fontEff(UiScale.effTier(ctx), 1.2f))
    // The provider wraps the whole dialog, so every Text nested below, including those in the
    // private helpers, reads the boosted density.
    CompositionLocalProvider(LocalDensity provides boosted) {
        // Tapping the scrim runs an empty handler and never calls onClose; only the round button
        // below the card does.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(V4.expiryScrim)
                // 吞掉点击，不穿透到下层。
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            contentAlignment = Alignment.Center,
        ) {
            // 上下各留 32dp 给卡片阴影。
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
                    .padding(vertical = SHADOW_ROOM),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ExpiryCard(text, onRenew, onMute)
                Spacer(Modifier.height(26.dp))
                // 圆形 × 关闭按钮，44dp、1.5dp 描边。
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .border(1.5.dp, V4.expiryCloseRing, CircleShape)
                        .clickable { onClose() },
                    contentAlignment = Alignment.Center,
                ) {
                    // The cross is laid out on an 18-unit grid. For example, a 16dp canvas at
                    // density 2 is 32px wide, so u ≈ 1.78px, each stroke runs from about (5.3,
                    // 5.3) to (26.7, 26.7) px, and the stroke is about 2.8px thick.
                    Canvas(Modifier.size(16.dp)) {
                        val u = size.width / 18f
                        drawLine(V4.expiryOnRed, Offset(3 * u, 3 * u), Offset(15 * u, 15 * u),
                            strokeWidth = 1.6f * u, cap = StrokeCap.Round)
                        drawLine(V4.expiryOnRed, Offset(15 * u, 3 * u), Offset(3 * u, 15 * u),
                            strokeWidth = 1.6f * u, cap = StrokeCap.Round)
                    }
                }
            }
        }
    }
}

/**
 * This is larger than the card's 22dp shadow elevation, so the shadow has room inside the scrolled
 * area above and below the card.
 */
private val SHADOW_ROOM = 32.dp

/**
 * Builds the fixed 300dp card. In its modifier chain, shadow runs before clip so the shadow is
 * drawn outside the rounded bounds, and the gradient passes through V4.bg at 55% of the height.
 */
@Composable
private fun ExpiryCard(
    text: ExpiryRemind.Text,
    onRenew: () -> Unit,
    onMute: () -> Unit,
) {
    val cardShape = RoundedCornerShape(6.dp)
    Box(
        modifier = Modifier
            .width(300.dp)
            .shadow(
                elevation = 22.dp,
                shape = cardShape,
                ambientColor = V4.expiryCardShadow,
                spotColor = V4.expiryCardShadow,
            )
            .clip(cardShape)
            .background(
                Brush.verticalGradient(
                    colorStops = arrayOf(
                        0f to V4.expiryCardTop,
                        0.55f to V4.bg,
                        1f to V4.expiryCardBottom,
                    ),
                ),
            )
            // 吞掉卡片上的点击。
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.TopStart,
    ) {
        // 内框。
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(8.dp)
                .border(1.dp, V4.expiryInnerFrame, RoundedCornerShape(3.dp)),
        )
        // 四角金色折线花纹。
        CornerFret(Modifier.align(Alignment.TopStart), flipX = false, flipY = false)
        // One top-left drawing is reused: a negative scale mirrors it around its own center, so
        // flipX moves it to the right-hand corners and flipY to the bottom ones.
        CornerFret(Modifier.align(Alignment.TopEnd), flipX = true, flipY = false)
        CornerFret(Modifier.align(Alignment.BottomStart), flipX = false, flipY = true)
        CornerFret(Modifier.align(Alignment.BottomEnd), flipX = true, flipY = true)

        // The card's height comes from this column, because the inner frame uses matchParentSize
        // and follows the Box size rather than setting it; the side padding keeps text clear of
        // the 8dp frame inset.
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 26.dp, top = 30.dp, end = 26.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 眉标「— 温馨提示 —」。
            SerifText("\u2014 \u6e29\u99a8\u63d0\u793a \u2014", fontSize = 13.sp, color = V4.expiryEyebrow, letterSpacing = 6.sp)
            Spacer(Modifier.height(18.dp))
            Seal()
            Spacer(Modifier.height(20.dp))

            SerifText(text.line1, fontSize = 16.sp, color = V4.ink2, weight = FontWeight.Medium,
                lineHeight = 24.sp, align = TextAlign.Center)
            Spacer(Modifier.height(8.dp))

            // 「{date} 到期」行：日期与「到期」按基线对齐。
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // alignByBaseline overrides the Row's Top alignment for these two children, so the
                // 22sp date and the 14sp label share one baseline; singleLine keeps the date from
                // wrapping.
                SerifText(text.date, fontSize = 22.sp, color = V4.ink, weight = FontWeight.Bold,
                    lineHeight = 34.sp, modifier = Modifier.alignByBaseline(), singleLine = true)
                Spacer(Modifier.width(4.dp))
                SerifText("到期", fontSize = 14.sp, color = V4.ink2, weight = FontWeight.Medium,
                    modifier = Modifier.alignByBaseline(), singleLine = true)
            }
            Spacer(Modifier.height(10.dp))

            // 提示语，左右各一条 28dp×1dp 短横线。
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The two 28dp lines and the 10dp gaps take a fixed 76dp of the row, and the hint
                // text takes the rest.
                Box(Modifier.size(width = 28.dp, height = 1.dp).background(V4.redCoral))
                Spacer(Modifier.width(10.dp))
                SerifText(text.hint, fontSize = 14.sp, color = V4.expirySeal, letterSpacing = 3.sp)
                Spacer(Modifier.width(10.dp))
                Box(Modifier.size(width = 28.dp, height = 1.dp).background(V4.redCoral))
            }
            Spacer(Modifier.height(24.dp))

            // 双按钮，间距 10dp。
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // A single shape is shared by the shadow, clip and border of both buttons so their
                // corners match.
                val btnShape = RoundedCornerShape(8.dp)
                // 主按钮「立即续费」：红色渐变底 + 投影。
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .shadow(
                            elevation = 6.dp,
                            shape = btnShape,
                            ambientColor = V4.expiryBtnShadow,
                            spotColor = V4.expiryBtnShadow,
                        )
                        .clip(btnShape)
                        .background(cssLinearGradient(135f, 0f to V4.redCoral, 1f to V4.redBrand))
                        .clickable { onRenew() },
                    contentAlignment = Alignment.Center,
                ) {
                    SerifText("\u7acb\u5373\u7eed\u8d39", fontSize = 17.sp, color = V4.expiryOnRed,
                        weight = FontWeight.Bold, letterSpacing = 6.sp)
                }
                // 次按钮「不再提醒」：细线描边。
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(btnShape)
                        .border(1.dp, V4.expiryGhostLine, btnShape)
                        .clickable { onMute() },
                    contentAlignment = Alignment.Center,
                ) {
                    // This uses a plain Text rather than SerifText, because the secondary button
                    // uses the sans family.
                    Text(
                        "\u4e0d\u518d\u63d0\u9192",
                        color = V4.expiryGhostText,
                        fontSize = 15.sp,
                        fontFamily = v4SansFamily,
                        letterSpacing = 3.sp,
                    )
                }
            }
        }
    }
}

/**
 * 印章 — 74dp、倾斜 -4°、`expirySeal` 红底带投影，内缩 5dp 的 1.5dp 描边框，
 * 竖排「會員」两字。
 */
@Composable
private fun Seal() {
    // graphicsLayer rotation is applied before shadow and clip, so the shadow and the rounded clip
    // turn with the seal, while layout still reserves the unrotated 74dp square.
    val sealShape = RoundedCornerShape(6.dp)
    Box(
        modifier = Modifier
            .size(74.dp)
            .graphicsLayer { rotationZ = -4f }
            .shadow(
                elevation = 5.dp,
                shape = sealShape,
                ambientColor = V4.expirySealShadow,
                spotColor = V4.expirySealShadow,
            )
            .clip(sealShape)
            .background(V4.expirySeal)
            .padding(5.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The padding comes after the background, so this border sits 5dp inside the red edge, on
        // a 64dp square.
        Column(
            modifier = Modifier.fillMaxSize().border(1.5.dp, V4.expirySealLine, RoundedCornerShape(3.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The two characters stack vertically at a 26sp line height each, centered within the
            // bordered square.
            SerifText("會", fontSize = 24.sp, color = V4.expirySealText, weight = FontWeight.Black,
                lineHeight = 26.sp)
            SerifText("員", fontSize = 24.sp, color = V4.expirySealText, weight = FontWeight.Black,
                lineHeight = 26.sp)
        }
    }
}

/**
 * 角花 — 26dp、距角 4dp，金色三段折线（外 L、内 L、内拐角）。四角用 [flipX]/[flipY]
 * 镜像复用。
 */
@Composable
private fun CornerFret(modifier: Modifier, flipX: Boolean, flipY: Boolean) {
    // The caller's modifier carries the corner alignment. Padding before size gives a 34dp
    // footprint with the 26dp drawing inset 4dp, and the flip scales around the drawing's center.
    Canvas(
        modifier = modifier.padding(4.dp).size(26.dp).graphicsLayer {
            scaleX = if (flipX) -1f else 1f
            scaleY = if (flipY) -1f else 1f
        },
    ) {
        // Coordinates use a 26-unit grid. The outer L lies at 1u, so half of the 1.6u stroke
        // (0.8u) still falls inside the canvas.
        val u = size.width / 26f
        val path = Path().apply {
            // 外 L
            moveTo(1f * u, 25f * u); lineTo(1f * u, 1f * u); lineTo(25f * u, 1f * u)
            // 内 L
            moveTo(6f * u, 20f * u); lineTo(6f * u, 6f * u); lineTo(20f * u, 6f * u)
            // 内拐角
            moveTo(6f * u, 13f * u); lineTo(13f * u, 13f * u); lineTo(13f * u, 6f * u)
        }
        // Each moveTo starts a separate open subpath, so the three polylines are stroked without
        // being joined to one another.
        drawPath(
            path = path,
            color = V4.gold,
            style = Stroke(width = 1.6f * u),
        )
    }
}

/**
 * 衬线字体 Text；[singleLine] 时单行且不换行。
 */
@Composable
private fun SerifText(
    text: String,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    weight: FontWeight = FontWeight.Normal,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    align: TextAlign? = null,
    singleLine: Boolean = false,
) {
    // When singleLine is set, the text stays on one line with no wrapping. Otherwise Int.MAX_VALUE
    // places no limit on the line count.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = weight,
        fontFamily = v4SerifFamily,
        letterSpacing = letterSpacing,
        textAlign = align,
        lineHeight = lineHeight,
        softWrap = !singleLine,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
    )
}
