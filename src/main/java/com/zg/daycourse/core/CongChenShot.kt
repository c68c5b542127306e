/*
 * Names the two result kinds, RIKE and YIXI.
 */
package com.zg.daycourse.core

enum class CongChenShot { RIKE, YIXI }
