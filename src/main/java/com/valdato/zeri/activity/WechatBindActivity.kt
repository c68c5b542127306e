/*
 * Links a WeChat identity, taken from the unionId and openId bundle extras, to a phone number
 * verified by SMS code. initView styles the views, gates tvLogin through InputTextManager and
 * wires the clicks. initViewModel observes two live-data keys: "get_code" restarts a 60-second
 * countdown on the code button, and "weChat_login_bind" passes the returned ValidateCode to
 * putThreadLoginDB, whose block then starts login. A bind request goes out only after agree is
 * true and checkInput passes.
 */
package com.valdato.zeri.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.textRegularFilter
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.base.putThreadLoginDB
import com.valdato.zeri.databinding.ActivityWechatBindBinding
import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.track.LoginTrack
import com.valdato.zeri.track.Track
import com.valdato.zeri.ui.scale.BigScroll
import com.valdato.zeri.utils.InputTextManager
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.onNormalClick
import java.util.Locale
import kotlin.math.roundToInt

class WechatBindActivity : AppActivity<AppViewModel, ActivityWechatBindBinding>() {

    /**
     * Flipped by imgChecked; it starts false, so the agreement must be ticked before tvLogin does
     * anything.
     */
    var agree: Boolean = false
    /**
     * Read in onDestroy to tell an abandoned screen from one where a bind request was sent.
     */
    private var bindSubmitted = false
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
    }
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        getViewRoot()?.apply {
            tvAgreement.textRegularFilter(
                Regex("《用户协议》|《隐私政策》"), 12f, R.color.red_c84d35, false, true, false
            ) {
                // The callback receives the matched text, so each branch opens WebViewActivity
                // with the url and title for that document.
                when (it) {
                    "《用户协议》" -> {
                        WebViewActivity::class.java.startActivity {
                            putString(
                                "url",
                                "https://app.example/zeriapi/zr/legal/agreement"
                            )
                            putString("title", "用户协议")
                        }
                    }
                    "《隐私政策》" -> {
                        WebViewActivity::class.java.startActivity {
                            putString(
                                "url",
                                "https://app.example/zeriapi/zr/legal/privacy"
                            )
                            putString("title", "隐私政策")
                        }
                    }
                }
            }
            tvLogin.drawableShape {
                solid(R.color.main_color)
                stroke(R.color.white, 0.5f)
                corner(4f)
            }
            tv.drawableShape {
                solid(R.color.main_color)
                corner(4f)
            }
            // Both buttons start at 30% opacity and tvLogin disabled; tvLogin is then handed to
            // InputTextManager with patterns for the phone field (text starting with eleven
            // digits) and the code field (six non-space characters).
            tvLogin.alpha = 0.3f
            tv.alpha = 0.3f
            tvLogin.isEnabled = false
            //输入框监听
            InputTextManager.with(this@WechatBindActivity)
                .addView(mapOf(edtPhone to "^[0-9]{11}", edtCode to "\\S{6}"))
                .setMain(tvLogin)
                .setAlpha(true)
                .build()
            imgFinish.onNormalClick {
                finish()
            }
            getCode.onNormalClick {
                val phone = getViewRoot()?.edtPhone?.text?.toString()?.trim() ?: ""
                if (phone.isNullOrEmpty() || !RegexUtils.isMobileExact(phone)) {
                    showToast("手机格式有误，请重新输入")
                    return@onNormalClick
                }
                sendCode()
            }
            imgChecked.onNormalClick(0) {
                // The icon is picked from the old value before flipping: with agree false,
                // icon_check is shown and agree becomes true.
                imgChecked.setImageDrawable(ContextCompat.getDrawable(this@WechatBindActivity, if (agree) R.drawable.icon_uncheck else R.drawable.icon_check))
                agree = !agree
            }
            tvLogin.onNormalClick {
                if (!agree) {
                    showToast("请勾选同意协议")
                    return@onNormalClick
                }
                if (!checkInput()) return@onNormalClick
                // Set before the request, whatever its outcome, so leaving after this tap is never
                // reported as bind_abandon.
                bindSubmitted = true
                // All five keys are always sent; missing text or extras become empty strings.
                getViewModel()?.weChatLoginBind(mutableMapOf<String, String>().apply {
                    this["username"] = getViewRoot()?.edtPhone?.text?.toString()?.trim() ?: ""
                    this["password"] = ""
                    this["smsCode"] = getViewRoot()?.edtCode?.text?.toString()?.trim() ?: ""
                    this["unionid"] = getBundleString("unionId", "")
                    this["openid"] = getBundleString("openId", "")
                })
            }
        }
        BigScroll.wrap(this)
        initViewModel()
    }

    private fun initViewModel() {
        getViewModel()?.apply {
            findByLiveData<Boolean>("get_code").superObserve(this@WechatBindActivity) {
                // Cancel before start, so a repeated response restarts the countdown from 60
                // seconds instead of running two timers.
                countDownTimer.cancel()
                showToast("验证已发送，请注意查收")
                countDownTimer.start()
            }
            findByLiveData<ValidateCode>("weChat_login_bind").superObserve(this@WechatBindActivity) { code: ValidateCode ->
                putThreadLoginDB(code) {
                    Track.event("login_success", mapOf("method" to "wechat"))
                    LoginTrack.success("wechat")
                    KeyboardUtils.hideSoftInput(this@WechatBindActivity)
                    LoginUtils.getInstance().startLogin()
                }
            }
        }
    }

    private fun checkInput(): Boolean {
        val phone = getViewRoot()?.edtPhone?.text?.toString()?.trim()
        val code = getViewRoot()?.edtCode?.text?.toString()?.trim()
        return when {
            // The phone is checked first, so a bad phone with an empty code shows only the phone
            // message.
            phone.isNullOrEmpty() || !RegexUtils.isMobileExact(phone) -> {
                showToast("手机格式有误，请重新输入");false
            }
            code.isNullOrEmpty() -> {
                showToast("请输入验证码");false
            } else -> true
        }
    }
    /**
     * Runs 60000 ms with a tick every 1000 ms, keeping getCode disabled and red until onFinish
     * re-enables it.
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            val second = ((millisUntilFinished / 1000).toDouble().roundToInt())
            getViewRoot()?.getCode?.isEnabled = false
            getViewRoot()?.getCode?.setTextColor(ContextCompat.getColor(this@WechatBindActivity, R.color.red_c84d35))
            getViewRoot()?.getCode?.text = String.format(Locale.CHINA, "%ds", second);
        }

        override fun onFinish() {
            getViewRoot()?.getCode?.isEnabled = true
            getViewRoot()?.getCode?.setTextColor(ContextCompat.getColor(this@WechatBindActivity, R.color.main_color))
            getViewRoot()?.getCode?.text = "重新获取"
        }
    }

    private fun sendCode() {
        // Without a view root this string is "null", which fails the length check below.
        getViewRoot()?.edtPhone?.text.toString().trim().let {
            if (it.length != 11) {
                // let is inline, so this return leaves sendCode without requesting a code.
                showToast("请输入正确的手机号码");return
            }
            getViewModel()?.getCode(
                mapOf(
                    "phone" to (getViewRoot()?.edtPhone?.text?.toString()?.trim() ?: ""),
                    "scene" to "APP_VALIDATE_PHONE"
                )
            )
        }
    }
    override fun onDestroy() {
        // isFinishing keeps destruction for a configuration change from counting as abandonment.
        if (isFinishing && !bindSubmitted) LoginTrack.cancel("wechat", "bind_abandon")
        super.onDestroy()
        // Cancelling stops further ticks from writing to getCode after the activity is gone.
        countDownTimer.cancel()
    }
}
