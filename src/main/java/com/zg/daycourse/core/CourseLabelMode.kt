/*
 * Three plain label-mode constants with no attached data or behavior.
 */
package com.zg.daycourse.core

enum class CourseLabelMode {
    NONE,
    LOCAL_NAYIN,
    FROM_FENJIN,
}
