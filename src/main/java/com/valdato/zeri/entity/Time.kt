/*
 * Bundles ten read-only values: eight strings, a string list and an integer stamp.
 */
package com.valdato.zeri.entity

data class Time(val day_cur_ershibaxiu:String, val day_name:String, val hour_name:String, val month_name:String, val nongli:List<String>, val stamp:Int, val str:String, val week_day:String, val week_num:String, val year_name:String)
