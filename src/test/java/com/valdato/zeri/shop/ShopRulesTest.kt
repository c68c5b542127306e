/*
 * Plain checks of the shop's pure rules, without UI or server: cart totals in cents, SKU defaults
 * and quantity caps, and parsing a pasted address against the region data loaded from the app.
 */
package com.valdato.zeri.shop

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopRulesTest {
    @Test
    fun cartChargesSelectedSubtotalsAndTheHighestFreight() {
        val cart = listOf(
            MallCartItem(cartId = 1, freight = 6.0, subtotal = "12.34"),
            MallCartItem(cartId = 2, freight = 8.5, subtotal = "20"),
            MallCartItem(cartId = 3, freight = 30.0, subtotal = "99"),
        )
        // Only carts 1 and 2 are selected: 1234 + 2000 = 3234 cents; cart 3's 99 is left out.
        assertEquals(3234L, cartSelectedTotalCents(cart, setOf(1, 2)))
        // Freight is the highest among selected items, 8.5 yuan or 850 cents, not their sum and
        // not cart 3's 30.
        assertEquals(850L, cartSelectedFreightCents(cart, setOf(1, 2)))
        assertEquals("32.34", centsToYuan(3234))
    }

    @Test
    fun skuSheetStartsOnTheFirstSkuInStockAndCapsTheQuantity() {
        val skus = listOf(ShopSku(id = 1, stock = 0, price = 9.0), ShopSku(id = 2, stock = 10, price = 5.0), ShopSku(id = 3, stock = 2, price = 3.0))
        // Index 1 is the first SKU with stock; SKU 1 has none.
        assertEquals(1, defaultSkuIndex(skus))
        // The lowest price is 3.0, on id 3, whatever the stock or list order.
        assertEquals(3, minPriceSku(skus)?.id)
        // Both results fit the smaller of stock and 3: 10 against 3 gives 3, and 0 against 3 gives
        // 0.
        assertEquals(3, skuMaxNum(skus[1].stock, 3))
        assertEquals(0, skuMaxNum(skus[0].stock, 3))
    }

    @Test
    fun pastedAddressIsParsedAgainstTheShippedRegionData() = runBlocking {
        val regions = RegionData.load(ApplicationProvider.getApplicationContext<Application>())
        // Dashes in the phone are dropped, and the short province, city and district names become
        // full names from the region data.
        val p = RegionData.parseAddress("张三 138-0013-8000 四川绵阳涪城 临园路东段 12 号", regions)
        assertEquals(RegionData.ParsedAddress("张三", "13800138000", "四川省", "绵阳市", "涪城区", "临园路东段 12 号"), p)
        // For an address that starts with a municipality, city comes back empty.
        assertEquals("", RegionData.parseAddress("北京市东城区东华门大街 1 号", regions).city)
    }
}
