/*
 * Six-string value record; being a data class supplies equals, hashCode and copy.
 */
package com.valdato.zeri.entity

data class ZhongQiX(
    val id: String,
    val name: String,
    val time: String,
    val timestr: String,
    val title: String,
    val year: String
)
