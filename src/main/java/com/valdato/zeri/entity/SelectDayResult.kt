/*
 * Wraps the nullable list of SelectDayRes day entries from a response.
 */
package com.valdato.zeri.entity

data class SelectDayResult(
        val res: ArrayList<SelectDayRes>?
)
