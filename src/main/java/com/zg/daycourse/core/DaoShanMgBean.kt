/*
 * Holds three text tiers; vvip alone is nullable, and all default to empty.
 */
package com.zg.daycourse.core

data class DaoShanMgBean(var normal: String = "", var vip: String = "", var vvip: String? = "")
