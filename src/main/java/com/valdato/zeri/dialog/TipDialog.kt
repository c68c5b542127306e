/*
 * The dialog that showEditDialog and showFontSizeDialog reuse. It keeps one lazily created
 * instance and calls reBuilder on it in each instance() call. builder applies the caller's block
 * to its stored TipBuilder and passes it to build.
 */
package com.valdato.zeri.dialog

import com.example.baselibrary.dialog.BaseSourceDialog
import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance

class TipDialog : BaseSourceDialog() {

    private val build = create<TipBuilder>()

    companion object{
        private val loadDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<TipDialog>() }
        val instance = {
            loadDialog.also {
                it.reBuilder()
            }
        }
    }

    fun builder(builder: TipBuilder.() -> Unit = {}): BaseSourceDialog {
        // Runs the block on the same builder object on every call.
        build.builder()
        return super.build(build)
    }

    class TipBuilder : BuilderBase()

}
