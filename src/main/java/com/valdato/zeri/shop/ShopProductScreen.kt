/*
 * Shows one product's detail and lets the user add it to the cart or buy it now. The product id
 * comes from ShopCtx. A cached detail is shown at once while a fresh one loads, and a comment
 * summary is fetched beside it. The bottom bar's buttons open SkuSheet in add or buy mode after a
 * login check. The sheet's choice goes to confirm, which adds the SKU to the cart and then either
 * toasts or jumps to order confirmation with that cart row.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import kotlinx.coroutines.launch

/** 商品详情（SHOP_PRODUCT）：读 ShopCtx.productId；选型走 [SkuSheet]，加购或立即购买。 */
@Composable
fun ShopProductScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { ShopRepository() }
    val mall = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    // The id is read from ShopCtx on every recomposition; the keyed effect below refetches when it
    // changes.
    val id = ShopCtx.productId
    // The cache seeds the detail, so a product seen before draws without a loading state.
    var detail by remember { mutableStateOf(ShopCtx.detailCache[id]) }
    var error by remember { mutableStateOf(false) }
    var sheet by remember { mutableStateOf<SkuSheetMode?>(null) }
    var summary by remember { mutableStateOf<GoodCommentsSummary?>(null) }

    fun load() = scope.launch {
        error = false
        val r = repo.product(id)
        val d = r.data
        // A failed refresh is an error only when nothing is cached; otherwise the cached detail
        // stays on screen silently.
        if (r.ok && d != null) { detail = d; ShopCtx.detailCache[id] = d } else if (detail == null) error = true
    }
    LaunchedEffect(id) {
        // load() launches its own coroutine, so the summary request below starts without waiting
        // for the detail.
        load()
        // pageSize 1 is enough because only the summary part of the reply is used.
        summary = mall.mallGoodComments(id, pageSize = 1).data?.summary
    }

    fun confirm(mode: SkuSheetMode, skuId: Int, num: Int) = scope.launch {
        // The sheet is closed before the request, so it does not stay open while waiting.
        sheet = null
        val r = mall.mallCartAdd(id, skuId, num)
        // The server message is shown when non-blank, otherwise a fixed fallback.
        if (!r.isSuccess()) { toast(ctx, r.message.ifBlank { "加入失败" }); return@launch }
        if (mode == SkuSheetMode.ADD) toast(ctx, "已加入购物车")
        else { ShopCtx.orderCartIds = r.data?.id?.toString().orEmpty(); ShopCtx.pickedAddressId = 0; nav.push(V4Route.SHOP_ORDER_CONFIRM) }
    }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        // The brief's title is used when present, falling back to the route title.
        ShopBackBar(ShopCtx.productBrief?.title ?: V4Route.SHOP_PRODUCT.title, nav)
        val d = detail
        when {
            // Error shows only with no detail; a null detail without an error means the first load
            // is still running.
            d == null && error -> ShopErrorRetry { load() }
            d == null -> ShopCenter { ShopLoading() }
            else -> {
                LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                    item {
                        // With no images, one slide is built from the brief's thumbnail, which may
                        // itself be an empty string.
                        val imgs = d.images.ifEmpty { listOf(ShopCtx.productBrief?.thumbnail.orEmpty()) }
                        LazyRow { items(imgs.size) { i -> ShopImg(imgs[i], Modifier.fillParentMaxWidth().aspectRatio(1f), 0) } }
                    }
                    item {
                        Column(Modifier.fillMaxWidth().padding(16.dp)) {
                            Row(verticalAlignment = Alignment.Bottom) {
                                Text("¥" + money(d.price), color = V4.red, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                                // The struck-through price shows only when the market price is
                                // strictly higher.
                                if (d.marketPrice > d.price) Text("¥" + money(d.marketPrice), Modifier.padding(start = 8.dp, bottom = 3.dp),
                                    color = V4.ink4, fontSize = 12.sp, textDecoration = TextDecoration.LineThrough)
                                Box(Modifier.weight(1f))
                                if (d.sales > 0) Text("已售 " + salesText(d.sales), color = V4.ink4, fontSize = 12.sp)
                            }
                            Text(d.title, Modifier.padding(top = 8.dp), color = V4.ink, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
                            if (d.summary.isNotBlank()) Text(d.summary, Modifier.padding(top = 6.dp), color = V4.ink3, fontSize = 13.sp)
                            val facts = listOf("规格" to d.spec, "产地" to d.origin, "分类" to d.cateName, "品牌" to d.brandName,
                                "运费" to if (d.freight > 0) "¥" + money(d.freight) else "包邮").filter { it.second.isNotBlank() }
                            facts.forEach { (k, v) ->
                                Row(Modifier.padding(top = 8.dp)) {
                                    Text(k, Modifier.padding(end = 16.dp), color = V4.ink3, fontSize = 13.sp)
                                    Text(v, color = V4.ink, fontSize = 13.sp)
                                }
                            }
                            // The review line shows only when at least one review exists.
                            summary?.takeIf { it.count > 0 }?.let {
                                Text("评价 ${it.count} · 好评 ${it.goodCount} · ${it.avgStar} 星", Modifier.padding(top = 10.dp), color = V4.ink2, fontSize = 13.sp)
                            }
                            // The HTML body is flattened to plain text in compact mode, so markup
                            // and images are not rendered.
                            if (d.content.isNotBlank()) Text(HtmlCompat.fromHtml(d.content, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                                Modifier.padding(top = 14.dp), color = V4.ink2, fontSize = 14.sp, lineHeight = 22.sp)
                        }
                    }
                }
                Row(Modifier.fillMaxWidth().bleedBg(V4.surface).navigationBarsPadding().padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    BarText("客服") { nav.push(V4Route.CUSTOMER_SERVICE) }
                    // The cart needs a login; a logged-out tap asks for one instead.
                    BarText("购物车") { if (nav.loggedIn) nav.push(V4Route.SHOP_CART) else nav.requestLogin() }
                    BuyBtn("加入购物车", shopInkOnGold, Modifier.weight(1f).background(shopGoldGrad)) {
                        if (nav.loggedIn) sheet = SkuSheetMode.ADD else nav.requestLogin()
                    }
                    BuyBtn("立即购买", Color.White, Modifier.weight(1f).background(shopCoralGrad)) {
                        if (nav.loggedIn) sheet = SkuSheetMode.BUY else nav.requestLogin()
                    }
                }
                // The sheet draws whenever a mode is set. Its confirm captures that mode, so the
                // same sheet serves both add and buy.
                sheet?.let { mode -> SkuSheet(d, mode, onDismiss = { sheet = null }) { skuId, num -> confirm(mode, skuId, num) } }
            }
        }
    }
}

@Composable
private fun BarText(label: String, onClick: () -> Unit) {
    Text(label, Modifier.clickable { onClick() }.padding(horizontal = 10.dp, vertical = 12.dp), color = V4.ink2, fontSize = 13.sp)
}

@Composable
private fun BuyBtn(label: String, color: Color, modifier: Modifier, onClick: () -> Unit) {
    // Padding comes before the clip and the caller's modifier, so the gradient background is
    // clipped to the pill and the gap stays outside.
    Box(Modifier.padding(start = 8.dp).height(44.dp).clip(RoundedCornerShape(999.dp)).then(modifier).clickable { onClick() },
        contentAlignment = Alignment.Center) { Text(label, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold) }
}
