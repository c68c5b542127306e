/*
 * Names the panel that is open: none, settings or player.
 */
package com.valdato.zeri.dianji

enum class DjPanel { NONE, SETTINGS, PLAYER }
