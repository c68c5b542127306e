package com.valdato.zeri.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine block that opens the VIP service page of the fragment
internal fun SelectAlmanacDayClickFragment.vipServiceEvent(): suspend CoroutineScope.() -> Unit = {
    showVipService()
}
