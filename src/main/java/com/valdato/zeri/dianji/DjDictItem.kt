/*
 * One dictionary entry: text fields plus an integer scope, all defaulted.
 */
package com.valdato.zeri.dianji

data class DjDictItem(
    val word: String = "",
    val reading: String = "",
    val pinyin: String = "",
    val note: String = "",
    val scope: Int = 0,
)
