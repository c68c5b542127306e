/*
 * Reuses a single loading dialog: instance resets the shared object with reBuilder() before
 * returning it. builder() runs the caller's lambda on LoadBuilder, fixes selfCloseTime, then hands
 * the builder to build().
 */
package com.example.baselibrary.dialog

import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance

/**
 * 加载loading弹窗
 *
 */
class LoadingDialog : BaseSourceDialog() {

    //创建全局参数
    class LoadBuilder : BuilderBase()


    //dialog重复利用
    companion object {

        /**
         * The dialog is built on first access only, under a lock, so concurrent first calls still
         * share one dialog.
         */
        private val loadDialog: LoadingDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }

        //复用实例，并重置配置
        val instance: () -> LoadingDialog = {

            loadDialog.apply {
                reBuilder()
            }
        }

        /** Java-style access, as called from Kotlin: getInstance(). */
        @JvmName("loadingInstance")
        fun getInstance() = instance
    }

    //功能创建
    private val build: LoadBuilder = create()

    fun builder(builder: LoadBuilder.() -> Unit = {}): BaseSourceDialog {

        build.builder()
        // This overrides whatever selfCloseTime the caller set in the lambda.
        build.selfCloseTime = 5000L
        return build(build)
    }


}
