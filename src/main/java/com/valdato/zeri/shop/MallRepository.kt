/*
 * Wraps each shop backend request (cart, addresses, coupons, orders, after-sale, invoices,
 * customer service, payment) in a suspend method that returns an ApiResult instead of throwing.
 * Main-site requests go through callWww, which also rewrites that site's success code 1 to 200.
 * The payment request goes through call, which leaves codes unchanged. Both helpers run the block
 * at most twice, with a 500 ms pause after the first failure, and let coroutine cancellation pass
 * through. The home ad, ad tracking and shop text methods return a fixed code -1 result without
 * any network call.
 */
package com.valdato.zeri.shop

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * 商城数据仓库：
 *   每个方法一行 `callWww { wapi.x() }` / `call { payApi.x() }`，统一重试 1 次 + 异常兜底。
 */
class MallRepository {

    /** WWW 商城主站 API，商城核心（购物车/结算/订单/地址/跟踪/退款/评价/发票/客服） */
    private val wapi = WwwMallClient.api
    /** 商城支付 API */
    private val payApi = MallPayClient.api

    // ===== 购物车（WWW 后端）=====
    suspend fun mallCartList() = callWww { wapi.cartList() }

    /**
     * A call with only hid sends modelId 0 and num 1.
     */
    suspend fun mallCartAdd(hid: Int, modelId: Int = 0, num: Int = 1) =
        callWww { wapi.cartAdd(hid, modelId, num) }

    suspend fun mallCartUpdate(cartId: Int, num: Int) = callWww { wapi.cartUpdate(cartId, num) }

    /**
     * cartIds is one string forwarded as is; this layer neither splits nor checks it.
     */
    suspend fun mallCartRemove(cartIds: String) = callWww { wapi.cartRemove(cartIds) }

    // ===== 地址（WWW 后端）=====
    suspend fun mallAddressList() = callWww { wapi.addressList() }

    /**
     * id may be null and is forwarded unchanged, and isDefault is sent as an Int.
     */
    suspend fun mallAddressSave(
        id: Int?, name: String, tel: String, province: String, city: String, county: String,
        address: String, isDefault: Int
    ) = callWww { wapi.addressSave(id, name, tel, province, city, county, address, isDefault) }

    suspend fun mallAddressDelete(id: Int) = callWww { wapi.addressDelete(id) }

    suspend fun mallAddressDefault(id: Int) = callWww { wapi.addressSetDefault(id) }

    // ===== 优惠券（WWW 后端）=====
    /** 可领优惠券列表 */
    suspend fun mallCoupons() = callWww { wapi.coupons() }

    /** 我的优惠券 */
    suspend fun couponMine() = callWww { wapi.couponMine() }

    // ===== 订单（WWW 后端）=====
    suspend fun mallOrderCreate(addressId: Int, cartIds: String? = null, orderNote: String? = null, couponId: Long = 0L) =
        callWww { wapi.orderCreate(addressId, cartIds, orderNote, couponId) }

    /**
     * Paging defaults to page 1 with 10 items; status is passed through unvalidated.
     */
    suspend fun mallOrderList(status: String, page: Int = 1, pageSize: Int = 10) =
        callWww { wapi.orderList(status, page, pageSize) }

    suspend fun mallOrderDetail(id: Int) = callWww { wapi.orderDetail(id) }

    suspend fun mallOrderTracking(id: Int) = callWww { wapi.orderTracking(id) }

    suspend fun mallOrderDelete(id: Int) = callWww { wapi.orderDelete(id) }

    /**
     * With no reason given, an empty string is sent.
     */
    suspend fun mallOrderRefund(id: Int, reason: String = "") =
        callWww { wapi.orderRefund(id, reason) }

    // ===== 订单（订单操作 + 售后 + 评价查询）=====
    /** 确认收货 */
    suspend fun mallOrderConfirmReceive(id: Int) =
        callWww { wapi.orderConfirmReceive(id) }

    /** 提交评价（星级） */
    suspend fun mallOrderComment(id: Int, star: Int) =
        callWww { wapi.orderComment(id, star) }

