/*
 * Pairs each search scope with its server wire value and label.
 */
package com.valdato.zeri.dianji

/** 典籍搜索维度；wire 为传给服务端的取值。 */
enum class DjSearchScope(val wire: String, val label: String) {
    ALL("all", "全部典籍"),
    TOC("toc", "本书目录"),
    CONTENT("book", "本书内容"),
}
