/*
 * Drops every totalList entry whose month_name occurs within deleteText's current string.
 */
package com.valdato.zeri.activity

import com.example.baselibrary.utils.removeIf_z
import kotlin.jvm.internal.Ref

internal fun AuspiciousDayQueryActivity.removeDeletedMonths(deleteText: Ref.ObjectRef<String>) {
    totalList.removeIf_z { deleteText.element.contains(it.month_name.orEmpty()) }
}
