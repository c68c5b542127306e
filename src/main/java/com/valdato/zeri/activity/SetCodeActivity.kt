/*
 * Collects a new password twice for the phone number passed in the launch bundle. It then either
 * registers the account or updates that account's password, depending on whether the "isRegister"
 * extra is non-empty. Results come back through view model live data looked up by key. Each login
 * result is saved with putThreadLoginDB, and its callback records the login method, hides the
 * keyboard and starts the login flow. A password update result just closes the screen.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.base.putThreadLoginDB
import com.valdato.zeri.databinding.ActivitySetCodeBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.track.LoginTrack
import com.valdato.zeri.track.Track
import com.valdato.zeri.ui.scale.BigScroll
import com.valdato.zeri.utils.InputTextManager
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.entity.ValidateCode

// 设置密码
class SetCodeActivity : AppActivity<AppViewModel, ActivitySetCodeBinding>(), View.OnClickListener {

    private var phone = ""
    /**
     * Any non-empty value sends the submit to registerLogin. An empty value, which is the default
     * when the extra is absent, sends it to updatePassword.
     */
    private var ISREGISTER = ""  // 判断从 注册 过来的还是 忘记密码 过来的

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.apply {
            // Both extras default to empty strings, so a missing "phone" is sent as an empty
            // username.
            phone = getBundleString("phone", "")
            ISREGISTER = getBundleString("isRegister", "")
            tvLogin.drawableShape {
                solid(R.color.main_color)
                stroke(R.color.white, 0.5f)
                corner(4f)
            }
            tv.drawableShape {
                solid(R.color.main_color)
                corner(4f)
            }
            // Both buttons start at 30% opacity and tvLogin starts disabled. tvLogin is then
            // handed to InputTextManager as its main view, with setAlpha(true).
            tvLogin.alpha = 0.3f
            tv.alpha = 0.3f
            tvLogin.isEnabled = false
            InputTextManager.with(this@SetCodeActivity)
                .addView(
                    mapOf(
                        edtCopyCode to "\\S{6,18}",//6-18位非空白字符
                        edtCode to "\\S{6,18}"
                    )
                )
                .setMain(tvLogin)
                .setAlpha(true)
                .build()
            tvLogin.setOnClickListener(this@SetCodeActivity)
            imgFinish.setOnClickListener(this@SetCodeActivity)
        }
        BigScroll.wrap(this)
        initViewModel()
    }

    private fun initViewModel() {
        viewModel?.apply {
            // The three login observers follow the same sequence, differing only in the method
            // tag: "sms" here, "pwd" and "wechat" below. The keyboard is hidden and startLogin
            // runs only inside the putThreadLoginDB callback, after the login has been handed over
            // for saving.
            findByLiveData<ValidateCode>("register_login").superObserve(this@SetCodeActivity) {
                putThreadLoginDB(it) {
                    Track.event("login_success", mapOf("method" to "sms"))
                    LoginTrack.success("sms")
                    KeyboardUtils.hideSoftInput(this@SetCodeActivity)
                    LoginUtils.getInstance().startLogin()
                }
            }
            // The posted string is not used; any update result simply closes this screen.
            findByLiveData<String>("update_password").superObserve(this@SetCodeActivity) {
                finish()
            }

            //账号密码登录
            findByLiveData<ValidateCode>("account_login").superObserve(this@SetCodeActivity) {
                putThreadLoginDB(it) {
                    Track.event("login_success", mapOf("method" to "pwd"))
                    LoginTrack.success("pwd")
                    KeyboardUtils.hideSoftInput(this@SetCodeActivity)
                    LoginUtils.getInstance().startLogin()
                }
            }
            //微信登录绑定
            findByLiveData<ValidateCode>("weChat_login_bind").superObserve(this@SetCodeActivity) {
                // Only this observer checks for a null value before saving the login.
                it?.let { it1 ->
                    putThreadLoginDB(it1) {
                        Track.event("login_success", mapOf("method" to "wechat"))
                        LoginTrack.success("wechat")
                        KeyboardUtils.hideSoftInput(this@SetCodeActivity)
                        LoginUtils.getInstance().startLogin()
                    }
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_finish -> {
                finish()
            }
            R.id.tv_login -> {
                // Both entries are trimmed, so leading and trailing spaces are neither compared
                // nor sent.
                val tempCode = viewRoot?.edtCode?.text?.toString()?.trim()
                val tempCopyCode = viewRoot?.edtCopyCode?.text?.toString()?.trim()

                if (tempCode?.isEmpty() == true || tempCopyCode?.isEmpty() == true) {
                    showToast("请输入密码")
                }
                // This compares string content. For example, "abc123" against "abc124" shows the
                // mismatch toast and returns before either view model call.
                if (tempCode != tempCopyCode) {
                    showToast("两次密码输入不一致，请重新输入")
                    return
                }
                if (ISREGISTER.isNotEmpty() && ISREGISTER.length > 0) {
                    // The password is read again from edtCode and trimmed, and a null text falls
                    // back to an empty string.
                    viewModel?.registerLogin (
                        mutableMapOf(
                            "username" to phone,
                            "password" to (viewRoot?.edtCode?.text?.toString()?.trim() ?: "")
                        )
                    )
                } else {
                    // This uses the same payload shape as registration: the phone as username and
                    // the trimmed new password.
                    viewModel?.updatePassword(
                        mutableMapOf(
                            "username" to phone,
                            "password" to (viewRoot?.edtCode?.text?.toString()?.trim() ?: "")
                        )
                    )
                }
            }
        }
    }

}
