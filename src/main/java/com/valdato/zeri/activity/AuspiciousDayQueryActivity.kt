/*
 * Declares two file-private constants: an 8,000 ms wait and a false flag.
 */
package com.valdato.zeri.activity

private const val NVMING_WAIT_MS = 8_000L
private const val PARITY_ON = false
