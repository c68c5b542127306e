/*
 * Holds the text, cancel visibility and confirm action for a VIP tip.
 */
package com.valdato.zeri.dialog

internal class VipTipCopy(
    val content: String,
    val sureText: String,
    val cancelVisible: Boolean,
    val onSure: () -> Unit,
)
