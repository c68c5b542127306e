/*
 * Renders one city pick row for a lazy-list index, passing the city name and a selection object
 * built from the province, the city and the shared selected-city state.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class CityItemContent(
    private val items: List<RegionData.City>,
    private val province: RegionData.Province,
    private val selCity: MutableState<RegionData.City?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on province and item, so recomposition reuses the same CitySelect.
        PickRow(item.name, select = remember(province, item) { CitySelect(province, item, selCity) })
    }
}
