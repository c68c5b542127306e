/*
 * Hosts MineFragment in the layout_fragment container. The status bar is transparent with dark
 * icons, and the layout extends under the system bars.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityMineBinding
import com.valdato.zeri.fragment.MineFragment
import com.valdato.zeri.model.AppViewModel

class MineActivity : AppActivity<AppViewModel, ActivityMineBinding>() {

  override fun initView(savedInstanceState: Bundle?) {
    val supportManger: FragmentManager = supportFragmentManager
    val startTransaction: FragmentTransaction = supportManger.beginTransaction()
    // replace removes any fragment already in the container before adding a new MineFragment.
    startTransaction.replace(R.id.layout_fragment, MineFragment())
    startTransaction.commit()

  }

  override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
    super.overloadImmersiveBar(immersionBar)
    immersionBar.statusBarColor(R.color.transparent)
    immersionBar.fitsSystemWindows(false)
    immersionBar.statusBarDarkFont(true)
  }
}
