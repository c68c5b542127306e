/*
 * Keeps records whose external flag is 1 or whose server type is VIP; a null list stays null.
 */
package com.valdato.zeri.order

import com.valdato.zeri.entity.Records

object OrderVisibility {
    const val SERVER_TYPE_VIP = "VIP"
    fun isVisible(external: Int?, serverType: String?): Boolean =
        (external == 1) || (serverType == SERVER_TYPE_VIP)
    fun filter(records: List<Records>?): List<Records>? =
        records?.filter { isVisible(it.external, it.serverType) }
}
