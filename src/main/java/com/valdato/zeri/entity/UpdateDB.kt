/*
 * Mutable version record: id defaults to zero, flags to false, false, true.
 */
package com.valdato.zeri.entity

data class UpdateDB (var id:Long=0L, var versionName:String,var version:Int, var isMandatoryUpdate:Boolean=false, var isVisible:Boolean=false, var isVisiblePoint:Boolean=true)
