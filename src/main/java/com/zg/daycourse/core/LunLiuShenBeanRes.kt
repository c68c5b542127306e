/*
 * Nested result holding two nullable strings, used as LunLiuShenBean's res field.
 */
package com.zg.daycourse.core

data class LunLiuShenBeanRes(val ssmc : String?, val mbcs_child: String?)
