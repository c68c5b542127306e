/*
 * Immutable record of twelve non-null strings; being a data class gives value equality, copy and
 * destructuring.
 */
package com.valdato.zeri.entity

data class ZeriResultX(
    val dayname: String,
    val id: String,
    val ji: String,
    val jishen: String,
    val liangzi: String,
    val liangzi_text: String,
    val monthname: String,
    val months: String,
    val sanzi: String,
    val xiongshen: String,
    val yi: String,
    val yizi: String
)
