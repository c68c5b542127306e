package com.zg.daycourse.core

/**
 * 斗首干支信息（年/月/日/时干支、农历、纳音）
 */
data class DouShouGanZhi(
  val time:String = "",
  val ganzhi_year:String = "",
  val ganzhi_year_gan:String = "",
  val ganzhi_year_zhi:String = "",
  val ganzhi_month:String = "",
  val ganzhi_month_gan:String = "",
  val ganzhi_month_zhi:String = "",
  val ganzhi_day:String = "",
  val ganzhi_day_gan:String = "",
  val ganzhi_day_zhi:String = "",
  val ganzhi_hour:String = "",
  val ganzhi_hour_gan:String = "",
  val ganzhi_hour_zhi:String = "",
  val nongli:List<String> = listOf(),
  val nayin_year_three:String = "",
  val nayin_month_three:String = "",
  val nayin_day_three:String = "",
  val nayin_hour_three:String = ""
)
