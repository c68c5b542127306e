/*
 * Holds one record's id, name, year, title, time and timestr, all nullable strings without
 * defaults.
 */
package com.zg.daycourse.core

data class ZhongQi(val id: String?, val name:String?,val year:String?,val title:String?,val time:String?,val timestr:String?)
