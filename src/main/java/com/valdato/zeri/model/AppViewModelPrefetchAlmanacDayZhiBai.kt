/*
 * Delegates to netWork with the same time string and returns its result.
 */
package com.valdato.zeri.model

suspend fun AppViewModel.prefetchAlmanacDayZhiBai(time: String) =
    netWork.dayDetailByZhiBai(time)
