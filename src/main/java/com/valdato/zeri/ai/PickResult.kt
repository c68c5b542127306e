package com.valdato.zeri.ai

/**
 * AI 挑选结果。
 */
data class PickResult(
    val d: String,
    val l: String,
    val gz: String,
    val rs: String,
    val score: Int,
)
