/*
 * Hosts a single TopTeacherFragment in the layout_fragment container and sets the shared title
 * bar's text to 18f size in the discover_ink color.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityDiscoverHostBinding
import com.valdato.zeri.fragment.TopTeacherFragment
import com.valdato.zeri.model.AppViewModel

class DiscoverHostActivity : AppActivity<AppViewModel, ActivityDiscoverHostBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        val fragment = TopTeacherFragment()

        val transaction = supportFragmentManager.beginTransaction()
        // If viewRoot is null, title styling is skipped, but the fragment transaction below still
        // runs.
        viewRoot?.layoutTitleBar?.apply {
            setTitle("明师咨询",18f)
            setTitleColor(R.color.discover_ink)
        }
        transaction.replace(R.id.layout_fragment, fragment)
        transaction.commit()
    }
}
