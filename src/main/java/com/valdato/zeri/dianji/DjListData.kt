/*
 * Holds one page of a Gson-parsed book list with its paging counts.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjListData(
    val list: List<DjBook> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 20
)
