/*
 * Wraps the top-level category list, which defaults to empty when absent.
 */
package com.valdato.zeri.dianji

data class DjCatesData(val list: List<DjCate> = emptyList())
