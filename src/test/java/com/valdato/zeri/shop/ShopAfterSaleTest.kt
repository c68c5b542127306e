/*
 * Follows orders after purchase, against the stub server. Each test signs in a new phone, sets up
 * state through MallRepository or /__stub calls, opens one V4Route with openRoute and drives it by
 * the text on screen. paidOrder is the shared starting point: a one-item order that the stub marks
 * as paid, whose number it returns. Text and toast waits also idle the main looper, since server
 * replies land there.
 */
package com.valdato.zeri.shop

import android.app.Application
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
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// After buying, through V4Host against the stub server: an order shipped by the operator call followed, received and
// commented on, a return asked for and called off, an invoice applied for, the coupons granted to the user.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopAfterSaleTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val dispatcher = ComposeDispatcherRule()

    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /** An order of [title] the test itself marks paid (the pay stand-in never does); returns its number. */
    private fun paidOrder(title: String): String = runBlocking {
        val repo = MallRepository()
        // A product of price 36 and stock 9 is seeded and put in the cart before the order exists.
        repo.mallCartAdd(seedProduct("""{"title":"$title","price":36,"stock":9}"""), 0, 1)
        repo.mallAddressSave(null, "赵六", "13600002222", "浙江省", "杭州市", "西湖区", "文三路 9 号", 1)
        // single() holds because a newly signed-in phone has only the address just saved; the
        // order is created for it.
        val no = repo.mallOrderCreate(repo.mallAddressList().data!!.single().id).data!!.no
        // The stub marks the order paid, so it starts in the state the after-sale actions need.
        stubCall("/__stub/paid?no=$no")
        no
    }

    @Test
    fun aReturnIsAskedForFromTheListAndCalledOffOnTheDetail() {
        shopSignIn()
        paidOrder("宣纸通书 线装")
        compose.openRoute(V4Route.SHOP_ORDER_LIST)

        compose.waitForText("申请退货")
        compose.onNodeWithText("申请退货").performClick()
        compose.onNodeWithText("提交申请").performClick()
        compose.waitForToast("退货申请已提交")
        // Waits until exactly two nodes read 退货申请中, so the new state shows in two places on the
        // list.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("退货申请中").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("宣纸通书 线装").performClick()

        compose.waitForText("取消退货")
        compose.onNodeWithText("取消退货").performClick()
        // The follow-up confirmation is accepted through its 删除 label, as it is again after 确认收货.
        compose.onNodeWithText("删除").performClick()
        compose.waitForToast("已取消退货")
        compose.waitForText("申请退货")
        // Calling off the return puts the order back to 待发货.
        compose.onNodeWithText("待发货").assertExists()
    }

    @Test
    fun aShippedOrderShowsItsTrailIsReceivedAndItsCommentIsListedOnTheProduct() {
        shopSignIn()
        // The stub ships the new order before the UI opens, so it starts as 待收货.
        stubCall("/__stub/ship?order=" + paidOrder("紫铜寻龙尺"))
        compose.openRoute(V4Route.GOODS_LIST)

        compose.waitForText("订单")
        compose.onNodeWithText("订单").performClick()
        compose.waitForText("待收货")
        // [0] takes the first of the several 待收货 nodes.
        compose.onAllNodesWithText("待收货")[0].performClick()
        compose.waitForText("查看物流")
        compose.onNodeWithText("查看物流").performClick()
        compose.waitForText("快件已发往杭州市")
        compose.onNodeWithText("顺丰速运").assertExists()
        compose.onNodeWithText("快件正在派送至西湖区文三路 9 号").assertExists()
        // ‹ goes back from the tracking page to the order detail.
        compose.onNodeWithText("‹").performClick()

        compose.waitForText("确认收货")
        compose.onNodeWithText("确认收货").performClick()
        compose.onNodeWithText("删除").performClick()
        compose.waitForToast("确认收货成功")
        compose.waitForText("评价")
        compose.onNodeWithText("评价").performClick()
        compose.onNodeWithText("提交评价").performClick()
        compose.waitForToast("评价成功")
        compose.waitForText("已评价")

        compose.onNodeWithText("‹").performClick()
        // On the goods home, the search bar is found by its full placeholder text.
        compose.waitForText("⌕  搜书籍 · 器具 · 文创")
        compose.onNodeWithText("⌕  搜书籍 · 器具 · 文创").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("紫铜寻龙尺")
        compose.onNodeWithText("搜索").performClick()
        // Matches the title but not the search field that holds the same text.
        val found = hasText("紫铜寻龙尺") and !hasSetTextAction()
        compose.waitUntil(15_000) { compose.onAllNodes(found).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(found).performClick()
        // One review rated 5.0 shows the comment posted above reached the product page.
        compose.waitForText("评价 1 · 好评 1 · 5.0 星")
    }

    @Test
    fun anInvoiceAppliedForAPaidOrderIsListedAsPending() {
        shopSignIn()
        val no = paidOrder("青花印泥盒")
        compose.openRoute(V4Route.SHOP_INVOICE)

        // Each sign-in uses a new phone, so the invoice list starts empty.
        compose.waitForText("还没有开票记录")
        compose.onNodeWithText("申请开票").performClick()
        compose.waitForText("选择要开票的订单")
        compose.onNodeWithText("青花印泥盒").performClick()
        compose.waitForText("提交开票申请")
        // Text fields in screen order: the name first, then the email.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("赵六")
        fields[1].performTextInput("zl@mail.example")
        compose.onNodeWithText("提交开票申请").performClick()

        compose.waitForText("待开票")
        compose.onNodeWithText("个人 · 赵六").assertExists()
        // The pending entry carries the number paidOrder returned.
        compose.onNodeWithText("订单 No.$no").assertExists()
    }

    @Test
    fun grantedCouponsAreListed() {
        val phone = shopSignIn()
        // Grants this phone a 0.9 coupon scoped to the mall, before the route opens.
        stubCall("/__stub/add?kind=coupon", """{"phone":"$phone","name":"好物九折券","discount":0.9,"scope":"mall","scopeLabel":"中观好物"}""")
        compose.openRoute(V4Route.MY_COUPONS)

        compose.waitForText("好物九折券")
        // The 0.9 discount is shown as 9.
        compose.onNodeWithText("9").assertExists()
        compose.onNodeWithText("长期有效").assertExists()
        compose.onNodeWithText("中观好物 · 中观好物确认订单页可选用").assertExists()
    }
}
