/*
 * Shows a modal bottom sheet where the user picks a product variant and a quantity, then returns
 * (skuId, num) through onConfirm. The selected index and the count are held in state keyed by
 * d.id, so opening the sheet for a different product resets both. On every recomposition, price,
 * market price, stock, unit and image are re-read from the selected sku, falling back to the
 * product's own fields. The quantity cap comes from skuMaxNum(stock, userOnceNum) and is applied
 * both during composition and when a variant is tapped. Tapping the thumbnail opens a full-screen
 * Dialog with pinch zoom and pan, and StepBtn draws the minus and plus buttons.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.ui.scale.v4SheetMaxWidth
import com.valdato.zeri.v4.v4MonoFamily

/**
 * 选型底部 sheet。
 *
 * - 商品图 + 价格（跟随当前选中 sku）+ 库存。
 * - 若有 sku：渲染型号选项标签；无 sku 时整块隐藏。
 * - 数量步进器：受单次限购（[skuMaxNum]）与库存共同约束。
 * - 主体可滚动（[verticalScroll]），保证数量 / 确认按钮不被裁。
 * - 产品图支持双指缩放：点击放大 → 全屏缩放浮层。
 * - 确认按钮文案按 [mode] 切换。
 *
 * 本 composable 不做异步请求：商品详情由调用方传入；单次限购取 [ShopProductDetail.userOnceNum]。
 *
 * 模式：[SkuSheetMode.ADD] 加购物车（金色渐变钮）／[SkuSheetMode.BUY] 立即下单
 * （珊瑚渐变钮）。本 sheet 只负责选项 + 回传 (skuId, num)。
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun SkuSheet(
    d: ShopProductDetail,
    mode: SkuSheetMode,
    onDismiss: () -> Unit,
    onConfirm: (skuId: Int, num: Int) -> Unit,
) {
    // skipPartiallyExpanded = true：sheet 直接以完整高度展开。
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Both states are keyed by d.id, so a new product restarts the selection at defaultSkuIndex
    // and the count at 1, while the same product keeps them across recompositions.
    val skuIdx = remember(d.id) { mutableIntStateOf(defaultSkuIndex(d.skus)) }
    val num = remember(d.id) { mutableIntStateOf(1) }

    // 当前选中 sku（有 sku 才生效）；无 sku 走外层 d 的价格 / 库存。
    val sku = d.skus.getOrNull(skuIdx.intValue)
    // getOrNull returns null for an empty skus list or an out-of-range index, so each of these
    // values then falls back to the product-level field.
    val price = sku?.price ?: d.price
    val marketPrice = sku?.marketPrice ?: d.marketPrice
    val stock = sku?.stock ?: d.stock
    // 单位：有 sku 跟随 sku，否则取 d；为空白时回退「件」。
    val unit = (sku?.unit ?: d.unit).ifBlank { "件" }

    // 单次限购与库存共同约束上限；数量超出时夹回。
    val maxNum = skuMaxNum(stock, d.userOnceNum)
    // The clamp runs during composition. For example, with num 7 and maxNum 5 the count drops to
    // 5. When maxNum is 0 the count is left as it is, and the confirm button is disabled instead.
    if (num.intValue > maxNum && maxNum > 0) num.intValue = maxNum

    // A blank sku image falls back to the first product image. With no images the URL is empty,
    // which also disables the zoom tap on the thumbnail.
    val thumbUrl = sku?.img?.takeIf { it.isNotBlank() } ?: d.images.firstOrNull().orEmpty()
    // 缩放态：头图点击放大 → 全屏双指缩放浮层。
    val zoomOpen = remember { mutableStateOf(false) }

    // 产品图双指缩放浮层：全屏半透明遮罩 + 图片 + 底部提示；点击任意处关闭。
    if (zoomOpen.value) {
        // usePlatformDefaultWidth = false lets the overlay span the full screen width instead of
        // the platform's default dialog width.
        Dialog(
            onDismissRequest = { zoomOpen.value = false },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) {
            // Scale and offset are remembered inside the Dialog content, which leaves composition
            // when zoomOpen turns false, so each opening starts at 1x with no offset.
            val scale = remember { mutableFloatStateOf(1f) }
            val offset = remember { mutableStateOf(Offset.Zero) }
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color(0xF2000000))
                    .pointerInput(Unit) {
                        // A single tap anywhere closes the overlay. Pinch and drag are handled by
                        // the separate transform detector that follows.
                        detectTapGestures(onTap = { zoomOpen.value = false })
                    }
                    .pointerInput(Unit) {
                        // zoom is a per-event factor, so the scale builds up by multiplication.
                        // For example, 1.0 × 1.5 × 1.5 gives 2.25, and any further pinching stays
                        // at 5.
                        detectTransformGestures { _, pan, zoom, _ ->
                            // 缩放限制在 1 到 5 倍之间。
                            scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 5f)
                            // 放大时才允许平移。
                            if (scale.floatValue > 1f) {
                                // Pan deltas keep adding up while zoomed in. Returning to 1x is
                                // the only thing that resets them.
                                offset.value += pan
                            } else {
                                // 缩回原比例时清掉残留偏移。
                                offset.value = Offset.Zero
                            }
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = rememberAsyncImagePainter(thumbUrl),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            // Scale and translation are applied in the graphics layer, so the
                            // layout keeps its fillMaxWidth size and only the drawn image moves.
                            scaleX = scale.floatValue
                            scaleY = scale.floatValue
                            translationX = offset.value.x
                            translationY = offset.value.y
                        },
                    contentScale = ContentScale.Fit,
                )
                // The hint is pinned to the bottom above the navigation bar, independent of the
                // image transform.
                Text(
                    "双指缩放 · 点击任意处返回",
                    Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 24.dp),
                    color = Color.White.copy(.55f),
                    fontSize = 12.sp,
                )
            }
        }
    }

    // A swipe down or a scrim tap calls onDismiss, the same callback used by the ✕ text in the
    // header.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        // 居中定宽：v4SheetMaxWidth()
        sheetMaxWidth = v4SheetMaxWidth(),
        containerColor = shopPanel,
    ) {
        // The padding comes after verticalScroll, so it scrolls with the content.
        // navigationBarsPadding keeps the confirm button clear of the system bar.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
                .navigationBarsPadding(),
        ) {
            // ── 头：图 + 价格 + 库存 + 关闭 ────────────────────────
            Row(verticalAlignment = Alignment.Bottom) {
                // The click is disabled for a blank URL, so an empty image cannot open the zoom
                // overlay.
                ShopImg(
                    thumbUrl,
                    Modifier
                        .size(86.dp)
                        .clickable(enabled = thumbUrl.isNotBlank()) {
                            zoomOpen.value = true
                        },
                    radius = 10,
                )
                // weight(1f) makes this column take the remaining width, which pushes the ✕ text
                // to the right edge.
                Column(Modifier.padding(start = 12.dp).weight(1f)) {
                    Row(verticalAlignment = Alignment.Bottom) {
                        // 价格数字用等宽 v4MonoFamily。
                        Text(
                            "¥${money(price)}",
                            color = shopGold1,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = v4MonoFamily,
                        )
                        // The struck-through price shows only when it is higher than the current
                        // one, for example 129 above 99. An equal or lower market price is hidden.
                        if (marketPrice > price) {
                            Text(
                                "¥${money(marketPrice)}",
                                Modifier.padding(start = 8.dp, bottom = 3.dp),
                                color = Color.White.copy(.4f),
                                fontSize = 12.sp,
                                textDecoration = TextDecoration.LineThrough,
                            )
                        }
                    }
                    // A stock of zero or less shows the sold-out text instead of a count.
                    Text(
                        if (stock > 0) "库存 $stock $unit" else "已沽清",
                        Modifier.padding(top = 5.dp),
                        color = Color.White.copy(.55f),
                        fontSize = 12.sp,
                    )
                    // This line appears only when a sku is resolved, and its count follows num as
                    // it changes.
                    if (sku != null) {
                        Text(
                            "已选:${sku.name} ×${num.intValue}",
                            Modifier.padding(top = 3.dp),
                            color = Color.White.copy(.55f),
                            fontSize = 12.sp,
                        )
                    }
                }
                // 右上 ×：点击关闭 sheet。
                Text(
                    "✕",
                    Modifier.clickable { onDismiss() }.padding(6.dp),
                    color = Color.White.copy(.45f),
                    fontSize = 16.sp,
                )
            }

            // ── 选项（无 sku 整块隐藏）──────────────
            if (d.skus.isNotEmpty()) {
                Text("型号", Modifier.padding(top = 16.dp, bottom = 9.dp), color = Color.White.copy(.85f), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                    verticalArrangement = Arrangement.spacedBy(9.dp),
                ) {
                    // Each group's key is ignored, so options from every group flow into this one
                    // FlowRow. Each idx is an index into d.skus and is compared with skuIdx to
                    // mark the selected option.
                    skuGroups(d.skus).forEach { (_, opts) ->
                        // opts: (在 d.skus 中的下标, Sku)
                        opts.forEach { (idx, s) ->
                            val on = skuIdx.intValue == idx
                            Box(
                                Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(if (on) shopGoldDim else Color.White.copy(.05f))
                                    .border(1.dp, if (on) shopGold1 else Color.White.copy(.16f), RoundedCornerShape(8.dp))
                                    .clickable {
                                        // The new index is stored first, and the clamp then uses
                                        // the tapped sku's own stock. For example, num 8 with a
                                        // new cap of 3 becomes 3, while a cap of 0 leaves num
                                        // unchanged.
                                        skuIdx.intValue = idx
                                        // 换规格：数量夹到新 sku 上限，防买超。
                                        val nm = skuMaxNum(s.stock, d.userOnceNum)
                                        if (num.intValue > nm && nm > 0) num.intValue = nm
                                    }
                                    .padding(horizontal = 13.dp, vertical = 7.dp),
                            ) {
                                Text(s.name, color = if (on) shopGold1 else Color.White.copy(.75f), fontSize = 13.sp)
                            }
                        }
                    }
                }
            }

            // ── 数量 ───────────────────────────────────────────────
            Row(Modifier.fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("数量", color = Color.White.copy(.85f), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                // The limit hint shows only when userOnceNum is at least 1 and strictly below
                // stock. A limit of 2 with stock 10 shows it, but a limit of 10 with stock 10, or
                // a limit of 0, does not.
                if (d.userOnceNum in 1..<stock) {
                    Text(
                        "(单次限购 ${d.userOnceNum} $unit)",
                        Modifier.padding(start = 6.dp),
                        color = Color.White.copy(.4f),
                        fontSize = 11.sp,
                    )
                }
                Spacer(Modifier.weight(1f))
                // The minus button is disabled at 1, so this button can never take the count below
                // one.
                StepBtn("−", num.intValue > 1) { num.intValue-- }
                Text(
                    "${num.intValue}",
                    Modifier.width(44.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = v4MonoFamily,
                    textAlign = TextAlign.Center,
                )
                // The plus button is enabled only while num is below maxNum. With maxNum 0 it
                // stays disabled and num stays at its initial 1.
                StepBtn("+", num.intValue < maxNum) { num.intValue++ }
            }

            // ── 确认（按 mode 切文案 / 样式；无货禁用）─────────────
            val canConfirm = maxNum > 0
            // canConfirm depends only on maxNum. When the cap is 0, the button shows the sold-out
            // label and ignores taps. Without a sku, onConfirm receives id 0 along with the count.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp)
                    .height(tierH(46.dp))
                    .clip(RoundedCornerShape(999.dp))
                    .let {
                        // ADD 金色渐变；BUY 珊瑚渐变；无货灰底。
                        when {
                            // The sold-out case is checked first, so mode chooses between the gold
                            // and coral backgrounds only when confirming is possible.
                            !canConfirm -> it.background(Color.White.copy(.12f))
                            mode == SkuSheetMode.ADD -> it.background(shopGoldGrad)
                            else -> it.background(shopCoralGrad)
                        }
                    }
                    .clickable(enabled = canConfirm) { onConfirm(sku?.id ?: 0, num.intValue) },
                contentAlignment = Alignment.Center,
            ) {
                // The label and text colour follow the same three-way order as the background:
                // sold out first, then ADD, then any other mode.
                Text(
                    if (canConfirm) mode.confirmText else "已沽清",
                    color = when {
                        !canConfirm -> Color.White.copy(.35f)
                        mode == SkuSheetMode.ADD -> shopInkOnGold
                        else -> Color.White
                    },
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Draws a 32dp square stepper button. When disabled, both the fill and the label are dimmed, and
 * clickable ignores taps instead of calling onClick.
 */
@Composable
private fun StepBtn(label: String, enabled: Boolean, onClick: () -> Unit) {
    Box(
        Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(if (enabled) .1f else .04f))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The label alpha follows the same enabled flag as the background, so a disabled button's
        // text and fill fade together.
        Text(label, color = Color.White.copy(if (enabled) .9f else .25f), fontSize = 18.sp)
    }
}
