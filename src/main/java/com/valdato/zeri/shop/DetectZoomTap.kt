/*
 * Dismisses a zoomed view on any single tap by setting the shared zoomed flag to false.
 */
package com.valdato.zeri.shop

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// 点击时收起缩放
private suspend fun PointerInputScope.detectZoomTap(zoomed: MutableState<Boolean>) {
    detectTapGestures(onTap = { zoomed.value = false })
}
