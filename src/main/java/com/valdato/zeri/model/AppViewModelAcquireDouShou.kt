/*
 * Sends map unchanged to netWork.getDouShouYinZhai when isYinZhai is true, otherwise to
 * getDouShouYangZhai.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.DouShouResult

internal suspend fun AppViewModel.acquireDouShou(isYinZhai: Boolean, map: MutableMap<String, Any>): DouShouResult {
    return if (isYinZhai)
        netWork.getDouShouYinZhai(map)
    else
        netWork.getDouShouYangZhai(map)
}
