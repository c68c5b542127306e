/*
 * Shows a non-cancellable customer-service dialog when the launching bundle has isPopup set to
 * true; otherwise initView does nothing. The dialog's add-service button launches the release
 * build of a WeChat mini program at a fixed page path, or shows a toast when WeChat is missing,
 * and the close icon only dismisses. requireBean reads a PickDayBean from the bundle on demand and
 * keeps it in bean.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.valdato.zeri.MyApplication
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivitySelectDayFromAlmanacBinding
import com.valdato.zeri.databinding.DialogVipServiceBinding
import com.valdato.zeri.entity.PickDayBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.onNormalClick
import com.valdato.zeri.wxapi.WxApi

class SelectDayFromAlmanacActivity : AppActivity<AppViewModel, ActivitySelectDayFromAlmanacBinding>() {

    /**
     * Cache for requireBean; stays null until a lookup finds a PickDayBean.
     */
    private var bean: PickDayBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        val isPopup = getBundleBoolean("isPopup")
        // Only an explicit true opens the dialog; false or an absent flag skips it.
        if (isPopup == true) {
            showVipService()
        }
    }

    private fun showVipService() {
        val mBinding = DialogVipServiceBinding.inflate(layoutInflater)
        BaseDialog.instance().builder {
            setActivity(this@SelectDayFromAlmanacActivity)
            setShowType(ShowType.CENTER)
            setView(mBinding.root)
            // With cancel disabled, the dialog closes only through imgFinish or tvAddService.
            setCancelable(false)
            setRadiusViewBackground(R.color.transparent)
            setRadius(10f)
        }.show { _, alertDialog ->
            mBinding.constraint.drawableShape {
                solid(R.color.white)
                corner(10f)
            }
            mBinding.imgFinish.onNormalClick { alertDialog?.dismiss() }
            mBinding.tvAddService.onNormalClick {
                when {
                    !isInstallWeChat() -> {
                        showToast("请先安装微信")
                    }
                    else -> {
                        // 取不到微信接口时直接返回，不关闭弹窗
                        val api = WxApi.get(
                            OkDownloadProvider.context,
                            "WX_APP_ID_PLACEHOLDER"
                        ) ?: return@onNormalClick
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER" // 小程序原始ID
                        req.path =
                            "pages/webview?url=https://assets.example/kefu/kefu.jpg" // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                        api.sendReq(req)
                    }
                }
                // Reached after the toast as well as after sending the request, so the dialog also
                // closes when WeChat is absent.
                alertDialog?.dismiss()
            }
        }
    }

    fun isInstallWeChat(): Boolean {
        // False when the application instance or its API is null.
        return MyApplication.instance?.getApi()?.isWXAppInstalled == true
    }

    fun requireBean(): PickDayBean? {
        if (bean == null) {
            // The safe cast leaves bean null for a missing or different-typed extra, so later
            // calls repeat the lookup.
            bean = getBundleSerializable("params_string") as? PickDayBean
        }
        return bean
    }

}
