package com.zg.daycourse.core

/** 表单中的一条键值对，值可为空。 */
data class CaseFormEntry(val key: String, val value: String?)
