/*
 * Click action for a province row; it passes the province to chooseProv together with both the
 * selected-province and selected-city states.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class RegionPickerChooseProvinceAction(
    private val province: RegionData.Province,
    private val selProvState: MutableState<RegionData.Province?>,
    private val selCityState: MutableState<RegionData.City?>
) : () -> Unit {
    override fun invoke() {
        chooseProv(selProvState = selProvState, selCityState = selCityState, p = province)
    }
}
