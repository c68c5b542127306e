/*
 * Shows a detail screen whose body is a SelectAlmanacDayClickFragment. The status bar is made
 * transparent and not fitted, so the title bar is styled in the main colour and passed to
 * ZeriTier.bleedTitleBar. The fragment is marked with isSelectDayJoin, given this activity's
 * bundle as arguments, and placed into layout_fragment during initView.
 */
package com.valdato.zeri.activity

import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayDetailBinding
import com.valdato.zeri.fragment.SelectAlmanacDayClickFragment
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.ZeriTier
import com.valdato.zeri.view.TitleBar

class SelectDayClickDetailActivity :
    AppActivity<AppViewModel, ActivitySelectDayDetailBinding>() {

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        super.overloadImmersiveBar(immersionBar)
        immersionBar.apply {
            fitsSystemWindows(false)
            transparentStatusBar()
        }
    }
    /**
     * Built once, on first access in initView, so every read in this activity returns the same
     * instance carrying the incoming bundle.
     */
    private val fragment by lazy {
        val mFragment = SelectAlmanacDayClickFragment()
        mFragment.isSelectDayJoin = true
        mFragment.arguments = getBundle()
        mFragment
    }
    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.layoutTitleBar?.run {
            setTitle("中观择日",18f)
            setTitleColor(R.color.white)
            setImageBack(R.mipmap.icon_white_back)
            openImmersion()
            setBackgroundColor(resources.getColor(R.color.main_color))
            ZeriTier.bleedTitleBar(this@SelectDayClickDetailActivity, this, R.color.main_color)
            // This call sits inside the title bar's run block, but supportFragmentManager still
            // resolves to the activity, and replace swaps out whatever is in layout_fragment.
            supportFragmentManager.beginTransaction().replace(R.id.layout_fragment, fragment).commit()
        }
    }
}
