/*
 * Renders one area row in the region picker's third list. Clicking the row reports the current
 * province, the city and this area name through onPick.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class RegionPickerCityItemContent(
    private val items: List<String>,
    private val onPick: (String, String, String) -> Unit,
    private val province: RegionData.Province,
    private val city: RegionData.City,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) = with(scope) {
        val a = items[index]
        PickRow(
            name = a,
            onClick = remember(onPick, province, city, a) {
                RegionPickerPickAction(
                    onPick = onPick,
                    province = province,
                    city = city,
                    area = a,
                )
            }
        )
    }
}
