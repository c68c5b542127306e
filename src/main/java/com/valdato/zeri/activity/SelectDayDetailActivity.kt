/*
 * Shows SelectAlmanacDayFragment, marked with isSelectDayJoin and given this activity's bundle as
 * its arguments. It sits beneath a title bar with a white title on main_color, drawn under a
 * transparent status bar.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayDetailBinding
import com.valdato.zeri.fragment.SelectAlmanacDayFragment
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.ZeriTier

class SelectDayDetailActivity : AppActivity<AppViewModel, ActivitySelectDayDetailBinding>() {

    /**
     * Lazy, so the fragment is built once, on its first use in initView.
     */
    private val fragment by lazy {
        SelectAlmanacDayFragment().apply {
            isSelectDayJoin = true
            arguments = this@SelectDayDetailActivity.getBundle()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no viewRoot, neither the title bar nor the fragment is set up.
        viewRoot?.let { root ->
            root.layoutTitleBar.run {
                setTitle("中观择日", 18f)
                setTitleColor(R.color.white)
                setImageBack(R.mipmap.icon_white_back)
                openImmersion()
                setBackgroundColor(this@SelectDayDetailActivity.resources.getColor(R.color.main_color))
                ZeriTier.bleedTitleBar(this@SelectDayDetailActivity, this, R.color.main_color)
            }
            supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, fragment).commit()
        }
    }

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        // Turning off fitsSystemWindows lets content, including the title bar coloured above,
        // reach under the status bar.
        immersionBar.fitsSystemWindows(false)
        immersionBar.transparentStatusBar()
    }
}
