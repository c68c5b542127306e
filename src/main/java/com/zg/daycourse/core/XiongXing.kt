package com.zg.daycourse.core

/**
 *描述 凶星结构（DaoShanBean 的 xiongxing；无调用方读取其字段）
 */
class XiongXing
