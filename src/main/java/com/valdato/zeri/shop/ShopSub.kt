/*
 * A sub-entry with an id and name, both defaulting to empty.
 */
package com.valdato.zeri.shop

data class ShopSub(val id: Int = 0, val name: String = "")
