/*
 * Runs the account deregistration screen: it loads the user's profile to get the current phone
 * number, lets the user tick an acknowledgement, request a verification code and submit it. Three
 * fields (acknowledged, counting and current) hold the screen state, and refreshState turns them
 * into the enabled state and colour of the submit and get-code buttons. Each listener and each
 * LiveData observer changes that state and then calls refreshState. A "get_code" result starts a
 * 60-second countdown that blocks new code requests. A "deregister" result logs the user out,
 * sends a "log_out" event, removes AccountSetActivity and closes this screen.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.utils.ActivityManager
import com.example.baselibrary.utils.sendMassage
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityAccountUnregisterBinding
import com.valdato.zeri.entity.ProfileBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.AccountPhone
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.onNormalClick
import java.util.Locale

class AccountUnregisterActivity : AppActivity<AppViewModel, ActivityAccountUnregisterBinding>() {
    /**
     * Flipped by each tap on llAck; canUnregister needs it before submit is enabled.
     */
    private var acknowledged = false
    /**
     * True while the countdown runs, which keeps getCode disabled so no second code can be
     * requested.
     */
    private var counting = false
    /**
     * The phone from the profile; only replaced by a value that AccountPhone.isPhone accepts.
     */
    private var current = ""


    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar().statusBarColor(R.color.gray_F9)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.run {
            layoutTitleBar.setTitle("账号注销")
            layoutTitleBar.setImageBack(R.mipmap.icon_black_back)
            edtCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                // Re-evaluates the submit button after every edit of the code field.
                override fun afterTextChanged(s: Editable?) { refreshState() }
            })
            llAck.setOnClickListener {
                acknowledged = !acknowledged
                refreshState()
            }
            tvCancel.onNormalClick { finish() }
            getCode.onNormalClick {
                if (AccountPhone.isPhone(current).not()) {
                    showToast("未取到当前手机号，请稍后重试")
                } else {
                    viewModel?.getCode(mapOf("phone" to current, "scene" to "LOGOUT"))
                }
            }
            tvSubmit.onNormalClick {
                // Repeats the enable check at click time, so a click is ignored unless
                // canUnregister passes now.
                if (AccountPhone.canUnregister(acknowledged, current, code()).not()) return@onNormalClick
                viewModel?.deregister(code())
            }
        }
        refreshState()
        // Observers are attached before getProfile is requested.
        initViewModel()
        viewModel?.getProfile()
    }

    /**
     * Trimmed input, or an empty string when the view or text is missing.
     */
    private fun code() = viewRoot?.edtCode?.text?.toString()?.trim().orEmpty()

    private fun refreshState() = viewRoot?.run {
        tvCheck.isSelected = acknowledged
        tvCheck.text = if (acknowledged) "✓" else ""
        tvSubmit.isEnabled = AccountPhone.canUnregister(acknowledged, current, code())
        tvSubmit.setTextColor(ContextCompat.getColor(this@AccountUnregisterActivity, if (tvSubmit.isEnabled) R.color.white else R.color.zeri_ink3))
        getCode.isEnabled = !counting && AccountPhone.isPhone(current)
        getCode.setTextColor(ContextCompat.getColor(this@AccountUnregisterActivity, if (getCode.isEnabled) R.color.main_color else R.color.zeri_ink3))
    }

    private fun initViewModel() {
        viewModel?.run {
            findByLiveData<ProfileBean>("user_profile").superObserve(this@AccountUnregisterActivity) {
                // Only a valid phone number replaces the current one
                it?.phone.orEmpty().trim().takeIf(AccountPhone::isPhone)?.let { phone -> current = phone }
                // Re-masks current even when the profile brought no valid phone, showing the
                // previous number.
                viewRoot?.tvCurrent?.text = AccountPhone.mask(current)
                refreshState()
            }
            findByLiveData<Any>("get_code").superObserve(this@AccountUnregisterActivity) {
                // Cancelling first makes a repeated result restart the countdown from 60 s.
                countDownTimer.cancel()
                showToast("验证码已发送")
                countDownTimer.start()
            }
            findByLiveData<String>("deregister_error").superObserve(this@AccountUnregisterActivity) {
                // A blank message from the view model falls back to the generic failure text.
                showToast(it.orEmpty().ifBlank { "注销失败，请稍后重试" })
            }
            findByLiveData<String>("deregister").superObserve(this@AccountUnregisterActivity) {
                showToast(it.orEmpty().ifBlank { "注销申请已提交" })
                // The event, the removal of AccountSetActivity and finish only run inside the
                // outLogin callback.
                LoginUtils.getInstance().outLogin {
                    sendMassage(EventTag<Any>().also { tag -> tag.msg = "log_out" })
                    ActivityManager.getInstant().removeSpecifyClass(AccountSetActivity::class.java)
                    finish()
                }
            }
        }
    }
    /**
     * Runs 60 s with 1 s ticks; the label floors to whole seconds, so 59,400 ms left shows "59s".
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            counting = true
            val seconds = (millisUntilFinished / 1000).toInt()
            viewRoot?.getCode?.text = String.format(Locale.CHINA, "%ds", seconds)
            refreshState()
        }

        override fun onFinish() {
            // Clearing counting re-enables getCode if current is still a valid phone.
            counting = false
            viewRoot?.getCode?.text = "获取验证码"
            refreshState()
        }
    }

    override fun onDestroy() {
        // Stops the timer so it no longer writes to this screen's views after destruction.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
