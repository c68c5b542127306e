/*
 * Splash screen that decides the startup path. Without recorded privacy consent it lays a Compose
 * consent page over the screen, and only after agreement does it request the start config.
 * Otherwise it requests it straight away, first through outLogin when the user is not logged in.
 * The "tripartite_domain" result saves the backend base URL in MMKV under BASE_THREE_URL and
 * refreshes the compliance text. A 2.5-second timer then opens MainActivity and finishes the
 * splash.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import com.example.baselibrary.utils.MMkvUtils
import com.example.baselibrary.utils.MyCountTimer
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.toJson
import com.example.baselibrary.utils.toJsonFindKey
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.MyApplication
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.compliance.ComplianceText
import com.valdato.zeri.compliance.ConsentScreen
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.databinding.ActivityLaunchBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.track.Track
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.utils.RegGiftGate

class LaunchActivity : AppActivity<AppViewModel, ActivityLaunchBinding>() {

  override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
    super.overloadImmersiveBar(immersionBar)
    immersionBar.fitsSystemWindows(false)
    immersionBar.transparentStatusBar()
    immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)

  }

  override fun initView(savedInstanceState: Bundle?) {
    if (!PrivacyConsent.requiredAccepted()) {
      // 无同意记录：先走首次启动强制页，通过后才拉取启动配置并进入主流程
      showConsentPage()
    } else if (LoginUtils.getInstance().isLogin()) {
      viewModel?.tripartiteDomain()
    } else {
      LoginUtils.getInstance().outLogin {
        viewModel?.tripartiteDomain()
      }
    }
    initViewModel()
  }

  private fun initViewModel() {
    viewModel?.findByLiveData<Any?>("tripartite_domain")?.superObserve(this) {
      // Even a null config goes on to the main screen: null is passed to RegGiftGate, and
      // startTimer runs in both branches.
      RegGiftGate.onStartConfig(if (it != null) it.toJson() else null)
      // The stored value is read before the default is written. As a result, the comparison below
      // uses the old value, which may be null or empty.
      val baseThreeUrl = MMkvUtils.getInstance().get("BASE_THREE_URL", "") as String?
      if (baseThreeUrl.isNullOrEmpty()) {
        MMkvUtils.getInstance().put("BASE_THREE_URL", "https://backend.example/")
      }
      if (it == null) {
        startTimer()
      } else {
        val url = it.toJson().toJsonFindKey("zeRiApiUrl")
        // A non-empty zeRiApiUrl replaces the stored URL only when it differs. For example, if the
        // store was empty, the default is written first and then overwritten by the config URL.
        if (url != baseThreeUrl && !url.isNullOrEmpty()) {
          MMkvUtils.getInstance().put("BASE_THREE_URL", url)
        }
        // 从启动配置更新协议范围文本
        ComplianceText.updateFromStartConfig(it.toJson())
        startTimer()
      }
    }
  }

  /**
   * 首次启动强制同意页。用 ComposeView 盖在当前 Activity 之上——不换内容、
   * 不重建 Activity，同意后即原地拉初始化配置进入主流程。
   */
  private var consentView: ComposeView? = null

  /**
   * While registered, Back sends the whole task to the background instead of closing the consent
   * page or the activity.
   */
  private val consentBack = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      moveTaskToBack(true)
    }
  }

  private fun showConsentPage() {
    val composeView = ComposeView(this)
    composeView.setContent {
      val analyticsChecked = PrivacyConsent.analyticsChoice()
      ConsentScreen(analyticsChecked) { analytics: Boolean -> onConsentAgree(analytics) }
    }
    // addContentView lays the full-size ComposeView above the existing layout instead of replacing
    // it.
    addContentView(
      composeView,
      ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
    consentView = composeView
    onBackPressedDispatcher.addCallback(this, consentBack)
  }

  private fun onConsentAgree(analytics: Boolean) {
    // Agreement is handled only while the overlay is present, so a repeated callback after removal
    // does nothing.
    if (consentView == null) return
    PrivacyConsent.accept(analytics)
    // 同意后初始化第三方库
    MyApplication.getInstance()?.initThirdLibTwo(true)
    if (analytics) Track.event("privacy_agree")
    // Starts the same config request as the other startup paths. The observer registered in
    // initView handles its result.
    viewModel?.tripartiteDomain()
    // Unregistering restores normal Back handling once the consent page is gone.
    consentBack.remove()
    consentView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    consentView = null
  }

  private fun startTimer() {
    // The block given to MyCountTimer opens MainActivity and finishes the splash, so Back from the
    // main screen does not return here.
    MyCountTimer(2500, 1000, activity = this) {
      MainActivity::class.java.startActivity()
      finish()
    }.start()
  }

}
