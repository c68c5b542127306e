/*
 * Wraps one nullable avatar string, so every reader must handle null.
 */
package com.valdato.zeri.entity

data class AvatarBean(val avatar: String?)
