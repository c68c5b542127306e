/*
 * Shows the signed-in user's coupons with status "available" as a scrolling list of cards, or a
 * login prompt, spinner or empty message. A one-time effect fetches coupons through
 * MallRepository, filters them and clears the loading flag. The when block then picks what to
 * render from nav.loggedIn, the loading flag and the list. Each card formats the discount, a
 * title, the expiry and a scope line that couponScopeLine builds from couponUsageHint.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valdato.zeri.ui.scale.capSp
import com.valdato.zeri.v4.V4
import com.valdato.zeri.v4.V4Nav
import com.valdato.zeri.v4.v4MonoFamily
import com.valdato.zeri.v4.v4SerifFamily
import com.valdato.zeri.v4.zrExpireText

/**
 * 我的优惠券 —— 只展示可用（available）。
 */
@Composable
fun MyCouponsScreen(nav: V4Nav) {
    val repository = remember { MallRepository() }
    val loading = remember { mutableStateOf(true) }
    /** 优惠券列表 */
    val list = remember { mutableStateOf<List<WwwMineCouponDto>>(emptyList()) }

    // Keyed on Unit, so the fetch runs once each time the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        // Without a login nothing is fetched, but loading must still be cleared, or the login
        // branch would be the only thing keeping the spinner hidden.
        if (!nav.loggedIn) {
            loading.value = false
            return@LaunchedEffect
        }
        val r = repository.couponMine()
        // A null data field counts as an empty list, and only entries whose status equals
        // "available" exactly are kept.
        list.value = (r.data ?: emptyList<WwwMineCouponDto>()).filter { it.status == "available" }
        loading.value = false
    }

    Column(Modifier.fillMaxSize().background(V4.bg)) {
        ShopBackBar("我的优惠券") { nav.pop() }
        when {
            // The order of branches matters: the list starts empty, so loading is checked before
            // emptiness to keep the empty message from flashing during the fetch.
            !nav.loggedIn -> ShopLoginRequired(nav)
            loading.value -> ShopCenter { CircularProgressIndicator(color = V4.red, modifier = Modifier.size(28.dp)) }
            list.value.isEmpty() -> Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) { ShopEmpty("还没有可用的优惠券") }
            else -> LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(12.dp)) {
                val coupons = list.value
                // couponId keys keep each card's identity stable, and they must be unique in the
                // list because LazyColumn rejects duplicate keys.
                items(coupons, key = { it.couponId }) { CouponCard(it) }
                item(content = MyCouponsScreenLambdas.lambda_2)
            }
        }
    }
}

/** 单张优惠券 */
@Composable
private fun CouponCard(c: WwwMineCouponDto) {
    Row(Modifier.fillMaxWidth().padding(bottom = 12.dp).clip(RoundedCornerShape(14.dp)).background(V4.surface).border(1.dp, V4.hair, RoundedCornerShape(14.dp)).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.width(86.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(fmtDiscount(c.discount), color = V4.red, fontSize = capSp(26f, 1.2f), fontWeight = FontWeight.Bold, fontFamily = v4MonoFamily)
            Text("折", color = V4.red, fontSize = capSp(11f, 1.2f))
        }
        Box(Modifier.width(1.dp).height(44.dp).background(V4.hair))
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            // A blank name falls back to scope label plus discount, for example an empty label and
            // 0.8 gives "通用8折券".
            val title = if (c.name.isBlank()) "${c.scopeLabel.ifBlank { "通用" }}${fmtDiscount(c.discount)}折券" else c.name
            Text(title, color = V4.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = v4SerifFamily)
            Spacer(Modifier.height(5.dp))
            Text(
                if (c.validTo.isBlank()) "长期有效" else "有效期至 ${zrExpireText(c.validTo)}",
                color = V4.ink3, fontSize = 11.5.sp, fontFamily = v4MonoFamily,
            )
            // When both parts are empty the line and its spacer are skipped, so the card stays two
            // lines tall.
            val scopeLine = couponScopeLine(c.scopeLabel, c.scope)
            if (scopeLine.isNotEmpty()) {
                Spacer(Modifier.height(3.dp))
                Text(scopeLine, color = V4.ink4, fontSize = 11.sp)
            }
        }
    }
}

/** 可用场景提示。 */
fun couponUsageHint(scope: String): String = when (scope) {
    "zr_member", "all" -> "会员页购买可选用"
    "mall" -> "中观好物确认订单页可选用"
    "gx_member", "sc_member", "member" -> "其他 App 购买可用"
    else -> ""
}

/** 优惠券第二行：范围标签 + 可用场景，空项略去。 */
fun couponScopeLine(scopeLabel: String, scope: String): String {
    // Empty parts are dropped before joining, so a blank label with scope "mall" yields only the
    // hint and no separator.
    return listOf(scopeLabel.trim(), couponUsageHint(scope))
        .filter { it.isNotEmpty() }
        .joinToString(" · ")
}

/** 折扣展示：0.8 → "8"；0.95 → "9.5"。 */
private fun fmtDiscount(d: Double): String {
    // The fraction is scaled to tenths: 0.8 becomes 8.0, which prints as "8", and 0.95 becomes
    // 9.5, which prints as "9.5" with one decimal.
    val v = d * 10
    return if (v % 1.0 == 0.0) v.toInt().toString() else "%.1f".format(v)
}
