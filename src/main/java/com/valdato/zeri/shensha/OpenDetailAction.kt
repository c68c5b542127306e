/*
 * Click handler that opens the detail view for m through the given navigator.
 */
package com.valdato.zeri.shensha

import com.valdato.zeri.v4.V4Nav

/** 打开 [ZeriShenshaMeta] 详解。 */
private class OpenDetailAction(
    private val nav: V4Nav,
    private val m: ZeriShenshaMeta
) : () -> Unit {
    override fun invoke() {
        openDetail(nav, m)
    }
}
