/*
 * Singleton of mutable fields that shop screens share to pass ids, picks and cached data; values
 * persist until overwritten, since nothing here clears them.
 */
package com.valdato.zeri.shop

import java.util.HashMap

/** 域内页面间传参（全局上下文） */
object ShopCtx {
    var catId = 0; var catName = ""
    var productId = 0
    /** 已缓存的商品详情 */
    val detailCache = HashMap<Int, ShopProductDetail>()
    /** 当前商品的卡片信息 */
    var productBrief: ShopProductCard? = null
    var orderId = 0
    var payOrderId = 0; var payUrl = ""
    var orderCartIds = ""
    var pickedAddressId = 0; var editAddress: MallAddress? = null; var invoicePrefill: MallInvoiceOrder? = null
    /** 商城首页缓存 */
    var homeCache: ShopHomeData? = null
}
