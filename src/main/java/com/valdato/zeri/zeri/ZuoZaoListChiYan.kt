/*
 * Serializable chiyan entry of a list day, holding a type and a grade.
 */
package com.valdato.zeri.zeri

import java.io.Serializable

data class ZuoZaoListChiYan(val type: String? = null, val grade: String? = null) : Serializable
