/*
 * Holds one selectable AI option: a key, two texts and two resource ids.
 */
package com.valdato.zeri.ai

data class AiOption(val key: String, val name: String, val desc: String, val gradRes: Int, val iconRes: Int)
