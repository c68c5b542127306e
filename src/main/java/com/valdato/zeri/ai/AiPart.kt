/*
 * One piece of AI text with optional text, term and bold flag.
 */
package com.valdato.zeri.ai

data class AiPart(val text: String? = null, val term: String? = null, val bold: Boolean = false)
