package com.zg.daycourse.core

/**
 * 年、月、日的纳音
 * **/
data class NaYin(val year: String?, val month: String?, val day: String?)