    /** 退货物流回填 */
    suspend fun mallOrderReturnShip(id: Int, no: String, company: String = "") =
        callWww { wapi.orderReturnShip(id, no, company) }

    /** 中止售后（退款/退货） */
    suspend fun mallOrderRefundCancel(id: Int) =
        callWww { wapi.orderRefundCancel(id) }

    /** 商品评价列表 */
    suspend fun mallGoodComments(goodId: Int, page: Int = 1, pageSize: Int = 10, filter: String = "all") =
        callWww { wapi.goodComments(goodId, page, pageSize, filter) }

    // ===== 发票（WWW 后端）=====
    /** 可开票订单列表 */
    suspend fun mallInvoiceOrders() = callWww { wapi.invoiceOrders() }

    /** 申请开票 */
    suspend fun mallInvoiceApply(orderId: Int, type: Int, title: String,
                                 taxNo: String = "", email: String = "") =
        callWww { wapi.invoiceApply(orderId, type, title, taxNo, email) }

    /** 我的发票列表 */
    suspend fun mallInvoiceList() = callWww { wapi.invoiceList() }

    // ===== 支付 =====
    /**
     * 发起订单支付。
     */
    suspend fun mallOrderPay(orderId: Int, channel: String) =
        call { payApi.mallOrderPay(orderId, channel, "YOUR_WECHAT_APP_ID") }

    /**
     * 首页推荐位 —— 未接入，返回「未接入」结果。
     */
    suspend fun homeAd(slot: String) =
        ApiResult<HomeAdDto>(code = -1, message = "未接入")

    /**
     * 广告曝光/点击上报 —— 未接入，返回「未接入」结果。
     */
    suspend fun homeAdTrack(slot: String, action: String, from: String = "home") =
        ApiResult<HomeAdTrackDto>(code = -1, message = "未接入")

    // ===== 商城客服（WWW 后端）=====
    /** 发送消息至客服会话。 */
    suspend fun csSend(content: String) = callWww { wapi.csSend(content, "示例商店") }
    /** 客服消息增量拉取。 */
    suspend fun csMessages(since: Long) = callWww { wapi.csMessages(since) }
    /** 客服配置。 */
    suspend fun csConfig() = callWww { wapi.csConfig() }
    /** 未读计数。 */
    suspend fun csUnread() = callWww { wapi.csUnread() }.let { ApiResult(it.code, it.message, it.data?.unread) }

    /**
     * 商品详情文案 —— 未接入，返回「未接入」结果。
     */
    suspend fun shopText() = ApiResult<ShopTextDto>(code = -1, message = "未接入")

    /** 异常时自动重试 1 次，全部失败返回网络异常 */
    private suspend fun <T> call(block: suspend () -> ApiResult<T>): ApiResult<T> {
        // Two attempts at most. Any returned result ends the loop at once whatever its code, so
        // only thrown exceptions cause a retry.
        repeat(2) {
            // CancellationException is an Exception subclass, so it must be caught and rethrown
            // first. Otherwise a cancelled coroutine would be swallowed and retried.
            try { return block() } catch (e: CancellationException) { throw e } catch (e: Exception) {
                // Only the first failure (index 0) waits, so a fully failing call waits 500 ms in
                // total.
                if (it == 0) delay(500)
            }
        }
        // Reached only when both attempts threw; the exceptions themselves are discarded.
        return ApiResult(-1, "网络异常，请检查网络后重试")
    }

    /** WWW 主站：成功 code=1（业务码）→ 归一 200，其他 code 原样返回；重试规则同 call。 */
    private suspend fun <T> callWww(block: suspend () -> ApiResult<T>): ApiResult<T> {
        // Same retry loop as call; only the success-code handling differs.
        repeat(2) {
            try {
                val r = block()
                // For example, code 1 becomes a copy with code 200 and the same message and data,
                // while code 0 comes back as 0 with no retry.
                return if (r.code == 1) r.copy(code = 200) else r
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (it == 0) delay(500)
            }
        }
        // Same fallback as call, with code -1.
        return ApiResult(-1, "网络异常，请检查网络后重试")
    }
}
