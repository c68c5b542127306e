/*
 * Holds four read-only string fields as one immutable, comparable value.
 */
package com.valdato.zeri.entity

data class Shiernayin(val id:String, val mbjg:String,val name:String, val nayin:String)
