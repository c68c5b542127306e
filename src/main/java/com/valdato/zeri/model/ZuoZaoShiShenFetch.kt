/*
 * Calls anzangXianming with two empty trailing arguments and returns the result only when it
 * reports success, otherwise null.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.RiKeResult

suspend fun zuoZaoShiShenFetch(model: AppViewModel, url: String, time: String, zTime: String): RiKeResult? = run {
    val result: RiKeResult = model.netWork.anzangXianming(url, time, zTime, "", "")
    if (result.isSuccess()) result else null
}
