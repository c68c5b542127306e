/*
 * Renders one province row in the region picker's first list. Clicking the row runs a
 * RegionPickerChooseProvinceAction that holds the shared selected-province and selected-city
 * states.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class RegionPickerProvinceItemContent(
    private val items: List<RegionData.Province>,
    private val selProvState: MutableState<RegionData.Province?>,
    private val selCityState: MutableState<RegionData.City?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) = with(scope) {
        val p = items[index]
        PickRow(
            name = p.name,
            onClick = remember(p) {
                RegionPickerChooseProvinceAction(
                    province = p,
                    selProvState = selProvState,
                    selCityState = selCityState,
                )
            }
        )
    }
}
