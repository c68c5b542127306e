/*
 * Pairs a string g with a list of HistoryItem values.
 */
package com.valdato.zeri.ai

data class HistoryGroup(val g: String, val items: List<HistoryItem>)
