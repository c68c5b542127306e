/*
 * Forwards time directly to the matching netWork request and returns its result.
 */
package com.valdato.zeri.model

suspend fun AppViewModel.prefetchAlmanacDayKunMing(time: String) =
    netWork.dayDetailByKunMing(time)
