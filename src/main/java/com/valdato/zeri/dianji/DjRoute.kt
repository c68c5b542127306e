package com.valdato.zeri.dianji

import com.valdato.zeri.v4.V4Nav

/**
 * The dianji pages these screens push. This version's V4Route has no dianji page and nothing in the
 * app opens dianji, so V4Host has no screen for them and such a push has no target.
 */
enum class DjRoute { DIANJI_DETAIL, DIANJI_READ, DIANJI_SEARCH, DIANJI_NOTES, DIANJI_OFFLINE, DIANJI_HISTORY }

@Suppress("UNUSED_PARAMETER")
fun V4Nav.push(route: DjRoute) = Unit
