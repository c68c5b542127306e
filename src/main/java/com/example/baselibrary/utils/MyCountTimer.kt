/*
 * Countdown timer that passes ticks and completion to optional callbacks and binds itself to a
 * host lifecycle. When the host is destroyed it cancels itself and suppresses the finish callback.
 * Counting begins only when the caller calls start().
 */
package com.example.baselibrary.utils

import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.example.baselibrary.base.BaseFragment

/**
 * 自定义计时器，支持自动销毁绑定内存泄漏
 *activity: FragmentActivity? 宿主容器 activity
 *fragment: BaseFragment<*, *>? 宿主容器 fragment
 */
class MyCountTimer(
    millisInFuture: Long=0,
    countDownInterval: Long=0,
    private val fragment: BaseFragment<*, *>? = null,
    private val activity: FragmentActivity? = null,
    private val onTimerTick:((millisUntilFinished: Long) -> Unit)? = null,
    private val onTimerFinish:(() -> Unit)? = null,
) : CountDownTimer(millisInFuture, countDownInterval), DefaultLifecycleObserver {

    private var isDestory = false

    init {
        isDestory = false
        // The activity takes precedence; the fragment is observed only when no activity is given,
        // and with neither nothing is observed.
        activity?.lifecycle?.addObserver(this) ?: fragment?.lifecycle?.addObserver(this)
    }

    override fun onTick(millisUntilFinished: Long) {
        onTimerTick?.invoke(millisUntilFinished)
    }

    override fun onFinish() {
        if (isDestory) {
            return
        }
        onTimerFinish?.invoke()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        isDestory = true
        cancel()
        // The flag is already set, so this onFinish returns early and the finish callback does not
        // run.
        onFinish()
        super.onDestroy(owner)
    }

}
