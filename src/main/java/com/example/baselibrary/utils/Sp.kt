/*
 * Shared string constants; each value is the literal key used for a stored entry.
 */
package com.example.baselibrary.utils

const val IS_LIP_SYNCING = "is_lip_syncing"

const val FROM_MODULE_DETAIL = "from_module_detail"
