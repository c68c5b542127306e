/*
 * Keeps one lazily created UploadAppDialog; instance() resets its builder through reBuilder before
 * returning it, and builder then applies the caller's settings and passes them to the base build.
 */
package com.valdato.zeri.dialog

import com.example.baselibrary.dialog.BaseSourceDialog
import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance
import kotlin.LazyThreadSafetyMode

class UploadAppDialog : BaseSourceDialog() {
    private val build = create<UploadAppBuilder>()

    companion object {
        //同步模式，防止多线程情况下重复创建单例
        private val loadDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<UploadAppDialog>() }
        // A lambda, so reBuilder runs on every call, not once.
        val instance = {
            loadDialog.reBuilder()
            loadDialog
        }
    }

    fun builder(builder: UploadAppBuilder.() -> Unit = {}) = super.build(this.build.apply {
        builder.invoke(this)
    })

    class UploadAppBuilder : BuilderBase() {

    }
}
