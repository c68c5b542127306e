package com.valdato.zeri.dianji

/** 标记类型，[wire] 为传输用的 type 值 */
enum class DjMarkType(val wire: String) {
    /**
     * Wire values must match DjMark.type, which DjMarkRow also treats as highlight when it reads
     * "2".
     */
    HIGHLIGHT("highlight"),
    FAV("fav")
}
