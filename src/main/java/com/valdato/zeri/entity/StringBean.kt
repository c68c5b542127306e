/*
 * Pairs a fixed name with a mutable selection flag starting false.
 */
package com.valdato.zeri.entity

data class StringBean(val name:String, var isSelect:Boolean=false)
