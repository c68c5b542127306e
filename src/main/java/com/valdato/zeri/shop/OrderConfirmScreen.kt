/*
 * Builds the order confirmation screen: it loads the checked cart lines, a delivery address and
 * the user's coupons, then shows them with a live price breakdown and a submit button. One
 * LaunchedEffect fills the remembered state once, and the amounts in cents are recomputed from
 * that state on every recomposition. Cart ids, the picked address id and the created order id pass
 * between screens through ShopCtx. Submitting creates the order and may register an invoice in the
 * background. It then opens a pay sheet when payment is still needed, or goes straight to the
 * order detail page. The invoice and coupon sheets are shown and hidden by boolean flags.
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valdato.zeri.R
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.ui.scale.tierH
import com.valdato.zeri.ui.scale.v4SheetMaxWidth
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.zrExpireText
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

// ═══════════════════ 确认订单 ═══════════════════
@Composable
fun OrderConfirmScreen(nav: V4Nav) {
    // Context used for toasts and for reading and saving the last invoice locally.
    val ctx = LocalContext.current
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    // Cart lines for this order; they are filled only by the load effect below and read by the
    // amount totals and by submit.
    val items = remember { mutableStateListOf<MallCartItem>() }
    // Null until loading finishes or when the user has no address; submit refuses to proceed while
    // it is null.
    val address = remember { mutableStateOf<MallAddress?>(null) }
    // Mirrors the remark field's text; it is trimmed, and sent as null if blank, when the order is
    // created.
    val note = remember { mutableStateOf("") }
    // 发票:加载本地上次记录作默认值(可改/可清);清 = 不开票
    val invoiceInfo = remember { mutableStateOf<InvoiceInfo?>(null) }
    // Flag that shows the invoice sheet; the sheet's callbacks reset it.
    val showInvoice = remember { mutableStateOf(false) }
    // Starts true, so the first frame shows only the back bar and a placeholder until the load
    // effect finishes.
    val loading = remember { mutableStateOf(true) }
    // Guards against double submission: it is set before the create call and cleared when the call
    // returns, whatever the result.
    val submitting = remember { mutableStateOf(false) }
    // needPay 下单后弹出支付选择器
    val createdOrder = remember { mutableStateOf<MallOrderCreateResp?>(null) }
    val coupons = remember { mutableStateOf<List<MallCouponDto>>(emptyList()) }
    // Null means no coupon; it drives both the discount math and the couponId sent on submit (0
    // when null).
    val pickedCoupon = remember { mutableStateOf<MallCouponDto?>(null) }
    val showCoupons = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs when the screen enters composition and does the three loads one
    // after another in the same coroutine.
    LaunchedEffect(Unit) {
        loading.value = true
        // 商品 = 购物车里按 orderCartIds 勾选的;未指定则取全部
        val selIds = ShopCtx.orderCartIds.split(",").mapNotNull { it.toIntOrNull() }.toSet()
        val cartData = repo.mallCartList()
        // On a failed or empty response the list stays as it was, so an empty list later makes
        // submit show "没有可结算的商品".
        if (cartData.code == 200 && cartData.data != null) {
            items.clear()
            val all = cartData.data!!.list
            items.addAll(if (selIds.isEmpty()) all else all.filter { it.cartId in selIds })
        }
        // 收货地址:优先选地址页传回的,否则默认/第一个
        val addresses = repo.mallAddressList().data.orEmpty()
        // Priority is the id picked on the address page, then the default address, then the first
        // one; a missing list ends up as null.
        address.value = addresses.find { it.id == ShopCtx.pickedAddressId }
            ?: addresses.find { it.isDefault }
            ?: addresses.firstOrNull()
        // A null response body or a missing coupons list both become an empty list, which the
        // coupon row shows as "暂无可用优惠券".
        coupons.value = repo.mallCoupons().data?.coupons ?: emptyList()
        loading.value = false
    }

    // 金额(分):优惠券按折扣率作用于商品金额,运费取各商品最高项
    val subtotalCents = items.sumOf { (it.subtotal.toDoubleOrNull() ?: 0.0).times(100).roundToLong() }
    // Freight is the highest single line's freight, not the sum: lines with 5.0 and 8.0 give 800
    // cents; no lines give 0.
    val freightCents = items.maxOfOrNull { (it.freight * 100).roundToLong() } ?: 0L
    val picked = pickedCoupon.value
    // The coupon's discount is a multiplier on goods only: a 10000-cent subtotal with discount
    // 0.85 gives 8500, so couponDiscount is 1500, and with 800 freight payCents is 9300.
    val goodsAfterCoupon = if (picked != null) Math.round(subtotalCents * picked.discount) else subtotalCents
    val couponDiscount = subtotalCents - goodsAfterCoupon
    val payCents = goodsAfterCoupon + freightCents

    // 提交:下单 → 返回待支付(needPay)弹支付选择器,否则直接去订单详情
    fun submit() {
        val a = address.value
        when {
            a == null -> toast(ctx, "请选择收货地址")
            items.isEmpty() -> toast(ctx, "没有可结算的商品")
            submitting.value -> Unit
            else -> {
                submitting.value = true
                scope.launch {
                    // A blank cart-id string is sent as null, a blank remark as null, and no
                    // picked coupon as couponId 0.
                    val r = repo.mallOrderCreate(a.id, ShopCtx.orderCartIds.ifBlank { null }, note.value.trim().ifBlank { null }, pickedCoupon.value?.couponId ?: 0)
                    submitting.value = false
                    if (r.code == 200 && r.data != null) {
                        val order = r.data!!
                        // 下单即带发票申请:成功后异步登记,不阻塞跳转
                        invoiceInfo.value?.let { inv ->
                            saveLastInvoice(ctx, inv)
                            scope.launch {
                                // type: 1 个人 2 企业
                                repo.mallInvoiceApply(order.orderId, inv.type, inv.title, inv.taxNo, inv.email)
                            }
                        }
                        // If payment is pending, setting createdOrder shows the pay sheet.
                        // Otherwise the stack is popped back to the goods list before the detail
                        // page is pushed, so back from the detail page skips this screen. In both
                        // cases ShopCtx.orderId is set first.
                        if (order.needPay) createdOrder.value = order
                        else { toast(ctx, "下单成功"); ShopCtx.orderId = order.orderId; nav.popTo(V4Route.GOODS_LIST); nav.push(V4Route.SHOP_ORDER_DETAIL) }
                    } else toast(ctx, r.message.ifBlank { "下单失败" })
                }
            }
        }
    }

    // 待支付订单 → 支付方式选择(取消 = 留待支付订单页续付)
    createdOrder.value?.let { ord ->
        ShopPaySheet(
            payPrice = ord.payPrice,
            onDismiss = {
                createdOrder.value = null
                toast(ctx, "订单已保留在「待付款」")
                nav.popTo(V4Route.GOODS_LIST); nav.push(V4Route.SHOP_ORDER_LIST)
            },
            onPay = { ch ->
                createdOrder.value = null
                scope.launch { payOrder(ctx, repo, ord, ch, nav) }
            },
        )
    }

    // 发票:弹窗填写(默认带上次记录)
    if (showInvoice.value) {
        // Opens with the current choice, falling back to the locally saved last invoice, so a
        // cleared choice still shows the old values in the form.
        InvoiceSheet(
            initial = invoiceInfo.value ?: loadLastInvoice(ctx),
            onDismiss = { showInvoice.value = false },
            onNone = { invoiceInfo.value = null; showInvoice.value = false },
            onPick = { invoiceInfo.value = it; showInvoice.value = false },
        )
    }

    // 优惠券选择器(选中券按折扣参与金额;不选 = 无优惠)
    if (showCoupons.value) {
        // Receives the goods subtotal so that each coupon card can show its own saving for this
        // order.
        CouponPickSheet(
            coupons = coupons.value,
            picked = picked,
            goodsCents = subtotalCents,
            onDismiss = { showCoupons.value = false },
            onPick = { pickedCoupon.value = it; showCoupons.value = false },
        )
    }

    // The pay, invoice and coupon sheets are emitted before this column, so they appear above the
    // page content.
    Column(Modifier.fillMaxSize().background(V4.bg)) {
        ShopBackBar("确认订单", nav)
        // Returns from the whole screen while loading, leaving only the back bar and the centered
        // placeholder on screen.
        if (loading.value) { ShopCenter {}; return }
        // 内容滚动
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(16.dp),
        ) { item {
            // 收货地址
            Panel {
                // Tapping opens the address list; the id picked there comes back through
                // ShopCtx.pickedAddressId.
                Row(
                    Modifier.fillMaxWidth().clickable { nav.push(V4Route.SHOP_ADDRESS_LIST) }.padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.LocationOn, null, Modifier.size(20.dp), tint = V4.red)
                    Spacer(Modifier.width(10.dp))
                    val a = address.value
                    if (a == null) Text("选择收货地址", fontSize = 14.sp, color = V4.ink3)
                    else Column(Modifier.weight(1f)) {
                        Text("${a.name} ${a.tel}", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = V4.ink)
                        val addrLine = a.regionLine
                        // Limited to two lines so a long address cannot push the arrow icon out of
                        // the row.
                        Text(addrLine, fontSize = 11.5.sp, color = V4.ink2, maxLines = 2)
                    }
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = V4.ink4)
                }
            }
            Spacer(Modifier.height(10.dp))
            // 商品卡片
            Panel {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Storefront, null, Modifier.size(16.dp), tint = V4.ink)
                    Text("示例店铺", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = V4.ink, modifier = Modifier.padding(start = 6.dp))
                }
                HorizontalDivider(color = V4.hair)
                // All cart lines are drawn inside one LazyColumn item, so they are not lazily
                // recycled.
                items.forEach { it ->
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        // A blank thumbnail uses the bundled banner drawable, which also serves as
                        // the placeholder and error image.
                        AsyncImage(if (it.thumbnail.isNotBlank()) mallImgUrl(it.thumbnail) else R.drawable.zr_banner_card02,
                            null, Modifier.size(56.dp).clip(RoundedCornerShape(6.dp)), contentScale = ContentScale.Crop,
                            placeholder = painterResource(R.drawable.zr_banner_card02), error = painterResource(R.drawable.zr_banner_card02))
                        Column(Modifier.padding(start = 10.dp).weight(1f)) {
                            Text(it.title, fontSize = 12.sp, color = V4.ink, maxLines = 2)
                            Row(Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                                // The model name is cut to its first 10 characters and takes the
                                // free width, leaving room for quantity and price.
                                Text(it.modelName.take(10), fontSize = 11.sp, color = V4.ink3, modifier = Modifier.weight(1f))
                                Text("×${it.num}", fontSize = 11.sp, color = V4.ink3, fontFamily = v4MonoFamily, modifier = Modifier.padding(horizontal = 8.dp))
                                // Shows the line subtotal string as received, not the value in
                                // cents computed above.
                                Text("¥${it.subtotal}", fontSize = 13.sp, color = V4.red, fontFamily = v4MonoFamily)
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // 发票
            Panel {
                ConfirmRow("发票") {
                    val cur = invoiceInfo.value
                    // Shows "不开票" in a muted color when no invoice is chosen, otherwise the
                    // invoice's brief text.
                    Text(if (cur == null) "不开票" else cur.brief,
                        fontSize = 13.sp, color = if (cur == null) V4.ink3 else V4.ink,
                        modifier = Modifier.clickable { showInvoice.value = true }.padding(6.dp))
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(16.dp), tint = V4.ink4)
                }
                HorizontalDivider(color = V4.hair)
                ConfirmRow("备注") {
                    // 示例灰字提示,输入从行尾续写
                    val input = remember { mutableStateOf(androidx.compose.ui.text.input.TextFieldValue("")) }
                    androidx.compose.foundation.text.BasicTextField(
                        value = input.value,
                        onValueChange = { input.value = it; note.value = it.text },
                        textStyle = androidx.compose.ui.text.TextStyle(fontSize = 13.sp, color = V4.ink, textAlign = androidx.compose.ui.text.style.TextAlign.End),
                        decorationBox = { inner ->
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
                                inner()
                                // Returns whether to show the grey example hint, its text and a
                                // blink key for the caret; the hint is drawn after the typed text,
                                // so it follows the end of the input.
                                val tt = returnTypingTransition(input, "如需选座请留言 3 排 5-6 位")
                                if (tt.show) Text(tt.text, fontSize = 13.sp, color = V4.ink4)
                                ReturnCaret(Modifier.padding(start = 2.dp), showExample = tt.show, blinkKey = tt.blinkKey)
                            }
                        },
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            // 优惠券抵扣(选券后按折扣参与 payCents)
            Panel {
                ConfirmRow("优惠券") {
                    Text(
                        when {
                            // The empty-list check comes first, so "暂无可用优惠券" wins over the pick
                            // prompt.
                            coupons.value.isEmpty() -> "暂无可用优惠券"
                            picked == null -> "选择优惠券"
                            else -> picked.name.ifBlank { "商城券" }
                        },
                        fontSize = 13.sp,
                        color = if (picked == null) V4.ink3 else V4.red,
                        fontWeight = if (picked == null) FontWeight.Normal else FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.clickable { showCoupons.value = true }.padding(6.dp),
                    )
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(16.dp), tint = V4.ink4)
                }
            }
            Spacer(Modifier.height(10.dp))
            // 金额明细
            Panel {
                AmountRow("商品金额", "¥${centsToYuan(subtotalCents)}", V4.ink)
                AmountRow("运费", "¥${centsToYuan(freightCents)}", V4.ink, top = 8.dp)
                // The coupon line appears only when the discount rounds to at least one cent.
                if (couponDiscount > 0) AmountRow("优惠券", "-¥${centsToYuan(couponDiscount)}", V4.red, top = 8.dp)
            }
        } }
        // 底部:实付 + 提交
        Column(Modifier.fillMaxWidth().bleedBg(V4.surface).navigationBarsPadding()) {
            Box(Modifier.fillMaxWidth().height(1.dp).bleedBg(V4.hair))
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Column {
                    Text("实付款", fontSize = 11.sp, color = V4.ink3)
                    // Amount due is goods after coupon plus freight, in cents, formatted as yuan.
                    Text("¥${centsToYuan(payCents)}", fontSize = 19.sp, color = V4.red, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                }
                Spacer(Modifier.weight(1f))
                // The button stays clickable while submitting; submit itself ignores those taps.
                Box(
                    Modifier.height(tierH(46.dp)).clip(RoundedCornerShape(999.dp)).background(shopCoralGrad)
                        .clickable { submit() }.padding(horizontal = 32.dp),
                    contentAlignment = Alignment.Center,
                ) { Text(if (submitting.value) "提交中…" else "提交订单", fontSize = 15.sp, color = Color.White, fontWeight = FontWeight.Bold) }
            }
        }
    }
}

// 优惠券选择器:可用券卡片,可选择不使用
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CouponPickSheet(
    coupons: List<MallCouponDto>,
    picked: MallCouponDto?,
    goodsCents: Long,
    onDismiss: () -> Unit,
    onPick: (MallCouponDto?) -> Unit,
) {
    // Skipping the half-expanded state opens the sheet fully in one step.
    val sheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheet,
        sheetMaxWidth = v4SheetMaxWidth(),
        containerColor = V4.bg,
    ) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp).navigationBarsPadding()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("选择优惠券", fontSize = 16.sp, color = V4.ink, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                // Highlighted in red when no coupon is picked; tapping passes null, which removes
                // the discount.
                Text("不使用", fontSize = 13.sp, color = if (picked == null) V4.red else V4.ink3,
                    modifier = Modifier.clickable { onPick(null) }.padding(6.dp))
            }
            Spacer(Modifier.height(12.dp))
            coupons.forEach { c ->
                val sel = picked?.couponId == c.couponId
                // Uses the same rounding as the screen's total, so the saving shown matches the
                // discount line: 10000 cents at 0.85 gives off = 1500.
                val off = goodsCents - Math.round(goodsCents * c.discount)
                Row(
                    Modifier.fillMaxWidth().padding(bottom = 10.dp).clip(RoundedCornerShape(12.dp))
                        .background(V4.surface).clickable { onPick(c) }.padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(c.name.ifBlank { "商城券" }, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = V4.ink)
                        Text("有效期至 ${zrExpireText(c.validTo)} · 本单立省¥${centsToYuan(off)}",
                            fontSize = 11.5.sp, color = V4.ink3, modifier = Modifier.padding(top = 4.dp))
                    }
                    Text(if (sel) "✓" else "", fontSize = 18.sp, color = V4.red, fontWeight = FontWeight.Bold)
                }
            }
            // Shown below the header only when the list is empty, so the "不使用" choice stays
            // available either way.
            if (coupons.isEmpty()) Text("暂无可用商城券", fontSize = 13.sp, color = V4.ink4, modifier = Modifier.padding(vertical = 18.dp))
        }
    }
}

/**
 * Label takes all free width, so the trailing content is pushed to the right edge.
 */
