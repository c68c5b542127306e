/*
 * Four position constants: top, bottom, start and end, with no other members.
 */
package com.example.baselibrary.utils

enum class DrawableIcon {
    TOP, BOTTOM, START, END
}
