/*
 * Registration screen where the user enters a phone number and an SMS code. The code button checks
 * the phone in onClick and then sendCode, which asks the view model for a code. The "get_code"
 * observer then restarts a 60-second countdown on that button. The confirm button needs checkInput
 * and the agree flag before it calls validateCode. The "login_auth_code" observer then opens
 * SetCodeActivity, and the error observer shows a toast. The agree flag and countDownTimer are
 * shared state, and the timer is cancelled in onDestroy.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.RegexUtils
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.textRegularFilter
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityRegisterAccountBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.BigScroll
import com.valdato.zeri.utils.InputTextManager
import java.util.Locale
import kotlin.math.roundToInt

class RegisterAccountActivity : AppActivity<AppViewModel, ActivityRegisterAccountBinding>(),
    View.OnClickListener {

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.apply { transparentStatusBar() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.let {
            // The regex picks out the two bracketed titles in the agreement text. Tapping either
            // one opens WebViewActivity with a url and title for that document. Any other tapped
            // text matches neither branch and does nothing.
            it.tvAgreement.textRegularFilter(Regex("《用户协议》|《隐私政策》"),12f,R.color.red_c84d35,false,true,false) { text ->
                if (text == "《用户协议》") {
                    WebViewActivity::class.java.startActivity {
                        putString("url", "https://legal.example/zeriapi/zr/legal/agreement")
                        putString("title", "用户协议")
                    }
                } else if (text == "《隐私政策》") {
                    WebViewActivity::class.java.startActivity {
                        putString("url", "https://legal.example/zeriapi/zr/legal/privacy")
                        putString("title", "隐私政策")
                    }
                }
            }
            it.tvLogin.drawableShape {
                solid(R.color.main_color)
                stroke(R.color.white,0.5f)
                corner(4f)
            }
            it.tv.drawableShape {
                solid(R.color.main_color)
                corner(4f)
            }
            // Both buttons start dimmed and tvLogin starts disabled. InputTextManager then gets
            // tvLogin as its main view, with the phone field paired to an eleven-digit pattern and
            // the code field to a six non-blank-character pattern.
            it.tvLogin.alpha = 0.3f
            it.tv.alpha = 0.3f
            it.tvLogin.isEnabled = false
            InputTextManager.with(this)
                .addView(
                    mapOf(it.edtPhone to "^[0-9]{11}",
                        it.edtCode to "\\S{6}"))
                .setMain(it.tvLogin)
                .setAlpha(true)
                .build()
            it.imgFinish.setOnClickListener(this)
            it.imgChecked.setOnClickListener(this)
            it.tvLogin.setOnClickListener(this)
            it.getCode.setOnClickListener(this)
        }
        BigScroll.wrap(this)
        // Observers are registered here so that results from getCode and validateCode reach this
        // screen.
        initViewModel()
    }

    private fun initViewModel() = viewModel?.run {
            findByLiveData<String>("get_code").superObserve(this@RegisterAccountActivity) {
                // Cancelling before start keeps a second code response from leaving two tick
                // sequences running on the same button.
                countDownTimer.cancel()
                showToast("验证已发送，请注意查收")
                countDownTimer.start()
            }
            findByLiveData<Int>("login_auth_code").superObserve(this@RegisterAccountActivity) {
                // The phone is read from the field again when validation succeeds and passed on
                // with a flag that marks the register flow.
                val phone = viewRoot?.edtPhone?.text?.toString()?.trim() ?: ""
                SetCodeActivity::class.java.startActivity {
                    putString("phone", phone)
                    putString("isRegister", "IS_REGISTER")
                }
            }
            findByLiveData<String>("login_auth_code_error").superObserve(this@RegisterAccountActivity) {
                showToast(it)
            }
        }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_finish-> finish()
            R.id.img_checked-> {
                // The icon is picked from agree before it flips, so going from false to true shows
                // icon_check.
                viewRoot?.imgChecked?.setImageDrawable(ContextCompat.getDrawable(this, if (agree) R.drawable.icon_uncheck else R.drawable.icon_check))
                agree = !agree
            }
            R.id.get_code -> {
                // An empty phone or a non-mobile format both show the same toast. sendCode then
                // adds its own eleven-character length check.
                val phone = viewRoot?.edtPhone?.text?.toString()?.trim()
                if (phone.isNullOrEmpty()) {
                    showToast("手机格式有误，请重新输入")
                } else {
                    if(!RegexUtils.isMobileExact(phone)){
                        showToast("手机格式有误，请重新输入")
                        return
                    }
                    sendCode()
                }

            }
            R.id.tv_login -> {
                // The checks run in order: field contents, then the agreement tick, and only then
                // validateCode with scene REGISTER.
                if (!checkInput()) return
                if (!agree) {
                    showToast("请勾选同意协议")
                    return
                }
                viewModel?.run {
                    val phone = viewRoot?.edtPhone?.text?.toString()?.trim() ?: ""
                    val code = viewRoot?.edtCode?.text?.toString()?.trim() ?: ""
                    validateCode(mutableMapOf("phone" to phone, "smsCode" to code, "scene" to "REGISTER"))
                }
            }
        }
    }


    /**
     * Starts false, is toggled only by imgChecked, and must be true before validateCode is called.
     */
    var agree = false

    /**
     * Runs 60 s with 1 s ticks. Each tick disables getCode and shows the whole seconds left. For
     * example, 59 980 ms left becomes 59980 / 1000 = 59, shown as "59s". onFinish enables the
     * button again for a retry.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            viewRoot?.getCode?.isEnabled = false
            val interval = (millisUntilFinished / 1000).toDouble().roundToInt()
            viewRoot?.getCode?.setTextColor(ContextCompat.getColor(this@RegisterAccountActivity, R.color.red_c84d35))
            viewRoot?.getCode?.text = String.format(Locale.CHINA, "%ds", interval)
        }

        override fun onFinish() {
            viewRoot?.getCode?.isEnabled = true
            viewRoot?.getCode?.setTextColor(ContextCompat.getColor(this@RegisterAccountActivity, R.color.main_color))
            viewRoot?.getCode?.text = "重新获取"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks, which would otherwise keep updating getCode after the screen is
        // gone.
        countDownTimer.cancel()
    }

    private fun sendCode() {
        // Only an exactly eleven-character trimmed phone triggers the request; any other length
        // gets a toast instead.
        if (viewRoot?.edtPhone?.text.toString().trim().length == 11) {
            viewModel?.run {
                val phone = viewRoot?.edtPhone?.text?.toString()?.trim() ?: ""
                getCode(mapOf("phone" to phone,"scene" to "REGISTER"))
            }
        } else {
            showToast("请输入正确的手机号码")
        }
    }

    /**
     * Returns true only when the phone is non-empty and passes isMobileExact and the code is
     * non-empty. Every failing case shows a toast and returns false. Code length is not checked
     * here.
     */
    private fun checkInput(): Boolean {
        val phone = viewRoot?.edtPhone?.text?.toString()?.trim()
        val code = viewRoot?.edtCode?.text?.toString()?.trim()
        if (!phone.isNullOrEmpty()) {
            if(!RegexUtils.isMobileExact(phone)){
                showToast("手机格式有误，请重新输入")
                return false
            }
            return if (!code.isNullOrEmpty()) {
                true
            } else {
                showToast("请输入验证码")
                false
            }
        } else {
            showToast("手机格式有误，请重新输入")
            return false
        }
    }

}
