/*
 * Puts mo = "api" into the caller's map, overwriting any earlier mo, then requests dayDetailByq
 * with it.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.DayResultQ
import com.zg.daycourse.core.IBaseResponse

internal suspend fun AppViewModel.dayDetailByq(map: HashMap<String, Any>): IBaseResponse<DayResultQ> {
    map["mo"] = "api"
    return netWork.dayDetailByq(map)
}
