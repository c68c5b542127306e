package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdato.zeri.ui.scale.bleedBg
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.V4Route
import com.valdato.zeri.v4.v4MonoFamily
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 购物车（SHOP_CART）：勾选、改数量、删除，勾选项去结算。 */
@Composable
fun ShopCartScreen(nav: V4Nav) {
    val ctx = LocalContext.current
    val repo = remember { MallRepository() }
    val scope = rememberCoroutineScope()
    val cart = remember { mutableStateListOf<MallCartItem>() }
    val selected = remember { mutableStateListOf<Int>() }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    val confirmRemove = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) { if (nav.loggedIn) loadCart(scope, repo, cart, selected, loading, error) else loading.value = false }

    val sel = selected.toSet()
    val totalCents = cartSelectedTotalCents(cart, sel) + cartSelectedFreightCents(cart, sel)
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(V4.bg)) {
            ShopBackBar(V4Route.SHOP_CART.title, nav)
            when {
                !nav.loggedIn -> ShopLoginRequired(nav)
                loading.value -> ShopCenter(CartScreenLambdas.lambda_1)
                error.value -> ShopErrorRetry { loadCart(scope, repo, cart, selected, loading, error) }
                cart.isEmpty() -> ShopEmpty("购物车空空如也")
                else -> {
                    LazyColumn(Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(12.dp)) {
                        val rows = CartItemContent(cart.toList(), selected, ctx, scope, repo, cart, loading, error)
                        items(cart.size, key = CartItemKey({ it.cartId }, cart), contentType = CartItemContentType(CartNoContentType, cart)) { i -> rows(this, i) }
                    }
                    Row(Modifier.fillMaxWidth().bleedBg(V4.surface).navigationBarsPadding().padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        val all = sel.size == cart.size
                        Text(if (all) "✓ 全选" else "全选", Modifier.clickable { selected.clear(); if (!all) selected.addAll(cart.map { it.cartId }) },
                            color = if (all) V4.red else V4.ink2, fontSize = 13.sp)
                        Text("删除", Modifier.clickable(enabled = sel.isNotEmpty()) { confirmRemove.value = true }.padding(start = 16.dp),
                            color = V4.ink3, fontSize = 13.sp)
                        Spacer(Modifier.weight(1f))
                        Column(horizontalAlignment = Alignment.End) {
                            Text("合计 ¥" + centsToYuan(totalCents), color = V4.red, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
                            Text("运费 ¥" + centsToYuan(cartSelectedFreightCents(cart, sel)), color = V4.ink4, fontSize = 11.sp)
                        }
                        Box(Modifier.padding(start = 12.dp).height(44.dp).clip(RoundedCornerShape(999.dp))
                            .background(if (sel.isEmpty()) V4.hair else V4.red)
                            .clickable(enabled = sel.isNotEmpty()) {
                                ShopCtx.orderCartIds = cart.filter { it.cartId in sel }.joinToString(",") { it.cartId.toString() }
                                nav.push(V4Route.SHOP_ORDER_CONFIRM)
                            }.padding(horizontal = 24.dp), contentAlignment = Alignment.Center) {
                            Text("去结算(${sel.size})", color = if (sel.isEmpty()) V4.ink3 else Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
        if (confirmRemove.value) {
            ShopConfirmDialog("删除商品", "确认从购物车删除选中的 ${sel.size} 件商品?", onConfirm = {
                confirmRemove.value = false
                scope.launch {
                    val r = repo.mallCartRemove(sel.joinToString(","))
                    if (r.isSuccess()) loadCart(scope, repo, cart, selected, loading, error) else toast(ctx, r.message.ifBlank { "删除失败" })
                }
            }, onDismiss = { confirmRemove.value = false })
        }
    }
}

/** 拉购物车；首次加载默认全选，之后保留仍在车里的勾选。 */
internal fun loadCart(
    scope: CoroutineScope, repo: MallRepository, cart: SnapshotStateList<MallCartItem>, selected: SnapshotStateList<Int>,
    loading: MutableState<Boolean>, error: MutableState<Boolean>,
) = scope.launch {
    val first = cart.isEmpty()
    if (first) { loading.value = true; error.value = false }
    val r = repo.mallCartList()
    val list = r.data?.list
    if (r.isSuccess() && list != null) {
        cart.clear(); cart.addAll(list)
        val keep = if (first) list.map { it.cartId } else selected.filter { id -> list.any { it.cartId == id } }
        selected.clear(); selected.addAll(keep)
    } else if (first) error.value = true
    loading.value = false
}

/** 改数量：低于 1 或超库存不发请求；成功后重拉，金额以服务端为准。 */
internal fun setNum(
    context: Context, scope: CoroutineScope, repo: MallRepository, cartItems: SnapshotStateList<MallCartItem>,
    selected: SnapshotStateList<Int>, loading: MutableState<Boolean>, error: MutableState<Boolean>, item: MallCartItem, num: Int,
) {
    if (num < 1) return
    if (num > item.stock) { toast(context, "库存不足"); return }
    scope.launch {
        val r = repo.mallCartUpdate(item.cartId, num)
        if (r.isSuccess()) loadCart(scope, repo, cartItems, selected, loading, error) else toast(context, r.message.ifBlank { "修改失败" })
    }
}
