/*
 * Skips invite binding, then clears busy and closes the welcome page, whatever the skip call
 * returned.
 */
package com.valdato.zeri.dist

import androidx.compose.runtime.MutableState
import com.valdato.zeri.v4.V4Nav

internal suspend fun skipWelcomeInvite(
    busy: MutableState<Boolean>,
    nav: V4Nav?,
) {
    DistRepo.inviteSkip()
    busy.value = false
    closeWelcome(nav, enter = true)
}
