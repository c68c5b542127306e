/*
 * Runs the result fetch on the IO dispatcher and passes the callback its result, or null when the
 * response reports failure or anything throws.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.RiKeResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun zuoZaoShiShenCallback(callBack: (RiKeResult?) -> Unit, model: AppViewModel, url: String, time: String, zTime: String) {
    val result: RiKeResult? = try {
        withContext(Dispatchers.IO) { zuoZaoShiShenFetch(model, url, time, zTime) }
    } catch (e: CancellationException) {
        // Rethrowing cancellation stops the callback from running with null when the coroutine is
        // cancelled.
        throw e
    } catch (e: Throwable) {
        null
    }
    callBack.invoke(result)
}
