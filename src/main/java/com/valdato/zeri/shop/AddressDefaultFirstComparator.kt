/*
 * Puts default addresses first by comparing isDefault with the arguments swapped, so true sorts
 * before false.
 */
package com.valdato.zeri.shop

/** 默认地址置顶，其余保持原顺序（sortedByDescending 稳定） */
class AddressDefaultFirstComparator : Comparator<MallAddress> {
    override fun compare(o1: MallAddress, o2: MallAddress): Int =
        compareValues(o2.isDefault, o1.isDefault)
}
