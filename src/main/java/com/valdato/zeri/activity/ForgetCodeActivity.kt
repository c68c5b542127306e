/*
 * Forgot-password screen where the user types a phone number and an SMS code. Tapping get_code
 * checks the phone and asks the view model for a code with scene FORGET_PWD. A "get_code" result
 * restarts a 60-second countdown on that button. Tapping tv_login checks the fields and calls
 * validateCode. A "login_auth_code" result opens SetCodeActivity with the trimmed phone and closes
 * this screen. The countdown lives in a field, is started only by the observer and is cancelled in
 * onDestroy.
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
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityForgetCodeBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.BigScroll
import com.valdato.zeri.utils.InputTextManager
import java.util.Locale
import kotlin.math.roundToInt
import com.valdato.zeri.entity.ValidateCode

class ForgetCodeActivity : AppActivity<AppViewModel, ActivityForgetCodeBinding>(), View.OnClickListener {

  override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
    immersionBar.transparentStatusBar()
  }

  override fun initView(savedInstanceState: Bundle?) {

    viewRoot?.apply {
      tvLogin.drawableShape {
        solid(R.color.main_color)
        stroke(R.color.white, 0.5F)
        corner(4F)
      }
      tv.drawableShape {
        solid(R.color.main_color)
        corner(4F)
      }
      // Both buttons start at 30% opacity, but only tvLogin is disabled here. InputTextManager
      // gets tvLogin as its main view, plus one pattern per field: eleven digits for the phone and
      // six non-whitespace characters for the code.
      tvLogin.alpha = 0.3f
      tv.alpha = 0.3f
      tvLogin.isEnabled = false

      InputTextManager.with(this@ForgetCodeActivity)
          .addView(mapOf(edtPhone to "^[0-9]{11}", edtCode to "\\S{6}"))
          .setMain(tvLogin)
          .setAlpha(true).build()
      imgFinish.setOnClickListener(this@ForgetCodeActivity)
      getCode.setOnClickListener(this@ForgetCodeActivity)
      tvLogin.setOnClickListener(this@ForgetCodeActivity)
    }

    BigScroll.wrap(this)
    initViewModel()
  }

  private fun initViewModel() {
    viewModel?.apply {
      findByLiveData<Boolean>("get_code").superObserve(this@ForgetCodeActivity) {
        // Cancel before start so that a second successful request restarts the countdown from 60 s
        // instead of running two timers over the same button.
        countDownTimer.cancel()
        showToast("验证已发送，请注意查收")
        countDownTimer.start()
      }

      findByLiveData<ValidateCode>("login_auth_code").superObserve(this@ForgetCodeActivity) {
        SetCodeActivity::class.java.startActivity {
          // The phone is read again from the input field, not from the ValidateCode result.
          // isRegister is sent as an empty string.
          putString("phone", viewRoot?.edtPhone?.text?.toString()?.trim() ?: "")
          putString("isRegister", "")
        }
        // Finishing removes this screen from the back stack, so returning from SetCodeActivity
        // does not land here.
        finish()
      }
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.img_finish -> finish()
      R.id.get_code -> {
        // Both the empty case and a failed isMobileExact check show the same toast and send no
        // request.
        val phone = viewRoot?.edtPhone?.text?.toString()?.trim()
        if (phone.isNullOrEmpty()) {
          showToast("手机格式有误，请重新输入")
          return
        }
        if (!RegexUtils.isMobileExact(phone)) {
          showToast("手机格式有误，请重新输入")
          return
        }
        sendCode()
      }
      R.id.tv_login -> {
        //输入验证
        if (!checkInput()) return
        //点击登录
        viewModel?.validateCode(
            mapOf(
                "phone" to (viewRoot?.edtPhone?.text?.toString()?.trim() ?: ""),
                "smsCode" to (viewRoot?.edtCode?.text?.toString()?.trim() ?: ""),
                "inviteUserId" to "",
                "scene" to "FORGET_PWD").toMutableMap())
      }
    }
  }

  /**
   * Used only before validateCode. The phone gets the same two checks as get_code, while the code
   * is only checked for being non-blank here.
   */
  private fun checkInput(): Boolean {
    if (viewRoot?.edtPhone?.text?.toString()?.trim().isNullOrEmpty()) {
      showToast("手机格式有误，请重新输入")
      return false
    } else {
      if (!RegexUtils.isMobileExact(viewRoot?.edtPhone?.text?.toString()?.trim())) {
        showToast("手机格式有误，请重新输入")
        return false
      }
    }

    if (viewRoot?.edtCode?.text?.toString()?.trim().isNullOrEmpty()) {
      showToast("请输入验证码")
      return false
    }
    return true
  }

  private fun sendCode() {
    // A third gate after the checks in onClick: the trimmed text must be exactly 11 characters,
    // otherwise a different toast is shown.
    if (viewRoot?.edtPhone?.text.toString().trim().length == 11) {
      viewModel?.getCode(
          mapOf(
              "phone" to (viewRoot?.edtPhone?.text?.toString()?.trim() ?: ""),
              "scene" to "FORGET_PWD"),
      )
    } else {
      showToast("请输入正确的手机号码")
    }
  }

  private val countDownTimer: CountDownTimer =
      object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
          viewRoot?.getCode?.isEnabled = false
          // Example: millisUntilFinished = 59980 gives 59980 / 1000 = 59 in Long division, so the
          // label reads "59s".
          val i = (millisUntilFinished / 1000).toDouble().roundToInt()
          viewRoot?.getCode?.setTextColor(ContextCompat.getColor(this@ForgetCodeActivity, R.color.red_c84d35))
          viewRoot?.getCode?.text = (String.format(Locale.CHINA, "%ds", i).toString())
        }

        override fun onFinish() {
          // On finish the button is enabled again, turns back to main_color and shows the retry
          // text.
          viewRoot?.getCode?.isEnabled = true
          viewRoot?.getCode?.setTextColor(ContextCompat.getColor(this@ForgetCodeActivity, R.color.main_color))
          viewRoot?.getCode?.text = ("重新获取")
        }
      }

  override fun onDestroy() {
    super.onDestroy()
    // Cancelling stops any further ticks from writing to the views of a destroyed activity.
    countDownTimer.cancel()
  }
}
