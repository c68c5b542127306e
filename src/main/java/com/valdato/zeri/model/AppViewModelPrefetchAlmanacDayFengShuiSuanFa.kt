/*
 * Sends the time string as is to netWork, returning its response.
 */
package com.valdato.zeri.model

suspend fun AppViewModel.prefetchAlmanacDayFengShuiSuanFa(time: String) =
    netWork.dayDetailByFengShuiSuanFa(time)
