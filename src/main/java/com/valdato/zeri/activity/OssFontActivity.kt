/*
 * A static screen for the open-source font notice. It only tints the status bar and sets the title
 * bar's text and back icon, and it observes no view model data.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityOssFontBinding
import com.valdato.zeri.model.AppViewModel

class OssFontActivity : AppActivity<AppViewModel, ActivityOssFontBinding>(){



    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.gray_F9)
    }



    override fun initView(savedInstanceState: Bundle?){
        viewRoot?.layoutTitleBar?.run {
            setTitle("开源字体声明")
            setImageBack(R.mipmap.icon_black_back)
        }

    }
}
