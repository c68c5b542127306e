/*
 * Click action that passes a chosen city and its province to pickCity, which updates the
 * selected-city state.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class RegionPickerChooseCityAction(
    private val province: RegionData.Province,
    private val city: RegionData.City,
    private val selCityState: MutableState<RegionData.City?>
) : () -> Unit {
    override fun invoke() {
        pickCity(selCityState = selCityState, province = province, city = city)
    }
}
