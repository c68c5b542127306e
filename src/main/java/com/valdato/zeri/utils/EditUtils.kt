/*
 * Input helpers for EditText: a filter factory that blocks insertions lacking any letter, comma or
 * CJK ideograph, an extractor that keeps only letters, commas, CJK ideographs and digits, and a
 * lambda-based TextWatcher wrapper. The regex strings are top-level vars read each time a helper
 * runs, so reassigning them changes later filtering.
 */
package com.valdato.zeri.utils

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import com.blankj.utilcode.util.LogUtils
import java.util.regex.Pattern

// 中文偏旁部首
private val CHINESE_RADICAL_DIGISTS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]"
var DEFAULT_REGEX_LIMIT_CHINESE = "[A-Za-z,，\u4E00-\u9FA5]"
/**
 * The digit class is 0-9, so every digit is kept by stringFilterWordChinese.
 */
var DEFAULT_REGEX_LIMIT_CHINESE_AND_NUMBER = "[A-Za-z,，\u4E00-\u9FA50-9]"

fun createInputFilter(): InputFilter {
    return InputFilter { source, start, end, dest, dstart, dend ->
        var sourceNew = ""
        // An empty source, as on deletion, returns an empty replacement.
        if (source.isEmpty()) return@InputFilter sourceNew

        for (i in start until end) {
            // Because stringFilterChinese uses find, one matching character is enough: "a1"
            // passes, while "12" is rejected.
            if (!stringFilterChinese(source)) {
                return@InputFilter ""
            }
            if (CHINESE_RADICAL_DIGISTS.contains(source)) {
                return@InputFilter ""
            }
        }
        // Returning null tells the framework to keep the inserted text unchanged.
        null
    }
}

fun stringFilterChinese(str: CharSequence): Boolean {
    // The pattern is compiled on every call, from the var's current value.
    val pattern = Pattern.compile(DEFAULT_REGEX_LIMIT_CHINESE)
    val matcher = pattern.matcher(str)
    return matcher.find()
}

//根据正则表达式提取单词中文和数字
fun stringFilterWordChinese(str: CharSequence): String {
    // Keeps only the characters that match, joined in order; for "a-0b9" the result is "a0b9".
    val pattern = Pattern.compile(DEFAULT_REGEX_LIMIT_CHINESE_AND_NUMBER)
    val matcher = pattern.matcher(str)
    val sb = StringBuilder("")
    var temp : String
    while (matcher.find()){
        temp = matcher.group()
        sb.append(temp)
    }
    LogUtils.e("----- EditUtils ----",sb.toString())
    return sb.toString()
}

/**
 * Every callback defaults to a no-op, so callers pass only the phases they need.
 */
fun EditText.addTextChangedListener(
    beforeText: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ -> },
    onText: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ -> },
    afterText: (s: Editable?) -> Unit = {}
) {
    // The argument is a TextWatcher, so this resolves to the EditText member method rather than
    // recursing into this extension.
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            beforeText(s, start, count, after)

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onText(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
            afterText(s)
        }

    })
}
