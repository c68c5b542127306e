/*
 * Runs the given suspend call, discarding both its result and any thrown exception.
 */
package com.valdato.zeri.model

suspend fun prefetchAlmanacDayCall(call: suspend () -> Any) {
    runCatching { call.invoke() }
}
