/*
 * Orders OvColumn values by their sort field, ascending, for use in sorting calls.
 */
package com.valdato.zeri.v4

import com.valdato.zeri.openvideo.OvColumn

import kotlin.comparisons.compareValues

/** 按栏目的 sort 值升序比较。 */
class OvColumnSortComparator : Comparator<OvColumn> {
    override fun compare(a: OvColumn, b: OvColumn) = compareValues(a.sort, b.sort)
}
