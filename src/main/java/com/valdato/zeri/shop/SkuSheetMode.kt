package com.valdato.zeri.shop

// SKU 弹窗的模式 —— 同一个弹窗，两种确认动作
enum class SkuSheetMode(val confirmText: String) { ADD("加入购物车"), BUY("立即购买") }
