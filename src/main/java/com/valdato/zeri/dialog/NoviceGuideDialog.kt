/*
 * Provides one shared dialog instance. instance() creates it lazily and calls reBuilder on it each
 * time. builder then applies the caller's block to the stored NoviceGuideBuilder and passes that
 * builder to build.
 */
package com.valdato.zeri.dialog

import com.example.baselibrary.dialog.BaseSourceDialog
import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance

class NoviceGuideDialog : BaseSourceDialog() {

    private val build = create<NoviceGuideBuilder>()

    companion object{
        // SYNCHRONIZED lazy creates the instance once, even when first accessed from several
        // threads.
        private val loadDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<NoviceGuideDialog>() }
        val instance = {
            loadDialog.also {
                it.reBuilder()
            }
        }
    }

    fun builder(builder: NoviceGuideBuilder.() -> Unit = {}): BaseSourceDialog {
        build.builder()
        return super.build(build)
    }

    class NoviceGuideBuilder : BuilderBase()

}
