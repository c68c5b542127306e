package com.valdato.zeri.fragment

/**
 * These constants are private, so only SelectDayFragment.kt reads them.
 */
private const val ZERI_LAST_ZAOXIANG = "zeri_last_zaoxiang"

private const val R_CAT = "cat"

private const val R_QUICK = "quick"

private const val R_SKIP = "skip"

private const val R_AI = "ai"

private const val R_AUTO_END = "autoEnd"

private const val R_AUTO_END_NULL = "autoEndNull"

private const val R_START = "start"

private const val R_END = "end"

private const val R_SUB = "sub"

private const val R_ROWS = "rows"

private const val R_ZAO = "zao"

private const val AI_MIN_LEN = 6
