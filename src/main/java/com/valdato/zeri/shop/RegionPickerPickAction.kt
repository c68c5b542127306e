/*
 * Click action that reports the province, city and area names to onPick. A city that
 * RegionData.isPassthroughCity accepts is sent as an empty string.
 */
package com.valdato.zeri.shop

internal class RegionPickerPickAction(
    private val onPick: (String, String, String) -> Unit,
    private val province: RegionData.Province,
    private val city: RegionData.City,
    private val area: String
) : () -> Unit {
    override fun invoke() {
        onPick(
            province.name,
            if (RegionData.isPassthroughCity(city.name)) "" else city.name,
            area,
        )
    }
}
