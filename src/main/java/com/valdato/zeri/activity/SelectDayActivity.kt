/*
 * Declares a screen bound to ActivitySelectDayBinding whose initView adds no setup of its own.
 */
package com.valdato.zeri.activity

import android.os.Bundle

import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayBinding
import com.valdato.zeri.model.AppViewModel

class SelectDayActivity :
    AppActivity<AppViewModel, ActivitySelectDayBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
    }
}
