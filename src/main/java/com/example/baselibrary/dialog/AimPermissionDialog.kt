/*
 * Keeps one shared permission dialog: instance resets it with reBuilder() on each call, and
 * builder() applies the caller's settings to AimPermissionBuilder before passing it to build().
 */
package com.example.baselibrary.dialog

import com.example.baselibrary.utils.create
import com.example.baselibrary.utils.createInstance

/**
 * 权限弹窗
 *
 */
class AimPermissionDialog : BaseSourceDialog() {

    //创建全局参数
    class AimPermissionBuilder : BuilderBase()


    //dialog重复利用
    companion object {

        /**
         * The dialog is created only on first access, under a lock, so every caller gets the same
         * object.
         */
        private val loadDialog: AimPermissionDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }

        //复用实例，并重置配置
        val instance: () -> AimPermissionDialog = {

            loadDialog.apply {
                reBuilder()
            }
        }
    }

    //功能创建
    private val build: AimPermissionBuilder = create()

    fun builder(builder: AimPermissionBuilder.() -> Unit = {}): BaseSourceDialog {

        build.builder()
        // This runs after the caller's lambda, so any selfCloseTime the caller sets is replaced by
        // 5000L.
        build.selfCloseTime = 5000L
        return build(build)
    }


}
