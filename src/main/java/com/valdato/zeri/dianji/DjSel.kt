package com.valdato.zeri.dianji

/** 段内选区：字范围 [start, end)。 */
data class DjSel(val start: Int, val end: Int)
