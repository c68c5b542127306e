/*
 * Holds one step: a url, string parameters, shot and emit values; accumulate defaults false,
 * extraJiBi null.
 */
package com.zg.daycourse.core

data class CongChenStep(
    val shot: CongChenShot,
    val url: String,
    val params: Map<String, String>,
    val emit: CongChenEmit,
    val accumulate: Boolean = false,
    val extraJiBi: String? = null,
)
