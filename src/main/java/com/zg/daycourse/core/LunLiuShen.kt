/*
 * Groups four optional LunLiuShenBean entries for year, month, day and hour.
 */
package com.zg.daycourse.core

data class LunLiuShen (
    val year: LunLiuShenBean?,
    val month: LunLiuShenBean?,
    val day: LunLiuShenBean?,
    val hour: LunLiuShenBean?
)
