/*
 * Sends a mutable copy of the map to getZuoZaoZaoXiang and returns the response only if it reports
 * success, otherwise null.
 */
package com.valdato.zeri.model

import com.valdato.zeri.zeri.ZuoZaoZaoXiangResp

suspend fun zuoZaoZaoXiangFetch(model: AppViewModel, map: Map<String, Any>): ZuoZaoZaoXiangResp? = run {
    val resp: ZuoZaoZaoXiangResp = model.netWork.getZuoZaoZaoXiang(map.toMutableMap())
    if (resp.isSuccess()) resp else null
}
