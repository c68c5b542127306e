/*
 * Team page: a total count and a nullable list callers must null-check.
 */
package com.valdato.zeri.dist

data class DistTeamPage(
    val total: Int = 0,
    val list: List<DistTeamItem>? = null,
)