@Composable
private fun ConfirmRow(label: String, trail: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 14.sp, color = V4.ink2, modifier = Modifier.weight(1f))
        trail()
    }
}
/**
 * The label fills the row and the value is right-aligned; top adds spacing above each row after
 * the first.
 */
@Composable
private fun AmountRow(label: String, value: String, color: Color, top: Dp = 0.dp, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth().padding(top = top), verticalAlignment = Alignment.CenterVertically) {
        Text(label, fontSize = 14.sp, color = V4.ink2, modifier = Modifier.weight(1f))
        Text(value, fontSize = if (bold) 17.sp else 14.sp, color = color, fontWeight = if (bold) FontWeight.Bold else FontWeight.Medium, fontFamily = v4MonoFamily)
    }
}

// 发票选择弹窗:默认值来自上次记录(已带出,可改);清 = 不开票;填完即选用
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InvoiceSheet(
    initial: InvoiceInfo?,
    onDismiss: () -> Unit,
    onNone: () -> Unit,
    onPick: (InvoiceInfo) -> Unit,
) {
    // Opens fully expanded, like the coupon sheet, so the form fields are visible at once.
    val sheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheet,
        sheetMaxWidth = v4SheetMaxWidth(),
        containerColor = V4.bg,
    ) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp).navigationBarsPadding()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("发票信息", fontSize = 16.sp, color = V4.ink, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                // Clearing calls onNone, which sets the screen's invoice to null, meaning no
                // invoice request is sent on submit.
                Text("不开票", fontSize = 13.sp, color = V4.ink3, modifier = Modifier.clickable { onNone() }.padding(6.dp))
            }
            Spacer(Modifier.height(12.dp))
            // 上次选择已带出为默认值;保存即选用该发票
            InvoiceFormFields(initial = initial, ctaText = "确定", onSubmit = { onPick(it) })
            Text("提交订单后自动登记开票申请,支付完成后商家开具电子发票", fontSize = 11.sp, color = V4.ink4, modifier = Modifier.padding(top = 10.dp))
        }
    }
}
