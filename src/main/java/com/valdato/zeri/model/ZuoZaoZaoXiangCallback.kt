/*
 * Runs the fetch on the IO dispatcher and passes the callback the response, or null when it was
 * unsuccessful or the call threw.
 */
package com.valdato.zeri.model

import com.valdato.zeri.zeri.ZuoZaoZaoXiangResp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun zuoZaoZaoXiangCallback(callBack: (ZuoZaoZaoXiangResp?) -> Unit, model: AppViewModel, map: Map<String, Any>) {
    val resp: ZuoZaoZaoXiangResp? = try {
        withContext(Dispatchers.IO) { zuoZaoZaoXiangFetch(model, map) }
    } catch (e: CancellationException) {
        // Cancellation propagates instead of producing a null callback.
        throw e
    } catch (e: Throwable) {
        null
    }
    callBack.invoke(resp)
}
