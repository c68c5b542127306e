/*
 * Keeps one shared base dialog. instance calls reBuilder() on it each time, so reuse looks like a
 * new dialog. builder() runs the caller's lambda on BaseBuilder and passes the result to build().
 */
package com.example.baselibrary.dialog

import com.example.baselibrary.utils.create

/**
 * 基础弹窗
 *
 */
open class BaseDialog : BaseSourceDialog() {


    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {

        /**
         * This is created when the companion object initializes, not lazily.
         */
        private val baseDialog: BaseDialog = create()

        val instance: () -> BaseDialog = {

            //每次都表现为新实例化的效果
            baseDialog.apply {

                reBuilder()
            }

        }

        /** Java-style access, as called from Kotlin: getInstance(). */
        @JvmName("baseInstance")
        fun getInstance() = instance
    }

    //创建对应全局配置
    class BaseBuilder : BuilderBase()

    //创建配置参数
    private val build: BaseBuilder = create()


    fun builder(builder: BaseBuilder.() -> Unit = {}): BaseSourceDialog {

        build.builder()
        // The same build object is reused, so its values stay unless reBuilder() or the next
        // lambda changes them.
        return build(build)
    }
}
