/*
 * Holds a single mutable, nullable year string in a data class.
 */
package com.zg.daycourse.core

data class GanZhiLiYue(var ganzhi_year:String?)
