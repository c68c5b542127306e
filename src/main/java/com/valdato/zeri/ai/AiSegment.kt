/*
 * Groups a list of AiPart pieces under two strings, mk and h.
 */
package com.valdato.zeri.ai

data class AiSegment(
    val mk: String,
    val h: String,
    val parts: List<AiPart>,
)
