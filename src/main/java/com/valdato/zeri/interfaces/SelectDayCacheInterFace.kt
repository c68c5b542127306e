/*
 * Gives implementers a default saveCaseCache that passes both category strings and all three view
 * lists to a new SelectDayCacheEnforce on each call.
 */
package com.valdato.zeri.interfaces

import com.valdato.zeri.enforce.SelectDayCacheEnforce
import com.valdato.zeri.view.SelectTimeView

interface SelectDayCacheInterFace {
    /**
     * destinyList defaults to empty, so callers without destiny rows can leave it out.
     */
    fun saveCaseCache(
        useALargeCategory: String?,
        useSmallCategory: String?,
        fixedIncreasesList: MutableList<SelectTimeView>,
        dynamicList: MutableList<SelectTimeView>,
        destinyList: List<SelectTimeView> = emptyList(),
    ) {
        SelectDayCacheEnforce()
            .saveCaseCache(useALargeCategory, useSmallCategory, fixedIncreasesList, dynamicList, destinyList)
    }
}
