/*
 * Saves payee details through DistRepo, trimming the text fields and passing the ID and card
 * numbers through DistCore.normDigits, then reports the result through the given Compose states.
 */
package com.valdato.zeri.dist

import android.content.Context

import androidx.compose.runtime.MutableState

suspend fun distPayeeSave(
    ctx: Context,
    name: MutableState<String>,
    idCard: MutableState<String>,
    bank: MutableState<String>,
    branch: MutableState<String>,
    card: MutableState<String>,
    busy: MutableState<Boolean>,
    reload: MutableState<Int>,
    err: MutableState<String>
) {
    val r = DistRepo.payeeSave(
        name.value.trim(),
        DistCore.normDigits(idCard.value),
        bank.value.trim(),
        branch.value.trim(),
        DistCore.normDigits(card.value)
    )
    // busy is cleared on both success and failure, so any progress indicator bound to it stops
    // either way.
    busy.value = false
    if (r.isSuccess()) {
        distToast(ctx, "已保存")
        // Only the ID and card fields are cleared, and bumping reload signals anything keyed on
        // that counter to refetch.
        idCard.value = ""
        card.value = ""
        reload.value = reload.value + 1
    } else {
        err.value = r.message.ifBlank { "保存失败，请稍后重试" }
    }
}
