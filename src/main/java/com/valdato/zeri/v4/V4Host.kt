/*
 * Hosts the v4 pages in one composable by keeping a saveable stack of V4Route values and rendering
 * only the top entry. Pages receive a V4Nav whose push, pop and popTo lambdas edit that stack.
 * Popping the last entry or calling goLauncher calls onLeaveStage4 instead. MEMBER_CENTER is never
 * stacked and is handed to onOpenVip. Login state arrives as bootLoggedIn and is not observed
 * here.
 */
package com.valdato.zeri.v4

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdato.zeri.msg.MessageCenterScreen
import com.valdato.zeri.dist.DistCenterScreen
import com.valdato.zeri.dist.DistInviteScreen
import com.valdato.zeri.dist.DistPayeeScreen
import com.valdato.zeri.dist.DistRewardsScreen
import com.valdato.zeri.dist.DistRulesScreen
import com.valdato.zeri.dist.DistTeamScreen
import com.valdato.zeri.dist.DistWelcomeScreen
import com.valdato.zeri.dist.DistWithdrawScreen
import com.valdato.zeri.dist.DistWithdrawsScreen
import com.valdato.zeri.openvideo.TutorialDetailScreen
import com.valdato.zeri.openvideo.TutorialListScreen
import com.valdato.zeri.shensha.ZeriShenshaDetailScreen
import com.valdato.zeri.shensha.ZeriShenshaScreen
import com.valdato.zeri.shop.AddressEditScreen
import com.valdato.zeri.shop.AddressListScreen
import com.valdato.zeri.shop.CustomerServiceScreen
import com.valdato.zeri.shop.InvoiceScreen
import com.valdato.zeri.shop.MyCouponsScreen
import com.valdato.zeri.shop.OrderConfirmScreen
import com.valdato.zeri.shop.OrderDetailScreen
import com.valdato.zeri.shop.OrderListScreen
import com.valdato.zeri.shop.OrderTrackingScreen
import com.valdato.zeri.shop.ShopCartScreen
import com.valdato.zeri.shop.ShopCategoryScreen
import com.valdato.zeri.shop.ShopHomeScreen
import com.valdato.zeri.shop.ShopPayWebScreen
import com.valdato.zeri.shop.ShopProductScreen
import com.valdato.zeri.shop.ShopSearchScreen

/**
 * v4 壳：路由栈 → 页面。push 入栈、pop 出栈，栈底再 pop 即 [onLeaveStage4]（关闭宿主）。
 * MEMBER_CENTER 不在壳内，交给 [onOpenVip]；requestLogin 交给 [onOpenBindSheet]。
 */
@Composable
fun V4Host(
    initial: V4Route,
    bootLoggedIn: Boolean,
    onLeaveStage4: () -> Unit,
    onOpenVip: (V4Route) -> Unit,
    onOpenBindSheet: () -> Unit,
) {
    // The stack is saved by route name, so a rotation keeps the page that was open.
    val stack = rememberSaveable(
        saver = listSaver<SnapshotStateList<V4Route>, String>(
            save = { it.map(V4Route::name) },
            restore = { names -> mutableStateListOf(*names.map(V4Route::valueOf).toTypedArray()) },
        )
    ) { mutableStateListOf(initial) }
    // Rebuilt only when bootLoggedIn changes, and the callbacks it captures are the ones from that
    // composition. The lambdas reference the saveable stack, which keeps its identity across
    // recompositions.
    val nav = remember(bootLoggedIn) {
        // popTo removes entries until r is on top, but never goes below one entry: [A, B, C] with
        // popTo(B) gives [A, B], and popTo(X) with X absent gives [A]. Unlike pop, it never calls
        // onLeaveStage4.
        V4Nav(
            push = { r -> if (r == V4Route.MEMBER_CENTER) onOpenVip(r) else stack.add(r) },
            pop = { if (stack.size > 1) stack.removeAt(stack.lastIndex) else onLeaveStage4() },
            popTo = { r -> while (stack.size > 1 && stack.last() != r) stack.removeAt(stack.lastIndex) },
            goLauncher = onLeaveStage4,
            loggedIn = bootLoggedIn,
            requestLogin = onOpenBindSheet,
        )
    }
    // Enabled only with more than one entry, so at the bottom the system back press is not
    // consumed here and passes to the next handler rather than calling onLeaveStage4.
    BackHandler(stack.size > 1) { nav.pop() }
    // Renders only the top route; any route not listed, including MEMBER_CENTER when given as
    // initial, renders nothing.
    when (stack.last()) {
        V4Route.TUTORIAL_LIST -> TutorialListScreen(nav)
        V4Route.TUTORIAL_DETAIL -> TutorialDetailScreen(nav)
        V4Route.GOODS_LIST -> ShopHomeScreen(nav)
        V4Route.SHOP_CATEGORY -> ShopCategoryScreen(nav)
        V4Route.SHOP_PRODUCT -> ShopProductScreen(nav)
        V4Route.SHOP_SEARCH -> ShopSearchScreen(nav)
        // Discover search reuses the shop search page with tutorials included.
        V4Route.DISCOVER_SEARCH -> ShopSearchScreen(nav, withTutorials = true)
        V4Route.SHOP_CART -> ShopCartScreen(nav)
        V4Route.SHOP_ADDRESS_LIST -> AddressListScreen(nav)
        V4Route.SHOP_ADDRESS_EDIT -> AddressEditScreen(nav)
        V4Route.SHOP_ORDER_CONFIRM -> OrderConfirmScreen(nav)
        V4Route.SHOP_ORDER_LIST -> OrderListScreen(nav)
        V4Route.SHOP_ORDER_DETAIL -> OrderDetailScreen(nav)
        V4Route.SHOP_ORDER_TRACKING -> OrderTrackingScreen(nav)
        V4Route.SHOP_INVOICE -> InvoiceScreen(nav)
        V4Route.SHOP_PAY_WEB -> ShopPayWebScreen(nav)
        // The customer-service page takes only a back callback, not the whole V4Nav.
        V4Route.CUSTOMER_SERVICE -> CustomerServiceScreen(onBack = nav.pop)
        V4Route.MY_COUPONS -> MyCouponsScreen(nav)
        V4Route.SHENSHA_SETTINGS -> ZeriShenshaScreen(nav)
        V4Route.SHENSHA_DETAIL -> ZeriShenshaDetailScreen(nav)
        V4Route.MSG_LIST -> MessageCenterScreen(nav)
        V4Route.ONBOARDING -> ZrOnboardingScreen(nav)
        V4Route.DIST_CENTER -> DistCenterScreen(nav)
        V4Route.DIST_INVITE -> DistInviteScreen(nav)
        V4Route.DIST_TEAM -> DistTeamScreen(nav)
        V4Route.DIST_REWARDS -> DistRewardsScreen(nav)
        V4Route.DIST_RULES -> DistRulesScreen(nav)
        V4Route.DIST_WELCOME -> DistWelcomeScreen(nav)
        V4Route.DIST_WITHDRAW -> DistWithdrawScreen(nav)
        V4Route.DIST_PAYEE -> DistPayeeScreen(nav)
        V4Route.DIST_WITHDRAWS -> DistWithdrawsScreen(nav)
        else -> Unit
    }
}
