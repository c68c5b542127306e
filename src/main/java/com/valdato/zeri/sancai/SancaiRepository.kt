/*
 * Fetches plans, places orders and reads order status through LpMembershipClient.api. Each request
 * goes through call, so a failure comes back as an ApiResult with code -1 instead of an exception.
 */
package com.valdato.zeri.sancai

import com.valdato.zeri.shop.ApiResult
import kotlinx.coroutines.CancellationException

/** 三才套餐 / 下单 / 订单状态 */
object SancaiRepository {

    /** 请求失败时返回统一的网络异常结果 */
    private suspend fun <T> call(block: suspend () -> ApiResult<T>): ApiResult<T> = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult(-1, "网络异常，请检查网络后重试")
    }

    suspend fun sancaiPlans(): List<LpPlanDto> {
        val r = call { LpMembershipClient.api.config() }
        // A failed request gives an empty list, the same as having no plans.
        if (!r.isSuccess()) return emptyList()
        return SancaiPlans.pick(r.data?.plans)
    }

    suspend fun order(sku: String, channel: String): ApiResult<LpOrderResp> =
        call { LpMembershipClient.api.order(SancaiPlans.orderFields(sku, channel, "YOUR_WECHAT_APPID")) }

    suspend fun orderStatus(no: String): ApiResult<LpOrderStatus> =
        call { LpMembershipClient.api.orderStatus(no) }
}
