package com.valdato.zeri.dao

import android.annotation.SuppressLint
import android.content.Context
import com.valdato.zeri.entity.MyObjectBox
import io.objectbox.BoxStore

@SuppressLint("StaticFieldLeak")
object ObjectBox {
    private var store: BoxStore? = null

    fun init(context: Context) {
        // The application context is used so the process-wide store holds no reference to an
        // Activity.
        store = MyObjectBox.builder().androidContext(context.applicationContext).build()
    }

    val boxStore: BoxStore?
        get() = store
}
