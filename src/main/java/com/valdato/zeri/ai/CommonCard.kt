/*
 * Immutable pair of two strings, t and s, with data-class equality.
 */
package com.valdato.zeri.ai

data class CommonCard(val t: String, val s: String)
