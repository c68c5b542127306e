/*
 * Lists the two join directions, horizontal and vertical.
 */
package com.valdato.zeri.utils

/**
 * 连接方式，横向与纵向
 */
enum class MERGEORIENTATION {
    HORIZONTAL, VERTICAL
}
