/*
 * Builds an order request map and sends it via netWork.acquireOrder.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.IBaseResponse
import com.valdato.zeri.entity.WeChatOrderBean

// 下单
internal suspend fun AppViewModel.acquireOrder(amount: String, mealId: Int, payType: String, couponId: Int): IBaseResponse<WeChatOrderBean> {
    val map = mutableMapOf<String, Any>("amount" to amount, "mealId" to mealId, "payType" to payType)
    // A zero or negative couponId omits the key, leaving only amount, mealId and payType.
    if (couponId > 0)
        map["couponId"] = couponId
    return netWork.acquireOrder(map)
}
