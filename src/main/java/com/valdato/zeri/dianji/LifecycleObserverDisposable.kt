/*
 * Serves as a DisposableEffect result whose dispose removes the given observer from
 * lifecycleOwner's lifecycle; adding it is left to the caller.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** 离场时移除生命周期观察者。 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
