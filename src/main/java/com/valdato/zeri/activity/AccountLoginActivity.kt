/*
 * Drives a phone-number login screen that uses an SMS code, with WeChat as a second way in. Input
 * rules keep the login button disabled until the phone and code fields match their patterns.
 * Clicks then check the agreement checkbox before calling the view model. The view model answers
 * through keyed live data observed in initViewModel: a returned ValidateCode is saved with
 * putThreadLoginDB before login continues, and a "get_code" result restarts the 60-second
 * countdown on the get-code button.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.example.baselibrary.utils.removeSpecifyClass
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.singleClick
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.textRegularFilter
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.base.putThreadLoginDB
import com.valdato.zeri.databinding.ActivityAccountLoginBinding
import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.track.LoginTrack
import com.valdato.zeri.track.Track
import com.valdato.zeri.ui.scale.BigScroll
import com.valdato.zeri.utils.InputTextManager
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.WeChatLogin
import com.valdato.zeri.utils.onNormalClick
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.text.Regex

class AccountLoginActivity :
    AppActivity<AppViewModel, ActivityAccountLoginBinding>(),View.OnClickListener {

    /**
     * Flipped only by the checkbox click. It starts false, so both the SMS and WeChat paths refuse
     * to go on until the user ticks the box on this screen.
     */
    var agree:Boolean = false
    /**
     * Time of the last accepted WeChat tap, used for a 2-second debounce. Because it starts at 0,
     * the first tap always passes.
     */
    private var onClickTime = 0L
    /**
     * Holds the latest WeChat authorization code; it is only written here.
     */
    private var code = ""

    /**
     * Runs for 60 seconds in 1-second ticks. The get-code button stays disabled and shows the
     * remaining seconds until onFinish enables it again.
     */
    private val countDownTimer=  object :CountDownTimer(60000,1000) {
        override fun onTick(millisUntilFinished: Long) {
            viewRoot?.getCode?.isEnabled = false
            // The integer division already drops the fraction, so roundToInt changes nothing; for
            // example, 59,987 ms becomes 59 and the button shows "59s".
            val time = (millisUntilFinished / 1000).toDouble().roundToInt()
            viewRoot?.getCode?.setTextColor(ContextCompat.getColor(this@AccountLoginActivity,R.color.red_c84d35))
            viewRoot?.getCode?.text = String.format(Locale.CHINA, "%ds", time)
        }

        override fun onFinish() {
            viewRoot?.getCode?.isEnabled = true
            viewRoot?.getCode?.setTextColor(ContextCompat.getColor(this@AccountLoginActivity,R.color.main_color))
            viewRoot?.getCode?.text = "重新获取"
        }

    }




    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // All view setup is skipped when the binding is absent.
        viewRoot?.let {
            // Styles each match of the two bracketed titles and passes the tapped match to the
            // callback, which opens WebViewActivity with a matching url and title.
            it.tvAgreement.textRegularFilter(
                Regex("《用户协议》|《隐私政策》"),
                12.0f,
                R.color.red_c84d35,
                false,
                true
            ){text->
                if (text=="《用户协议》"){
                    WebViewActivity::class.java.startActivity {
                        putString(
                            "url",
                            "https://portal.example/zeriapi/zr/legal/agreement"
                        )
                        putString("title", "用户协议")
                    }
                }else if (text=="《隐私政策》"){
                    WebViewActivity::class.java.startActivity {
                        putString(
                            "url",
                            "https://portal.example/zeriapi/zr/legal/privacy"
                        )
                        putString("title", "隐私政策")
                    }
                }
            }

            it.tvLogin.drawableShape {
                solid(R.color.main_color)
                stroke(R.color.white,0.5f)
                corner(4F)
            }

            it.tv.drawableShape {
                solid(R.color.main_color)
                corner(4F)
            }


            // Both buttons start dimmed and the login button starts disabled; InputTextManager
            // then drives the login button from the two inputs.
            it.tvLogin.alpha = 0.3f
            it.tv.alpha = 0.3f

            it.tvLogin.isEnabled = false
            // login button is enabled only when both inputs match their patterns
            InputTextManager.with(this)
                .addView(mapOf(it.edtPhone to "^[0-9]{11}", it.edtCode to "\\S{6}"))
                .setMain(it.tvLogin)
                .setAlpha(true)
                .build()


            val listener = this

            it.imgSwitch.setOnClickListener(listener)
            it.imgChecked.setOnClickListener(listener)
            // Taps within 1500 ms are collapsed; the listener is attached only if singleClick
            // returns a view.
            it.tvLogin.singleClick(1500)?.setOnClickListener(listener)
            it.tvForgetCode.setOnClickListener(listener)
            it.tvRegister.setOnClickListener(listener)
            it.imgWechat.setOnClickListener(listener)

            // Checks the phone with RegexUtils.isMobileExact before sendCode runs, so an invalid
            // number never reaches the view model.
            it.getCode.onNormalClick{
                val phone = viewRoot?.edtPhone?.text?.toString()?.trim()
                if (phone.isNullOrEmpty() || !RegexUtils.isMobileExact(phone)) {
                    showToast("手机格式有误，请重新输入")
                    return@onNormalClick
                }
                sendCode()
            }
        }

        // Top margins of the title (24) and the login button (16) are adjusted only when
        // BigScroll.wrap returns non-null.
        BigScroll.wrap(this)?.let {
            viewRoot?.let { it1 ->
                BigScroll.fitTopMargin(it,
                    it1.tvTitle,24f,
                    it1.tvLogin,16f
                )
            }
        }
        // Observers are registered only after the views are set up.
        initViewModel()
    }

    private fun initViewModel() {

        viewModel?.let {

            // On success, putThreadLoginDB stores the user first. Its callback then records
            // tracking, hides the keyboard, removes WechatLoginActivity and hands off to
            // LoginUtils.startLogin.
            it.findByLiveData<ValidateCode>("login_auth_code")
                .superObserve(this) { user ->
                    putThreadLoginDB(user) {
                        Track.event("login_success", mapOf("method" to "sms"))
                        LoginTrack.success("sms")
                        KeyboardUtils.hideSoftInput(this)
                        WechatLoginActivity::class.java.removeSpecifyClass()
                        LoginUtils.instance.startLogin(this)
                    }
            }


            // Null error values are ignored, so no empty toast appears.
            it.findByLiveData<String>("login_auth_code_error")
                .superObserve(this) { text -> if (text != null) showToast(text) }

            it.findByLiveData<Boolean>("get_code")
                .superObserve(this) {
                    // Cancelling first means a repeated successful send restarts the count from 60
                    // rather than running on from the earlier countdown.
                    countDownTimer.cancel()
                    showToast("验证已发送，请注意查收")
                    countDownTimer.start()
                }

            it.findByLiveData<ValidateCode>("wechat_login")
                .superObserve(this) {
                    // A null result is ignored.
                    if (it == null) return@superObserve
                    val unionId = it.userVO?.username
                    // A user with no username is not logged in. Their unionid and openid go to
                    // WechatBindActivity instead; otherwise the same save-and-continue sequence as
                    // SMS login runs, tagged "wechat".
                    if (unionId.isNullOrEmpty())
                        WechatBindActivity::class.java.startActivity {
                            putString("unionId",it.userVO?.unionid)
                            putString("openId",it.userVO?.openid)
                        }
                    else
                        putThreadLoginDB(it) {
                            Track.event("login_success", mapOf("method" to "wechat"))
                            LoginTrack.success("wechat")
                            KeyboardUtils.hideSoftInput(this)
                            WechatLoginActivity::class.java.removeSpecifyClass()
                            LoginUtils.instance.startLogin(this)
                        }
                }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_switch->{
                finish()
            }
            R.id.img_checked->{
                // The icon is chosen from the old value before the flip: when agree is false,
                // icon_check is shown and agree then becomes true.
                viewRoot?.imgChecked?.setImageDrawable(ContextCompat.getDrawable(this,if (agree) R.drawable.icon_uncheck else R.drawable.icon_check))
                agree = !agree
            }
            R.id.tv_login -> {
                // The phone format is checked before the agreement. The code field is sent trimmed
                // as it is, relying on the button being enabled only once the six-character
                // pattern matches.
                if (!checkInput()) return

                if (!agree){
                    showToast("请勾选同意协议")
                    return
                }
                // The scene matches the one sendCode uses; null fields become empty strings.
                viewModel?.loginbyCode(
                    mutableMapOf(
                        "phone" to (viewRoot?.edtPhone?.text?.toString()?.trim()?:""),
                        "smsCode" to (viewRoot?.edtCode?.text?.toString()?.trim()?:""),
                        "inviteUserId" to "",
                        "scene" to "VALIDATE_PHONE"
                    )
                )

            }
            R.id.img_wechat->{
                // Example: the last accepted tap was at 10,000 ms and a tap comes at 11,500 ms, a
                // gap of 1,500 < 2,000, so it is rejected. The timestamp is left unchanged, so a
                // tap at 12,100 passes.
                if (System.currentTimeMillis() - onClickTime < 2000L) {
                    showToast("请勿重复点击")
                    return
                }
                // The timestamp is set before the install and agreement checks, so a tap that
                // fails those checks still starts the 2-second window.
                onClickTime = System.currentTimeMillis()

                if (!isInstallWeChat()){
                    showToast("请先安装微信")
                    return
                }

                if (!agree){
                    showToast("请先同意用户协议与隐私政策")
                    return
                }
                // The callback's auth code is kept in code and sent to weChatLogin.
                WeChatLogin.instance.reqWeChat(true){
                    code = it
                    viewModel?.weChatLogin(mutableMapOf("code" to it))
                }

            }
        }
    }




    private fun sendCode() {
        // If the field is missing, the nullable toString gives "null" (length 4), so the toast is
        // shown.
        if (viewRoot?.edtPhone?.text.toString().trim().length == 11) {
            viewModel?.getCode(
                mapOf(
                    "phone" to (viewRoot?.edtPhone?.text?.toString()?.trim()?:""),
                    "scene" to "VALIDATE_PHONE"
                ))
        } else {
            showToast("请输入正确的手机号码")
        }
    }


    /**
     * An empty phone and a badly formatted phone both give the same toast.
     */
    private fun checkInput(): Boolean {

        val phone = viewRoot?.edtPhone?.text?.toString()?.trim()
        if (phone.isNullOrEmpty()) {
            showToast("手机格式有误，请重新输入");
            return false
        }
        if (!RegexUtils.isMobileExact(phone)) {
            showToast("手机格式有误，请重新输入");
            return false
        }

        return true
    }

    fun isInstallWeChat(): Boolean {
        // Returns true only when both the application instance and its API exist and report WeChat
        // as installed; if either is null, the result is false.
        return MyApplication.instance?.getApi()?.isWXAppInstalled == true
    }
}
