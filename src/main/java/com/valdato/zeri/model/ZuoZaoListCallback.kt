/*
 * Runs the batched list fetch on the IO dispatcher and hands the callback either every day fetched
 * or null if any batch failed or threw.
 */
package com.valdato.zeri.model

import com.valdato.zeri.zeri.ZuoZaoListDay
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun zuoZaoListCallback(callBack: (List<ZuoZaoListDay>?) -> Unit, batches: List<Map<String, Any>>, model: AppViewModel) {
    val list: List<ZuoZaoListDay>? = try {
        withContext(Dispatchers.IO) { zuoZaoListBatchFetch(batches, model) }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops without calling back, rather than being
        // turned into a null result.
        throw e
    } catch (e: Throwable) {
        null
    }
    // The callback runs in the caller's context after withContext returns, not on IO.
    callBack.invoke(list)
}
