package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.R
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 商城首页（GOODS_LIST）：搜索条、推荐位、分类、精选。 */
@Composable
fun ShopHomeScreen(nav: V4Nav) {
    val repo = remember { ShopRepository() }
    val adRepo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    val data = remember { mutableStateOf(ShopCtx.homeCache ?: ShopHomeData()) }
    val ad = remember { mutableStateOf<HomeAdDto?>(null) }
    val hasCoupon = remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(ShopCtx.homeCache == null) }
    var error by remember { mutableStateOf(false) }

    fun load() = scope.launch {
        if (ShopCtx.homeCache == null) { loading = true; error = false }
        val r = repo.home()
        val d = r.data
        if (r.ok && d != null) { data.value = d; ShopCtx.homeCache = d } else if (ShopCtx.homeCache == null) error = true
        loading = false
    }
    LaunchedEffect(Unit) {
        load()
        ad.value = adRepo.homeAd("shop_banner").data?.takeIf { it.enabled }
        if (nav.loggedIn) hasCoupon.value = adRepo.couponMine().data.orEmpty().any { it.status == "available" }
    }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { ShopBackBar(V4Route.GOODS_LIST.title, nav) }
            ShopTopIcon("订单") { if (nav.loggedIn) nav.push(V4Route.SHOP_ORDER_LIST) else nav.requestLogin() }
            Box(Modifier.size(44.dp).clickable { if (nav.loggedIn) nav.push(V4Route.SHOP_CART) else nav.requestLogin() }, contentAlignment = Alignment.Center) {
                Icon(painterResource(R.drawable.ic_disc_q_goods), "购物车", Modifier.size(22.dp), tint = V4.ink2)
            }
        }
        when {
            loading -> ShopCenter { ShopLoading() }
            error -> ShopErrorRetry { load() }
            else -> LazyColumn(Modifier.weight(1f).fillMaxWidth(),
                content = ShopHomeLazyContent(data.value.categories, data.value.featured, nav, hasCoupon, scope, adRepo, data, ad))
        }
    }
}

@Composable
private fun ShopTopIcon(label: String, onClick: () -> Unit) {
    Text(label, Modifier.clickable { onClick() }.padding(horizontal = 10.dp, vertical = 10.dp), color = V4.ink2, fontSize = 14.sp)
}

internal fun shopHomeScreenContent(
    cats: List<ShopCategory>, featured: List<ShopProductCard>, nav: V4Nav, hasCouponState: MutableState<Boolean>,
    scope: CoroutineScope, adRepo: MallRepository, dataState: MutableState<ShopHomeData>, extraState: MutableState<*>,
    lazyScope: LazyListScope,
) = with(lazyScope) {
    item { ShopSearchBarItem(nav)(this) }
    (extraState.value as? HomeAdDto)?.let { a -> item { AdBannerItem(a, scope, adRepo, nav, dataState)(this) } }
    if (cats.isNotEmpty()) item { CategoryRowItem(cats, nav)(this) }
    if (featured.isNotEmpty()) {
        item { FeaturedBannerItem(featured, nav, dataState)(this) }
        item { with(ShopFeaturedHeaderItem(nav)) { invoke() } }
        val rows = featured.drop(1).chunked(2)
        items(rows.size) { i -> with(ShopGridRowItem(rows, nav, dataState)) { invoke(i) } }
    }
    item { Spacer(Modifier.height(24.dp)) }
}

@Composable
fun ShopSearchBar(nav: V4Nav) {
    Box(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).height(42.dp).clip(RoundedCornerShape(999.dp))
            .background(V4.surface).clickable { nav.push(V4Route.SHOP_SEARCH) }.padding(horizontal = 18.dp),
        contentAlignment = Alignment.CenterStart,
    ) { Text("⌕  搜书籍 · 器具 · 文创", color = V4.ink4, fontSize = 14.sp) }
}

@Composable
fun ShopCategoryRow(cats: List<ShopCategory>, onClick: (ShopCategory) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        cats.forEach { c ->
            Column(Modifier.width(72.dp).clip(RoundedCornerShape(12.dp)).clickable { onClick(c) }.padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(painterResource(catIconRes(c.id)), null, Modifier.size(30.dp), tint = V4.gold2)
                Text(c.name, Modifier.padding(top = 6.dp), color = V4.ink2, fontSize = 12.sp, maxLines = 1)
            }
        }
    }
}

internal fun openCategory(nav: V4Nav, c: ShopCategory) {
    ShopCtx.catId = c.id; ShopCtx.catName = c.name
    nav.push(V4Route.SHOP_CATEGORY)
}

/** 首页「全部」：不限分类的列表。 */
internal fun openAllProducts(nav: V4Nav) {
    ShopCtx.catId = 0; ShopCtx.catName = "全部好物"
    nav.push(V4Route.SHOP_CATEGORY)
}

internal fun openProduct(nav: V4Nav, dataState: MutableState<ShopHomeData>, id: Int) {
    ShopCtx.productId = id
    ShopCtx.productBrief = dataState.value.featured.firstOrNull { it.id == id }
    nav.push(V4Route.SHOP_PRODUCT)
}

@Composable
fun ShopBannerCard(p: ShopProductCard, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).clip(RoundedCornerShape(16.dp)).clickable { onClick() }) {
        ShopImg(p.thumbnail, Modifier.fillMaxWidth().aspectRatio(2f), 16)
        Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().background(shopPanel.copy(alpha = 0.78f)).padding(14.dp)) {
            Text(p.title, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily, maxLines = 1)
            Text("¥" + money(p.price), color = shopGold1, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
        }
    }
}

@Composable
fun ShopFeaturedHeader(onMore: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("精选好物", Modifier.weight(1f), color = V4.ink, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
        Text("全部 ›", Modifier.clickable { onMore() }, color = V4.ink3, fontSize = 13.sp)
    }
}

@Composable
fun ShopGridCard(p: ShopProductCard, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(V4.surface).clickable { onClick() }) {
        ShopImg(p.thumbnail, Modifier.fillMaxWidth().aspectRatio(1f), 0)
        Column(Modifier.padding(10.dp)) {
            Text(p.title, color = V4.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Row(Modifier.padding(top = 6.dp), verticalAlignment = Alignment.Bottom) {
                Text("¥" + money(p.price), color = V4.red, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                Spacer(Modifier.weight(1f))
                if (p.sales > 0) Text("已售 " + salesText(p.sales), color = V4.ink4, fontSize = 11.sp)
            }
        }
    }
}

@Composable
fun ShopAdBannerCard(ad: HomeAdDto, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clip(RoundedCornerShape(14.dp)).background(shopPanel)
        .clickable { onClick() }.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        ShopImg(ad.image, Modifier.size(64.dp), 10)
        Column(Modifier.padding(start = 12.dp).weight(1f)) {
            if (ad.kicker.isNotBlank()) Text(ad.kicker, color = shopGold1, fontSize = 11.sp)
            Text(ad.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            if (ad.spec.isNotBlank()) Text(ad.spec, color = Color.White.copy(.6f), fontSize = 11.sp, maxLines = 1)
        }
        Text("¥" + ad.price + ad.priceSuffix, color = shopGold1, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
    }
}
