/*
 * Pairs a nullable JiuXing with a nullable Shan, with no defaults, so both must be passed.
 */
package com.zg.daycourse.core

data class ZhiBaiResult(val jiuxing: JiuXing?,val shan: Shan?)
