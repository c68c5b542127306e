/*
 * Asks the server whether the logged-in user must accept account sharing, shows a blocking dialog
 * when the status calls for it, and reports the user's choice. init registers lifecycle callbacks
 * that track the foreground Activity. check queries the status and stores a pending status, and
 * tryShow builds and shows the dialog on a usable Activity, either at once or at a later resume.
 * onChoice clears the dialog state, reports the answer in the background, and logs the user out on
 * refusal. All state lives in singleton fields. Without init, resumed is never set, so a pending
 * status is never shown.
 */
package com.valdato.zeri.compliance

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.graphics.toColorInt

import com.example.baselibrary.event.EventTag
import com.example.baselibrary.utils.sendMassage
import com.valdato.zeri.activity.LaunchActivity
import com.valdato.zeri.activity.WebViewActivity
import com.valdato.zeri.api.AppNetWork
import com.valdato.zeri.utils.LoginUtils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 《中观账号共享授权》对话框：为已登录用户查询同意状态，需要时在前台 Activity 上弹出，并上报用户的选择。
 *
 * 拉起弹窗与上报的协程挂在 [scope]（[MainScope]）上，不随单个 Activity 的生命周期取消。
 *
 * 注：版本号来自接口（[ConsentStatus.version]），非常量。
 */
object AccountShareConsent {
    private const val TAG = "ZrConsent"
    /**
     * MainScope dispatches on the main thread, as lifecycle callbacks do, so every coroutine here
     * reads and writes these fields on the main thread.
     */
    private val scope = MainScope()

    private var app: Application? = null
    /**
     * Foreground Activity, or null from its pause until the next resume; check shows the dialog on
     * it.
     */
    private var resumed: Activity? = null
    private var dialog: AlertDialog? = null
    /**
     * Activity the dialog was shown on, compared by identity when activities are destroyed.
     */
    private var dialogHost: Activity? = null

    /**
     * Status waiting to be shown; while non-null, check returns early until the user chooses or
     * clear runs.
     */
    private var pending: ConsentStatus? = null
    /**
     * uid whose status counts as settled; a later check for the same uid returns early.
     */
    private var checkedUid: String? = null
    /**
     * True only while the status request is in flight; reset in finally even when the request
     * throws.
     */
    private var checking = false

    /** 弹窗外观常量（尺寸单位 dp，字号单位 sp）及按钮文案。 */
    private object stable {
        const val dialogHPadding = 24
        const val dialogVPadding = 12
        const val characterSize = 15
        const val lineSpacing = 4
        const val acceptText = "同意"
        const val rejectText = "不同意"
    }

