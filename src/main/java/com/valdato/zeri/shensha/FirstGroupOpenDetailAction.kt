/*
 * Click handler that opens the detail view for its meta entry through the given navigator.
 */
package com.valdato.zeri.shensha

import com.valdato.zeri.v4.V4Nav

/** 第一组项：打开详解。 */
private class FirstGroupOpenDetailAction(
    private val nav: V4Nav,
    private val m: ZeriShenshaMeta
) : () -> Unit {
    override fun invoke() {
        openDetail(nav, m)
    }
}
