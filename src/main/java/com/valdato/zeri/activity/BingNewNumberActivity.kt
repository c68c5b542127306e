/*
 * Screen for changing the account phone number: it shows the current number masked, lets the user
 * request an SMS code for a new number, and submits that number with the code. Typing in either
 * field and every timer tick call refreshState. It enables submit only when AccountPhone.canChange
 * accepts both inputs, and disables the code button while the 60-second countdown runs. Results
 * come back through the view model's keyed live data. A sent code restarts the countdown, and a
 * successful change stores the returned data via LoginUtils and then closes the screen. An error
 * is shown inline.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityBindNewNumberBinding
import com.valdato.zeri.entity.ProfileBean
import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.AccountPhone
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.onNormalClick
import java.util.Locale
import kotlin.math.roundToInt

class BingNewNumberActivity : AppActivity<AppViewModel, ActivityBindNewNumberBinding>() {

    private var current = ""
    /**
     * Set true on every tick and false on finish; refreshState reads it to disable the code button
     * during the countdown.
     */
    private var counting = false

    /**
     * Sixty seconds in one-second ticks; the single instance is reused for every send and
     * cancelled in onDestroy.
     */
    private val countDownTimer = object : CountDownTimer(60_000, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
            counting = true
            // Long division floors before the conversion, so 59,400 ms left shows "59s";
            // roundToInt then has nothing to round.
            val seconds = (millisUntilFinished / 1000).toDouble().roundToInt()
            viewRoot?.getCode?.text = String.format(Locale.CHINA, "%ds", seconds)
            refreshState()
        }

        override fun onFinish() {
            counting = false
            viewRoot?.getCode?.text = "获取验证码"
            refreshState()
        }
    }

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.gray_F9)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.run {
            layoutTitleBar.setTitle("更换手机号")
            layoutTitleBar.setImageBack(R.mipmap.icon_black_back)
            // A bundle value that fails isPhone becomes empty, which leaves the placeholder text
            // shown until the profile observer fills in the number.
            current = getBundleString("phone", "").takeIf(AccountPhone::isPhone).orEmpty()
            tvCurrent.text = if (current.isEmpty()) "读取中…" else AccountPhone.mask(current)
            edtPhone.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = refreshState()
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            edtCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = refreshState()
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            getCode.onNormalClick {
                val phone = phone()
                if (!AccountPhone.isPhone(phone)) {
                    showToast("请输入新的 11 位手机号")
                    return@onNormalClick
                }
                viewModel?.getCode(mapOf("phone" to phone, "scene" to "UPDATE_PHONE"))
            }
            tvSubmit.onNormalClick {
                // Guards again on click; if the check fails, nothing is sent. showMsg("") then
                // hides any earlier error before the request goes out.
                if (!AccountPhone.canChange(phone(), code())) return@onNormalClick
                showMsg("")
                viewModel?.changePhone(mapOf("phone" to phone(), "smsCode" to code()).toMutableMap())
            }
        }
        // Sets both buttons once for the empty fields, since the watchers only run after the text
        // changes.
        refreshState()
        initViewModel()
        // Requested after initViewModel so the user_profile observer is already registered.
        viewModel?.getProfile()
    }

    private fun phone(): String = viewRoot?.edtPhone?.text?.toString()?.trim().orEmpty()

    private fun code(): String = viewRoot?.edtCode?.text?.toString()?.trim().orEmpty()

    private fun refreshState() {
        viewRoot?.run {
            tvSubmit.isEnabled = AccountPhone.canChange(phone(), code())
            getCode.isEnabled = !counting
            getCode.setTextColor(
                ContextCompat.getColor(
                    this@BingNewNumberActivity,
                    if (getCode.isEnabled) R.color.main_color else R.color.zeri_ink3
                )
            )
        }
    }

    private fun showMsg(message: String) {
        viewRoot?.run {
            tvMsg?.text = message
            // A blank message hides the view, which is how showMsg("") clears the error.
            tvMsg?.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun initViewModel() {
        viewModel?.run {
            findByLiveData<ProfileBean>("user_profile").superObserve(this@BingNewNumberActivity) { bean: ProfileBean? ->
                if (bean == null) return@superObserve
                // A missing or invalid phone becomes an empty string before masking and replaces
                // current.
                val phone = bean.phone?.trim().orEmpty().takeIf(AccountPhone::isPhone).orEmpty()
                current = phone
                viewRoot?.tvCurrent?.text = AccountPhone.mask(phone)
            }
            findByLiveData<Boolean>("get_code").superObserve(this@BingNewNumberActivity) {
                // Cancelling first makes a repeated send restart the count from 60 seconds instead
                // of continuing the old one.
                countDownTimer.cancel()
                showToast("验证码已发送")
                countDownTimer.start()
            }
            findByLiveData<ValidateCode>("change_phone").superObserve(this@BingNewNumberActivity) { code: ValidateCode? ->
                code?.let {
                    // The screen closes only inside the callback, after putUserDB has handled the
                    // returned data.
                    LoginUtils.getInstance().putUserDB(it) {
                        showToast("手机号已更换")
                        finish()
                    }
                }
            }
            // A null or blank error text falls back to the default failure message.
            findByLiveData<String>("change_phone_error").superObserve(this@BingNewNumberActivity) { it: String? ->
                showMsg(it.takeIf { msg -> !msg.isNullOrBlank() } ?: "更换失败")
            }
        }
    }

    override fun onDestroy() {
        // Stops pending ticks, which would otherwise keep writing to the views after destruction.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
