/*
 * Id and title of a neighbouring piece, used as DjPieceData's prev or next link.
 */
package com.valdato.zeri.dianji

data class DjPieceNav(val id: Int = 0, val title: String = "")
