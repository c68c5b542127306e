/*
 * Matches the default name after trimming trailing spaces only; null never matches.
 */
package com.valdato.zeri.proj

object ArchiveDefaultProject {
    const val NAME = "默认"
    fun isDefault(name: String?): Boolean = name?.trimEnd(' ') == NAME
}
