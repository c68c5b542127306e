/*
 * Groups rows under a title; defaults give an empty title and no rows.
 */
package com.zg.daycourse.core

data class ZhengTiSection(val title: String = "", val rows: List<ZhengTiRow> = emptyList())
