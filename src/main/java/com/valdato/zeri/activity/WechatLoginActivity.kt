/*
 * Shows a login screen offering WeChat or phone login, with an agreement checkbox that must be
 * ticked before WeChat login proceeds. Setup calls outLogin, registers this activity as the click
 * handler for four views, and, when a BigScroll wrapper exists, rewires constraints so the layout
 * fits the scroll view. A WeChat tap passes a two-second debounce, an install check and the
 * agreement check, then requests an auth code and sends it to the view model's weChatLogin. The
 * result arrives through the "wechat_login" live data observed in initViewModel, which either
 * stores the login and continues or opens the binding screen.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.example.baselibrary.utils.removeSpecifyClass
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.textRegularFilter
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.base.putThreadLoginDB
import com.valdato.zeri.databinding.ActivityWechatLoginBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.track.LoginTrack
import com.valdato.zeri.track.Track
import com.valdato.zeri.ui.scale.BigScroll
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.WeChatLogin
import kotlin.math.max
import com.valdato.zeri.entity.ValidateCode

class WechatLoginActivity : AppActivity<AppViewModel, ActivityWechatLoginBinding>(), View.OnClickListener {
    /**
     * Time of the last WeChat tap that passed the debounce; starting at 0 lets the first tap
     * through.
     */
    private var onClickTime = 0L
    private var code = ""
    /**
     * Starts false, so WeChat login is refused until the checkbox is tapped once; only onClick
     * flips it.
     */
    var agree = false
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar().statusBarColor(R.color.pink_FFF8F3)
    }
    override fun initBase() {
        super.initBase()
        LoginUtils.instance.outLogin()
    }
    override fun initView(savedInstanceState: Bundle?) {
        LaunchActivity::class.java.removeSpecifyClass()
        viewRoot?.apply {
            // The regex matches either bracketed title, and the callback receives the matched
            // text, which the when below compares against the same literals, so both must change
            // together.
            tvAgreement.textRegularFilter(
                "《用户协议》|《隐私政策》".toRegex(),
                12f,
                R.color.red_c84d35,
                isClick = true
            ) {
                when (it) {
                    "《用户协议》" -> {
                        WebViewActivity::class.java.startActivity {
                            putString("url", "https://app.legal-docs.example/legal/agreement")
                            putString("title", "用户协议")
                        }
                    }
                    "《隐私政策》" -> {
                        WebViewActivity::class.java.startActivity {
                            putString("url", "https://app.legal-docs.example/legal/privacy")
                            putString("title", "隐私政策")
                        }
                    }
                }
            }
            tvWechatLogin.setOnClickListener(this@WechatLoginActivity)
            tvPhoneLogin.setOnClickListener(this@WechatLoginActivity)
            imgChecked.setOnClickListener(this@WechatLoginActivity)
            imgFinish.setOnClickListener(this@WechatLoginActivity)

            // When wrap returns null, fitBigScreen is skipped and the XML layout stays unchanged.
            BigScroll.wrap(this@WechatLoginActivity)?.let { bigScroll ->
                fitBigScreen(this, bigScroll)
            }
        }
        initViewModel()
        WeChatLogin.instance.onReqDataErrorCallBack = onReqDataErrorCallBack
    }


    /**
     * Anchors the checkbox 40dp below the phone-login button, centres the agreement text
     * vertically on the checkbox, then, after layout, shrinks the logo's top margin.
     */
    private fun fitBigScreen(binding: ActivityWechatLoginBinding, sv: ScrollView) {
        val density = resources.displayMetrics.density

        (binding.imgChecked.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topToBottom = binding.tvPhoneLogin.id
            topMargin = dp(density, 40f)
            verticalBias = 1f
            binding.imgChecked.layoutParams = this
        }

        (binding.tvAgreement.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            bottomToBottom = binding.imgChecked.id
            topToTop = binding.imgChecked.id
            bottomMargin = 0
            binding.tvAgreement.layoutParams = this
        }

        val baseTop = dp(density, 150f)
        val minTop = dp(density, 53f)
        // Once laid out, shrink the logo's top margin by the height the scroll view lost
        sv.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Both heights are 0 before the first measure, so the listener waits until both
                // are set and then removes itself, making the adjustment run once.
                if (sv.height > 0 && binding.root.height > 0) {
                    sv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val extra = binding.root.height - sv.height
                    if (extra > 0) {
                        (binding.imgLogo.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                            // At density 2, baseTop is 300 and minTop 106; an extra of 100 gives
                            // 200, while an extra of 250 would give 50 and is clamped to 106.
                            topMargin = max(minTop, baseTop - extra)
                            binding.imgLogo.layoutParams = this
                        }
                    }
                }
            }
        })
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 53dp at density 1.5 is 79.5, plus
     * 0.5 gives 80.
     */
    private fun dp(density: Float, value: Float): Int = (value * density + 0.5f).toInt()


    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_phone_login ->{
                AccountLoginActivity::class.java.startActivity {
                    // Passes this activity's PLATFORM_DISCONNECTED extra on to the account login
                    // screen.
                    putString("PLATFORM_DISCONNECTED",getBundleString("PLATFORM_DISCONNECTED"))
                }
            }
            R.id.img_checked -> {
                // The icon is picked from the value before the flip below: when agree is false the
                // check icon is shown, then agree becomes true.
                viewRoot?.imgChecked?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        if (agree) {
                            R.drawable.icon_uncheck
                        } else {
                            R.drawable.icon_check
                        }
                    )
                )
                agree = !agree
            }
            R.id.tv_wechat_login -> {
                if (System.currentTimeMillis() - onClickTime < 2000) {
                    showToast("请勿重复点击")
                    return
                }
                // Set before the install and agreement checks, so a tap rejected by either still
                // starts a new two-second window.
                onClickTime = System.currentTimeMillis()
                if (!isInstallWeChat()) {
                    showToast("请先安装微信")
                    return
                }

                if (!agree) {
                    showToast("请先同意用户协议与隐私政策")
                    return
                }

                // The callback receives the auth code, which is sent as a single "code" entry in a
                // mutable map.
                WeChatLogin.instance.reqWeChat(true) {
                    code = it

                    viewModel?.weChatLogin(
                        mapOf(
                            "code" to it
                        ).toMutableMap()
                    )
                }
            }
            R.id.img_finish -> {
                finish()
            }
        }
    }

    private fun initViewModel() {

        viewModel?.apply {
            findByLiveData<ValidateCode>("wechat_login").superObserve(this@WechatLoginActivity) {
                it?.apply {
                    // A non-empty username means an existing account: the login is stored and the
                    // callback records tracking and starts login. A null userVO or a null or empty
                    // username goes to the binding screen, whose unionid and openid extras may
                    // then be null.
                    if (userVO?.username?.isNotEmpty() == true) {//去登录
                        putThreadLoginDB(it) {
                            Track.event("login_success", mapOf("method" to "wechat"))
                            LoginTrack.success("wechat")
                            KeyboardUtils.hideSoftInput(this@WechatLoginActivity)
                            LoginUtils.instance.startLogin(this@WechatLoginActivity)
                        }
                    } else {//首次绑定
                        WechatBindActivity::class.java.startActivity {
                            putString("unionId", userVO?.unionid)
                            putString("openId", userVO?.openid)
                        }
                    }
                }
            }
        }
    }


    var onReqDataErrorCallBack: ((String) -> Unit)? = null
    var weChatLoginCallBack: (String) -> Unit = { }
    private var weChatCode = ""

    fun isInstallWeChat(): Boolean {
        // Returns true only when the application instance, its API and isWXAppInstalled are all
        // present and true; any null counts as not installed.
        return MyApplication.instance?.getApi()?.isWXAppInstalled == true
    }

    override fun finish() {
        super.finish()
    }
}
