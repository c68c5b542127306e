package com.valdato.zeri.shop

import android.app.Application
import androidx.activity.ComponentActivity
import com.valdato.zeri.testing.StubServerRule
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.v4.V4
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Cart, address, order, pay (stays unpaid), tracking and customer service through
// MallRepository against the stub server, signed in by the refreshToken the stub's SMS login hands out.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopMallTest {
    companion object {
        @ClassRule @JvmField val server = StubServerRule()
    }

    private val http = OkHttpClient()
    private fun call(url: String, json: String? = null): JSONObject = http.newCall(Request.Builder().url(url).apply {
        if (json != null) post(json.toRequestBody("application/json".toMediaType()))
    }.build()).execute().use { JSONObject(it.body!!.string()) }

    private val repo = MallRepository()
    private var product = 0

    @Before
    fun signIn() {
        val phone = "1390000" + (1000..9999).random()
        call("https://api.backend.example/zeriapi/zr/user/sms/send?phone=$phone&scene=login")
        val code = call("https://api.backend.example/__stub/sms?phone=$phone").getJSONObject("data").getString("code")
        val login = call("https://api.backend.example/zeriapi/zr/user/sms/validate?phone=$phone&smsCode=$code").getJSONObject("data")
        LoginUtils.instance.setRefreshToken(login.getString("refreshToken"))
        product = call("https://api.shop.example/__stub/add?kind=product", """{"title":"铜罗盘","price":88,"stock":9}""")
            .getJSONObject("data").getInt("id")
    }

    @Test
    fun cartTotalsFollowTheServerRows() = runBlocking {
        assertTrue(repo.mallCartAdd(product, 0, 2).isSuccess())
        val rows = repo.mallCartList().data!!.list
        assertEquals(17600L, cartSelectedTotalCents(rows, rows.map { it.cartId }.toSet()))
    }

    @Test
    fun anOrderLeftUnpaidStaysInThePendingTab() = runBlocking {
        val cartId = repo.mallCartAdd(product, 0, 1).data!!.id!!
        assertTrue(repo.mallAddressSave(null, "张三", "13800138000", "四川省", "绵阳市", "涪城区", "临园路东段 12 号", 1).isSuccess())
        val address = repo.mallAddressList().data!!.single()
        val order = repo.mallOrderCreate(address.id, cartId.toString()).data!!
        assertTrue(order.needPay)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        assertFalse(shopNativePay(activity, repo, order.orderId, "alipay"))
        val detail = repo.mallOrderDetail(order.orderId).data!!
        assertEquals(1, detail.statu)
        assertEquals(V4.red, statuColor(detail.statu))
        assertEquals(listOf(order.orderId), repo.mallOrderList("unpaid").data!!.list.map { it.orderId })
        assertFalse(repo.mallOrderTracking(order.orderId).data!!.queryOk)
    }

    @Test
    fun customerServiceEchoesTheSentMessage() = runBlocking {
        assertTrue(repo.csSend("请问几时发货").isSuccess())
        assertEquals("请问几时发货", repo.csMessages(0).data!!.messages.last { it.direction == "u2c" }.content)
    }
}
