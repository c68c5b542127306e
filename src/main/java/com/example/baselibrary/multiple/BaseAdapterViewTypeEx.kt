/*
 * Hooks a row type receives from its adapter: its context, and finish.
 */
package com.example.baselibrary.multiple

import android.content.Context

interface BaseAdapterViewTypeEx {

    fun  context(context: Context?)

    fun finish()

}
