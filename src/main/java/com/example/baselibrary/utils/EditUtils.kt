/*
 * Lets callers attach a TextWatcher by passing only the lambdas they need. Each TextWatcher
 * callback forwards its arguments unchanged to the matching lambda, and omitted lambdas default to
 * no-ops.
 */
package com.example.baselibrary.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * With named arguments a caller can pass only afterText = { }. Each call adds another watcher
 * instead of replacing an earlier one.
 */
fun EditText.addTextChangedListener(beforeText: (CharSequence?, Int,
                                                 Int, Int) -> Unit = { _, _, _, _ -> },
                                    onText: (CharSequence?, Int, Int, Int
                                    ) -> Unit = { _, _, _, _ -> },
                                    afterText: (Editable?) -> Unit = {}) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            beforeText.invoke(p0, p1,p2,p3)
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            onText.invoke(p0, p1,p2,p3)
        }

        override fun afterTextChanged(p0: Editable?) {
            afterText.invoke(p0)
        }

    })
}
