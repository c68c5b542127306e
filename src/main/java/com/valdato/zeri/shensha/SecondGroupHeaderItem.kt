/*
 * Renders the second group's header through GroupHeader. It binds this group into the callback, so
 * onGroupAll receives both the group and the all flag.
 */
package com.valdato.zeri.shensha

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** 第二组标题头。 */
private class SecondGroupHeaderItem(
    private val g: ZeriShenshaSpec.Group,
    private val shown: Set<String>,
    private val onGroupAll: (ZeriShenshaSpec.Group, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        GroupHeader(
            g,
            shown,
            { all -> onGroupAll(g, all) }
        )
    }
}
