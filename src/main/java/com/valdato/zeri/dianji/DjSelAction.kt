package com.valdato.zeri.dianji

/** 选区气泡按钮类型。 */
enum class DjSelAction { NOTE, HIGHLIGHT, COPY }
