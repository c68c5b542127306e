package com.valdato.zeri.dianji

/** toggle 结果：marked=true 时返回新建的 [mark]；marked=false 表示已撤销。 */
data class DjMarkToggleData(
    val marked: Boolean = false,
    val mark: DjMark? = null
)
