/*
 * Requests TitouZhushi when titou is true, else RikeZhushi, both with time and zTime.
 */
package com.valdato.zeri.model

import com.zg.daycourse.core.RiKeResult

internal suspend fun AppViewModel.rikeZhushi(titou: Boolean, time: String, zTime: String): RiKeResult {
     return if (titou)
          netWork.TitouZhushi(time, zTime)
     else
          netWork.RikeZhushi(time, zTime)
}
