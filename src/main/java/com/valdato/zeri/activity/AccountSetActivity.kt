/*
 * Builds the account settings screen: a list of rows that open legal pages, font size, privacy
 * settings, account unregistration, phone rebinding and WeChat bind or unbind. initView styles the
 * rows, wires every row to the single onClick dispatcher and then registers view-model observers.
 * Each onResume requests the profile, and the user_profile observer refreshes the masked phone row
 * and the phone field. WeChat binding goes through WeChatLogin for an auth code and then the view
 * model. The bind and unbind observers update LoginUtils' cached flag and the row label only
 * inside the putUserDB callback.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.scale.FontSettings
import com.example.baselibrary.utils.ActivityManager
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.sendMassage
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.compliance.PrivacySettingsActivity
import com.valdato.zeri.databinding.ActivityAccountSetBinding
import com.valdato.zeri.dialog.showFontSizeDialog
import com.valdato.zeri.dialog.showTipDialog
import com.valdato.zeri.entity.ProfileBean
import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.AccountPhone
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.WeChatLogin

class AccountSetActivity : AppActivity<AppViewModel, ActivityAccountSetBinding>(),
                                         View.OnClickListener {

    /**
     * Holds the profile phone only when AccountPhone.isPhone accepts it, otherwise an empty
     * string; it is forwarded to BingNewNumberActivity when the phone row is tapped.
     */
    var phone: String = ""

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.apply {
            transparentStatusBar()
            statusBarColor(R.color.gray_F9)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.apply {

            layoutTitleBar.setTitle("设置")
            layoutTitleBar.setImageBack(R.mipmap.icon_black_back)

            linear.drawableShape(radius = 4F, solidColor = R.color.white)
            linearLegal.drawableShape(radius = 4F, solidColor = R.color.white)
            linearDisplay.drawableShape(radius = 4F, solidColor = R.color.white)

            // Shows the current font-size label; because a successful size change calls recreate,
            // this line runs again and shows the new label.
            sbFontSize.rightView.text = FontSettings.label()
            sbFontSize.setOnClickListener(this@AccountSetActivity)

            // Initial label comes from the cached bind flag in LoginUtils; the two WeChat
            // observers below overwrite it after a bind or unbind result.
            sbWechatBind.rightView.text = if (LoginUtils.getInstance().isBindWeChat) "已绑定" else "未绑定"

            tvLogOut.setOnClickListener(this@AccountSetActivity)
            sbPrivacy.setOnClickListener(this@AccountSetActivity)
            sbPrivacySettings.setOnClickListener(this@AccountSetActivity)
            sbUserAgreement.setOnClickListener(this@AccountSetActivity)
            sbInfoList.setOnClickListener(this@AccountSetActivity)
            sbShareList.setOnClickListener(this@AccountSetActivity)
            sbAccountUnregister.setOnClickListener(this@AccountSetActivity)
            sbWechatBind.setOnClickListener(this@AccountSetActivity)
            sbPhoneBind.setOnClickListener(this@AccountSetActivity)

            // The bind flow shows a loading indicator before requesting WeChat auth, so an error
            // reported there must dismiss it here or the spinner would stay up.
            WeChatLogin.instance.onReqDataErrorCallBack = {
                this@AccountSetActivity.dismissLoading()
            }
        }
        // Observers are registered after the views exist, since their callbacks write into
        // viewRoot rows.
        initViewModel()
    }

    private fun initViewModel() {
        viewModel?.apply {
            findByLiveData<ProfileBean>("user_profile").superObserve(this@AccountSetActivity) {
                it ?: return@superObserve
                // A null phone becomes an empty string, and surrounding whitespace is dropped
                // before validation, e.g. " 13800000000 " is checked as "13800000000".
                val phone = it.phone?.trim()?.toString() ?: ""
                // Only a valid phone number is kept, otherwise it is cleared
                this@AccountSetActivity.phone = if (AccountPhone.isPhone(phone)) phone else ""
                // The row always shows the masked stored value, so an invalid number reaches mask
                // as an empty string.
                viewRoot?.sbPhoneBind?.rightView?.text = AccountPhone.mask(this@AccountSetActivity.phone)
            }

            // A null unbind result is ignored, leaving both the cached flag and the label
            // unchanged.
            findByLiveData<ValidateCode>("weChat_login_un_bind").superObserve(this@AccountSetActivity) {
                it ?: return@superObserve
                LoginUtils.getInstance().putUserDB(it) {
                    LoginUtils.getInstance().isBindWeChat = false
                    viewRoot?.sbWechatBind?.rightView?.text = "未绑定"
                }
            }

            // Loading is dismissed on both paths: after the user data is stored on success, and
            // immediately when the result is null.
            findByLiveData<ValidateCode>("weChat_login_bind_two").superObserve(this@AccountSetActivity) {
                if (it != null) LoginUtils.getInstance().putUserDB(it) {
                    this@AccountSetActivity.dismissLoading()
                    LoginUtils.getInstance().isBindWeChat = true
                    viewRoot?.sbWechatBind?.rightView?.text = "已绑定"
                } else this@AccountSetActivity.dismissLoading()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_log_out -> {
                showTipDialog(
                    content = "是否确认退出登录",
                    isCancelVisible = true
                ) {
                    LoginUtils.getInstance().outLogin {
                        sendMassage(EventTag<Any>().apply { msg = "login_out" })
                        ActivityManager.getInstant().removeSpecifyClass(AccountSetActivity::class.java)
                        WechatLoginActivity::class.java.startActivity()
                    }
                    true
                }
            }
            R.id.sb_font_size -> {
                showFontSizeDialog { size ->
                    // 字号保存成功后重建页面
                    if (FontSettings.set(this, size)) {
                        recreate()
                    }
                }
            }
            R.id.sb_privacy_settings -> {
                PrivacySettingsActivity.open(this)
            }
            R.id.sb_privacy -> {
                WebViewActivity::class.java.startActivity {
                    putString("url", "https://app.service.example/zeriapi/zr/legal/privacy")
                    putString("title", "隐私政策")
                }
            }
            R.id.sb_user_agreement -> {
                WebViewActivity::class.java.startActivity {
                    putString("url", "https://app.service.example/zeriapi/zr/legal/agreement")
                    putString("title", "用户协议")
                }
            }
            R.id.sb_info_list -> {
                WebViewActivity::class.java.startActivity {
                    putString("url", "https://app.service.example/zeriapi/zr/legal/info_list")
                    putString("title", "个人信息收集清单")
                }
            }
            R.id.sb_share_list -> {
                WebViewActivity::class.java.startActivity {
                    putString("url", "https://app.service.example/zeriapi/zr/legal/share_list")
                    putString("title", "第三方共享清单")
                }
            }
            R.id.sb_account_unregister -> {
                AccountUnregisterActivity::class.java.startActivity()
            }
            R.id.sb_wechat_bind -> {
                // The cached flag decides the action: when bound, a confirmation leads to
                // unbinding; otherwise the WeChat authorization flow starts.
                if (LoginUtils.getInstance().isBindWeChat) {
                    showTipDialog(
                        content = "是否确认解绑微信？",
                        sureBtnText = "确认",
                        cancelBtnText = "取消",
                        isCancelVisible = true
                    ) {
                        // Unbinding is requested with only the current userName; the result
                        // arrives through the weChat_login_un_bind observer.
                        viewModel?.weChatLoginUnBind(mutableMapOf(
                            "username" to LoginUtils.getInstance().userName
                        ))
                        true
                    }
                } else {
                    // This check runs before showLoading, so a missing WeChat app never leaves a
                    // loading indicator showing.
                    if (!isInstallWeChat()) {
                        showToast("请先安装微信")
                        return
                    }
                    showLoading()
                    // The auth code returned by WeChat is sent with the userName; the
                    // weChat_login_bind_two observer handles the response.
                    WeChatLogin.instance.reqWeChat {
                        viewModel?.weChatLoginBind2(mutableMapOf(
                            "code" to it,
                            "phone" to LoginUtils.getInstance().userName
                        ))
                    }
                }
            }
            R.id.sb_phone_bind -> {
                BingNewNumberActivity::class.java.startActivity {
                    // Passes the validated phone, which is empty when the profile held no
                    // acceptable number.
                    putString("phone", phone)
                }
            }
        }
    }

    /**
     * Refreshing on every resume means that returning from the phone rebind screen shows the
     * updated masked number.
     */
    override fun onResume() {
        super.onResume()
        refreshPhone()
    }

    private fun refreshPhone() {
        viewModel?.getProfile()
    }

    private fun isInstallWeChat(): Boolean {
        // This returns true only when the application instance and its API are both non-null and
        // the API reports WeChat as installed.
        return MyApplication.getInstance()?.getApi()?.isWXAppInstalled == true
    }
}
