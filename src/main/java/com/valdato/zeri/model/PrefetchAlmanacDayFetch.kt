/*
 * Passes a mutable copy of the query map to selectDayListDetailContent and returns its result.
 */
package com.valdato.zeri.model

suspend fun prefetchAlmanacDayFetch(model: AppViewModel, qMap: Map<String, Any>) = model.netWork.selectDayListDetailContent(qMap.toMutableMap())
