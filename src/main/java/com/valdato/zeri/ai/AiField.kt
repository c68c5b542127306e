/*
 * One extracted field of a parse result: key, display label and value.
 */
package com.valdato.zeri.ai

data class AiField(val key: String, val label: String, val value: String)
