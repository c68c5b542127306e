/*
 * Describes one record with its date details, form values and creation and update fields.
 */
package com.valdato.zeri.entity

import java.io.Serializable

/**
 * Only selected is mutable and defaults to false, yet as a data-class property it still counts in
 * equals and hashCode.
 */
data class CaseBean(
    val category: String,
    val createBy: String,
    val createTime: String,
    val dateInfo: DateInfo,
    val deleted: Int,
    val formValues: List<FormValue>,
    val id: Int,
    val rikeTime: String?,
    val type: String,
    val updateBy: String,
    val updateTime: String,
    val viewType: Int,
    val name: String?,
    val remark: String?,
    var selected: Boolean = false
) : Serializable
