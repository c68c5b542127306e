/*
 * Holds a single OrderDialog, created lazily and reused. Each instance() call runs reBuilder
 * before returning it. builder applies the caller's settings to the one OrderBuilder the instance
 * keeps and passes it to build.
 */
package com.valdato.zeri.dialog

import com.example.baselibrary.dialog.BaseSourceDialog
import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance

class OrderDialog : BaseSourceDialog() {

    private val build = create<OrderBuilder>()

    companion object{
        private val loadDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<OrderDialog>() }
        // A property holding a lambda, so callers write OrderDialog.instance().
        val instance = {
            loadDialog.also {
                it.reBuilder()
            }
        }
    }

    fun builder(builder: OrderBuilder.() -> Unit = {}): BaseSourceDialog {
        build.builder()
        return super.build(build)
    }

    class OrderBuilder : BuilderBase()

}
