/*
 * Fetches each query map in order through getZuoZaoList and joins the returned days into one list,
 * keeping the order of the batches.
 */
package com.valdato.zeri.model

import com.valdato.zeri.zeri.ZuoZaoListDay
import com.valdato.zeri.zeri.ZuoZaoListResp

/**
 * An empty batches list makes no request and returns an empty list, while a throw from any batch
 * discards the days already gathered.
 */
suspend fun zuoZaoListBatchFetch(batches: List<Map<String, Any>>, model: AppViewModel): List<ZuoZaoListDay> {
    val all = mutableListOf<ZuoZaoListDay>()
    for (qMap in batches) {
        val resp: ZuoZaoListResp = model.netWork.getZuoZaoList(qMap.toMutableMap())
        // a failed response or one without days aborts the whole batch
        val days: List<ZuoZaoListDay> = (if (resp.isSuccess()) resp.days else null)
            ?: throw IllegalStateException("liebiao")
        all.addAll(days)
    }
    return all
}