    fun init(application: Application) {
        // Later calls are ignored, so the callbacks are registered once.
        if (app != null) return
        app = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(a: Activity) {
                resumed = a
                // Re-offers a pending status on each resume, for example after the previous host
                // was destroyed before the user chose.
                if (pending != null && dialog == null) tryShow(a)
            }
            override fun onActivityPaused(a: Activity) {
                if (a === resumed) resumed = null
            }
            override fun onActivityDestroyed(a: Activity) {
                if (a === resumed) resumed = null
                // 宿主销毁时丢弃弹窗引用（pending 保留，下一个 resume 的 Activity 会重新弹出）
                if (a === dialogHost) {
                    dialog = null; dialogHost = null
                }
            }
            override fun onActivityCreated(a: Activity, s: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, o: Bundle) {}
        })
    }

    /** 查询当前用户的同意状态；忙碌中或同账号已记录时不重复查询。 */
    fun check(reason: String) {
        scope.launch {
            val uid = LoginUtils.instance.userId
            if (uid.isEmpty() || checking || pending != null || dialog != null) return@launch  // 未登录或忙碌时跳过
            if (uid == checkedUid) return@launch  // 同账号已查过
            checking = true
            var ok = false
            var code = -1
            var status: ConsentStatus? = null
            try {
                val r = AppNetWork.instant.consentStatus("account_share")
                ok = true; code = r.code(); status = r.content()
            } catch (e: Exception) {
                Log.w(TAG, "status failed ($reason): ${e.javaClass.simpleName} ${e.message}")
            } finally { checking = false }
            // If user A logs out and B logs in while A's request is in flight, A's result is
            // dropped and neither checkedUid nor pending changes.
            if (LoginUtils.instance.userId != uid) return@launch  // 查询返回时用户已变 → 弃结果防串号
            // If markChecked returns false, the uid is not recorded and the next check for the
            // same user queries again.
            if (AccountShareCore.markChecked(ok, code, status)) checkedUid = uid
            // A thrown request arrives here as ok=false with code -1 and a null status.
            if (AccountShareCore.shouldShow(ok, code, status)) {
                pending = status
                resumed?.let { tryShow(it) }  // 有前台 Activity 时当场弹，否则等 onActivityResumed
            }
        }
    }

    /** 是否正在查询状态、有待弹状态或正在显示弹窗。 */
    fun busy(): Boolean = checking || pending != null || dialog != null

    /** 清除已查记录与待弹状态，并关闭当前弹窗，允许同账号重新查询。 */
    fun clear() {
        checkedUid = null; pending = null
        // runCatching absorbs a dismiss that throws, so the fields below are still reset.
        runCatching { dialog?.dismiss() }
        dialog = null; dialogHost = null
    }

    /** LaunchActivity、正在 finishing 或已销毁的 Activity 上不弹。 */
    private fun usable(a: Activity) = a !is LaunchActivity && !a.isFinishing && !a.isDestroyed

    /** 有待弹状态、当前无弹窗且宿主可用时弹出。 */
    internal fun tryShow(a: Activity) {
        val s = pending ?: return
        if (dialog != null || !usable(a)) return
        // A build failure leaves the fields unchanged, so a later resume can try again.
        val d = runCatching { build(a, s) }.getOrNull() ?: return
        dialog = d; dialogHost = a
        val shown = runCatching { d.show() }  // show 抛异常时不影响生命周期回调，下个 resume 重试
        // Resetting dialog lets the next resume retry; pending is kept.
        if (shown.isFailure) { dialog = null; dialogHost = null }
    }

    private fun build(a: Activity, s: ConsentStatus): AlertDialog {
        // Density converts the dp constants to pixels; for example, 24 dp of padding at density 3
        // becomes 72 px.
        val d = a.resources.displayMetrics.density
        val spannedContent = SpannableStringBuilder("中观择日、中观罗盘、中观国学共用同一中观账号，为实现一个账号登录三款应用，您的账号信息将在三款应用间共享，其中中观罗盘由示例科技公司运营。")
            .append("\n")
        // Offset where the link text starts, so both spans cover exactly the appended link and
        // nothing of the body text.
        val start = spannedContent.length
        // 插入下划线、可跳转的文本
        spannedContent.append("查看全文")
        // 创建一个点击后触发的ClickableSpan
        spannedContent.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                // 点击跳转到协议详情页
                val intent = Intent(a, WebViewActivity::class.java)
                val bundle = Bundle()
                // The agreement page URL is derived from this status, not from a constant.
                bundle.putString("url", AccountShareCore.url(s))
                bundle.putString("title", "中观账号共享授权")
                intent.putExtras(bundle)
                a.startActivity(intent)
            }
        }, start, spannedContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 颜色
        spannedContent.setSpan(ForegroundColorSpan("#BF4842".toColorInt()), start, spannedContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val tv = TextView(a).apply {
            text = spannedContent
            setTextSize(TypedValue.COMPLEX_UNIT_SP, stable.characterSize.toFloat())
            setLineSpacing(stable.lineSpacing * d, 1f)
            setTextColor("#323232".toColorInt())  // 颜色常量
            movementMethod = LinkMovementMethod.getInstance()  // 响应点击事件
            val h = (stable.dialogHPadding * d).toInt()
            // The bottom padding reuses the line-spacing value, so the text sits closer to the
            // buttons than to the title.
            setPadding(h, (stable.dialogVPadding * d).toInt(), h, (stable.lineSpacing * d).toInt())
        }
        // Cancelable false plus no outside-touch cancel means only the two buttons close the
        // dialog, and both go through onChoice.
        return AlertDialog.Builder(a)
            .setTitle("中观账号共享授权")
            .setView(tv)
            .setCancelable(false)
            .setPositiveButton(stable.acceptText) { _, _ -> onChoice(s, true) }
            .setNegativeButton(stable.rejectText) { _, _ -> onChoice(s, false) }
            .create()
            // 点击外部无反应
            .also { it.setCanceledOnTouchOutside(false) }
    }

    private fun onChoice(s: ConsentStatus, agree: Boolean) {
        // State is cleared before reporting, so busy() turns false at once and a failed report
        // does not show the dialog again; uid is read now, so the answering user is the one
        // recorded.
        dialog = null; dialogHost = null; pending = null
        val uid = LoginUtils.instance.userId
        val version = s.version.orEmpty()  // 版本取自接口返回
        scope.launch {
            // 上报最多等待 6 秒，超时或失败均视为未成功
            val ok = withTimeoutOrNull(6000L) {
                runCatching {
                    AppNetWork.instant.consentReport("account_share", version, if (agree) "agree" else "refuse").isSuccess()
                }.getOrDefault(false)
            } == true
            Log.i(TAG, "report ${if (agree) "agree" else "refuse"} v=$version ok=$ok")
            // A successful agree report records the uid; a failed one leaves checkedUid as it was.
            if (agree) { if (ok) checkedUid = uid } else {
                checkedUid = null  // 拒绝：清除已查记录并退出登录
                // After logout, the callback broadcasts the "login_out" event and shows the toast
                // through the Application context, since the dialog's host may already be gone.
                LoginUtils.instance.outLogin {
                    val eventTag = EventTag<Any>()
                    eventTag.msg = "login_out"
                    sendMassage(eventTag)
                    app?.let { Toast.makeText(it, "已退出登录。您可随时重新登录并完成授权", Toast.LENGTH_LONG).show() }
                }
            }
        }
    }
}
