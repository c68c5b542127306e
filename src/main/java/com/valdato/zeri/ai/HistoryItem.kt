/*
 * Immutable record of a tag and three string fields, compared by value.
 */
package com.valdato.zeri.ai

data class HistoryItem(val tag: String, val t: String, val d: String, val m: String)
