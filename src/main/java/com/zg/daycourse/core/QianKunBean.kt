/*
 * Holds two mutable strings; toString joins them with one space.
 */
package com.zg.daycourse.core

data class QianKunBean(
    var normal: String = "",
    var vip: String = "",

) {
    override fun toString(): String {
        return "$normal $vip"
    }
}
