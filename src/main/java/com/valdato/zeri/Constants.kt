/*
 * Defines a single compile-time string constant whose value equals its name.
 */
package com.valdato.zeri

object Constants {

    const val PLATFORM_DISCONNECTED: String = "PLATFORM_DISCONNECTED"
}
