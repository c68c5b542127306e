/*
 * Purchase flows of the goods shop in V4Host against the stub server: browsing to a SKU sheet and
 * the cart, adding an address through the region picker, and confirming an order that stays
 * unpaid. Products are seeded with seedProduct; where the cart must already be filled,
 * MallRepository calls do it, and confirmPageWith is the shared way to the confirm page. The
 * Compose rule runs on a StandardTestDispatcher, so coroutine work resumes only as the Compose
 * clock advances.
 */
package com.valdato.zeri.shop

import android.app.Application
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.valdato.zeri.testing.ComposeDispatcherRule
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.v4.V4Route
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Buying in the goods shop through V4Host against the stub server: browse to the cart, add an address,
// confirm and pay an order (the stand-in leaves it unpaid).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopBuyTest {
    // A queued test dispatcher: replies resume on the Compose clock (main thread), not on OkHttp's thread.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createComposeRule(StandardTestDispatcher())
    /**
     * Before each test it runs a Compose main dispatch that another test left stranded.
     */
    @get:Rule val dispatcher = ComposeDispatcherRule()

    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @Test
    fun homeCategoryProductSkuSheetAddsToTheCart() {
        shopSignIn()
        // Two SKUs with different prices and stock let the test check that the sheet's price
        // follows the choice.
        seedProduct("""{"title":"八寸铜盘罗经","summary":"三元三合两用","price":368,"market_price":420,"stock":5,"unit":"个","cate_id":8101,
            "cate_name":"罗经器具","sales":990000,"skus":[{"id":1,"name":"八寸 黑漆","price":368,"stock":5},{"id":2,"name":"十寸 朱漆","price":468,"stock":2}]}""")
        compose.openRoute(V4Route.GOODS_LIST)

        compose.waitForText("罗经器具")
        compose.onNodeWithText("罗经器具").performClick()
        compose.waitForText("八寸铜盘罗经")
        compose.onNodeWithText("八寸铜盘罗经").performClick()
        compose.waitForText("三元三合两用")
        compose.onNodeWithText("加入购物车").performClick()
        compose.waitForText("型号")
        // Picking the second SKU must switch the shown price to its 468.
        compose.onNodeWithText("十寸 朱漆").performClick()
        compose.onNodeWithText("¥468").assertExists()
        compose.onNode(hasText("加入购物车") and hasAnyAncestor(hasScrollAction())).performClick() // the sheet's, not the bar's
        compose.waitForToast("已加入购物车")

        compose.onNodeWithText("购物车").performClick()
        compose.waitForText("十寸 朱漆")
        compose.onNodeWithText("八寸铜盘罗经").assertExists()
        // One unit of the 468 SKU makes the total 468.
        compose.onNodeWithText("合计 ¥468").assertExists()
    }

    @Test
    fun aNewAddressIsSavedAndListed() {
        shopSignIn()
        compose.openRoute(V4Route.SHOP_ADDRESS_LIST)

        compose.waitForText("还没有收货地址")
        compose.onNodeWithText("新增收货地址").performClick()
        // The picker takes two picks here, 北京市 then 东城区, and the saved line shows only those two
        // before the street.
        compose.waitForText("请选择省 / 市 / 区 ›")
        compose.onNodeWithText("请选择省 / 市 / 区 ›").performClick()
        compose.waitForText("北京市")
        compose.onNodeWithText("北京市").performClick()
        compose.waitForText("东城区")
        compose.onNodeWithText("东城区").performClick()
        // Text fields in screen order: name, phone, street.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("李四")
        fields[1].performTextInput("13912345678")
        fields[2].performTextInput("东四十条 8 号")
        compose.onNodeWithText("保存").performClick()

        compose.waitForToast("已保存")
        // The first address saved is shown as the default.
        compose.waitForText("默认地址")
        compose.onNodeWithText("李四").assertExists()
        compose.onNodeWithText("13912345678").assertExists()
        compose.onNodeWithText("北京市 东城区 东四十条 8 号").assertExists()
    }

    /** Signs in, puts [count] of the product [json] in the cart with an address, and opens the confirm page from the cart. */
    private fun confirmPageWith(json: String, count: Int) {
        shopSignIn()
        val product = seedProduct(json)
        val repo = MallRepository()
        runBlocking {
            // The cart and the default address are filled in one blocking call before the route
            // opens, so the confirm page finds both.
            repo.mallCartAdd(product, 0, count)
            repo.mallAddressSave(null, "王五", "13700001111", "四川省", "成都市", "武侯区", "人民南路 4 段 1 号", 1)
        }
        compose.openRoute(V4Route.SHOP_CART)

        // (1) counts the single cart line.
        compose.waitForText("去结算(1)")
        compose.onNodeWithText("去结算(1)").performClick()
        compose.waitForText("王五 13700001111")
    }

    @Test
    fun aConfirmedOrderLeftUnpaidShowsInThePendingTabAndOpens() {
        confirmPageWith("""{"title":"择日通书 甲辰卷","price":58,"stock":20,"freight":6}""", 2)
        // 2 × 58 plus a freight of 6 makes 122.
        compose.onNodeWithText("¥122").assertExists()
        compose.onNodeWithText("提交订单").performClick()
        compose.waitForText("选择支付方式")
        // The longer 20-second wait covers the way from the pay choice back to 我的订单.
        compose.onNodeWithText("支付宝").performClick()

        compose.waitForText("我的订单", ms = 20_000)
        // [0] takes the first of the 待付款 nodes.
        compose.onAllNodesWithText("待付款")[0].performClick()
        compose.waitForText("共 2 件  实付 ")
        compose.onNodeWithText("择日通书 甲辰卷").performClick()
        compose.waitForText("去付款")
        compose.onNodeWithText("订单详情").assertExists()
        compose.onNodeWithText("待付款").assertExists()
    }

    @Test
    fun theConfirmPageCountsEveryCent() {
        confirmPageWith("""{"title":"择日通书 袖珍本","price":19.99,"stock":20,"freight":0.29}""", 1)
        // 19.99 + 0.29 must show as exactly 20.28; a total off by one cent fails this check.
        compose.onNodeWithText("¥20.28").assertExists()
    }
}
