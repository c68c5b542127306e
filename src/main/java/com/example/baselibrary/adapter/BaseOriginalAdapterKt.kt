/*
 * Inflates a ViewBinding by reflectively calling its static inflate(LayoutInflater, ViewGroup,
 * boolean) with no parent and no attaching, and returns null when no context is given.
 */
@file:JvmName("BaseOriginalAdapterKt")

package com.example.baselibrary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

inline fun <reified VB : ViewBinding> Class<VB>.bindView(context: Context?): VB? {
    context ?: return null
    val method = VB::class.java.getDeclaredMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    )
    return method.invoke(null, LayoutInflater.from(context), null, false) as VB
}
