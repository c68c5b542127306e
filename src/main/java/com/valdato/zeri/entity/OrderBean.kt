/*
 * Page of records with four non-null Int counters; records itself may be null.
 */
package com.valdato.zeri.entity

data class OrderBean(
    val current: Int,
    val pages: Int,
    val total: Int,
    val size: Int,
    val records: List<Records>?,
)
