package com.valdato.zeri.dianji

/** reading/tags 的一个标签。 */
data class DjTag(val name: String = "")
