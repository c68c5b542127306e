/*
 * Pairs a text with a start and end position marking an optional highlight.
 */
package com.zg.daycourse.core

data class TieredInline(val text: String, val start: Int, val end: Int) {
    /**
     * True only when end exceeds start, so equal or reversed positions mean no highlight.
     */
    val hasHighlight: Boolean get() = end > start
}
