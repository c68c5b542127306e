/*
 * Writes mo = api into the caller's own map, replacing any earlier value, then sends it.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.IBaseResponse

suspend fun AppViewModel.selectDayByType(map: HashMap<String, Any>): IBaseResponse<String> {
    map["mo"] = "api"
    return netWork.selectDayByType(map)
}
