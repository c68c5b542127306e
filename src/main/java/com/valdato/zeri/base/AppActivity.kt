/*
 * Base activity that opts into the immersive status bar with the main colour and light text, and
 * logs each opened activity's class name.
 */
package com.valdato.zeri.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.base.BaseActivity
import com.example.baselibrary.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R

/**
 * 界面基类
 */
abstract class AppActivity<VM : BaseViewModel?, VB : ViewBinding?> : BaseActivity<VM, VB>() {

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.statusBarColor(R.color.main_color)
        immersionBar.statusBarDarkFont(false)
        // Colour and font are set first, and then the base class gets the same bar object.
        super.overloadImmersiveBar(immersionBar)
    }

    override fun openImmersiveBar(): Boolean {
        // This returns true, so subclasses get the bar unless they override it.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.d("----- 打开Activity名字 ----", this::class.java.name)
    }

}
