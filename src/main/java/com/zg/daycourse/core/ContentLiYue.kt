/*
 * Wraps a nullable, insertion-ordered map from string keys to ContentChildLiYue entries.
 */
package com.zg.daycourse.core

import java.util.LinkedHashMap

data class ContentLiYue(
    var content: LinkedHashMap<String, ContentChildLiYue>?,
)
