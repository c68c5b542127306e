/*
 * Runs the ZuoZaoChiYanDays request on Dispatchers.IO and hands the result to callBack.
 */
package com.valdato.zeri.model

import com.valdato.zeri.zeri.ZuoZaoChiYanDaysResp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AppViewModel.getZuoZaoChiYanDays(callBack: (ZuoZaoChiYanDaysResp?) -> Unit, map: Map<String, Any>) {
    val result = try {
        withContext(Dispatchers.IO) { netWork.getZuoZaoChiYanDays(map.toMutableMap()) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }
    // Unsuccessful responses also reach callBack as null.
    callBack(result?.takeIf { it?.isSuccess() == true })
}
