package com.example.baselibrary.dao

import android.content.Context
import io.objectbox.BoxStore

object ObjectBox {
    /**
     * Only this object can assign it; it stays null until assigned, which init does not do.
     */
    var boxStore: BoxStore? = null
        private set

    fun init(context: Context) {
    }
}
