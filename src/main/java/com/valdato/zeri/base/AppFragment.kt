package com.valdato.zeri.base

import androidx.viewbinding.ViewBinding
import com.example.baselibrary.base.BaseFragment
import com.example.baselibrary.base.BaseViewModel

/**
 * Fragment基类
 */
abstract class AppFragment<VM : BaseViewModel, VB : ViewBinding> : BaseFragment<VM, VB>() {

}
