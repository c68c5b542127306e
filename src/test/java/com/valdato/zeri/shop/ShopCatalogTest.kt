package com.valdato.zeri.shop

import android.app.Application
import com.valdato.zeri.testing.StubServerRule
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Category and search through ShopRepository against the stub server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopCatalogTest {
    companion object {
        @ClassRule @JvmField val server = StubServerRule()
    }

    @Test
    fun searchAndCategoryListTheSameProduct() = runBlocking {
        val json = """{"title":"铜罗盘 检索样品","summary":"三元","price":88,"market_price":99,"cate_id":71,"sales":12000}"""
        OkHttpClient().newCall(Request.Builder().url("https://api.shop.example/__stub/add?kind=product")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val repo = ShopRepository()
        val found = repo.search("检索样品")
        assertTrue(found.ok)
        val card = found.data!!.list.single()
        assertEquals(card.id, repo.category(71).data!!.list.single().id)
        assertEquals("1.2万", salesText(card.sales))
    }
}
