/*
 * Picks one of two netWork dialog requests by isNews: true calls the New variant, false the other,
 * both with the same map.
 */
package com.valdato.zeri.model

import com.valdato.zeri.entity.SelectDayDialogBean

suspend fun AppViewModel.selectDayListDetailContentDialog(
    isNews: Boolean,
    map: MutableMap<String, Any>
): SelectDayDialogBean {
    return if (isNews) {
        netWork.selectDayListDetailContentDialogNew(map)
    } else {
        netWork.selectDayListDetailContentDialog(map)
    }
}
