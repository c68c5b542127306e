package com.example.baselibrary.dialog

/**
 * 布局方向枚举，方向有(0) VERTICAL、(1) LEVEL、(2) GRID
 */
enum class Direction {
    /**
     * Enum ordinals 0, 1, 2 follow declaration order; reordering changes them.
     */
    VERTICAL,
    LEVEL,
    GRID
}
