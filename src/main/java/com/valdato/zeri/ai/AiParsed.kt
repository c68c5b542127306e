/*
 * Result of one parse: category, item, extracted fields and notes.
 */
package com.valdato.zeri.ai

data class AiParsed(
    val cat: String,
    val item: String,
    val fields: List<AiField>,
    val notes: String
)
