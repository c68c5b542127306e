/*
 * Sets up the app process: it turns off network and LogUtils logging, then initializes launch
 * tracking, ObjectBox, consent, third-party SDKs, list view types and the shensha caches. WeChat,
 * the video player setting, analytics and Bugly start only after
 * PrivacyConsent.requiredAccepted(). Analytics and Bugly also need analyticsEnabled().
 * setAnalyticsConsent starts or stops them later at runtime. The companion keeps a static instance
 * set in onCreate and a share payload that getShareJson refreshes from SaveCaseCacheUtils.
 */
package com.valdato.zeri

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import cn.jzvd.Jzvd

import com.blankj.utilcode.util.LogUtils
import com.example.baselibrary.BaseApplication
import com.example.baselibrary.multiple.MultipleListClass
import com.example.baselibrary.network.interceptors.LoggingInterceptor
import com.google.gson.JsonObject
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.valdato.zeri.adpterview.AuspiciousDayQueryViewOne
import com.valdato.zeri.adpterview.AuspiciousDayQueryViewTwo
import com.valdato.zeri.adpterview.SelectDayCourseCarefullyView
import com.valdato.zeri.adpterview.SelectDayCourseMarryView
import com.valdato.zeri.adpterview.SelectDayCoursePrincipalFateView
import com.valdato.zeri.adpterview.SelectDayGridView
import com.valdato.zeri.adpterview.SelectDayLessonPatternView
import com.valdato.zeri.adpterview.SelectDaySingleViewView
import com.valdato.zeri.adpterview.SelectDayTimeJXDetailView
import com.valdato.zeri.adpterview.SelectDayTimeJXView
import com.valdato.zeri.compliance.AccountShareConsent
import com.valdato.zeri.compliance.PrivacyConsent
import com.valdato.zeri.dao.ObjectBox
import com.valdato.zeri.shensha.ZeriShenshaMetaCache
import com.valdato.zeri.shensha.ZeriShenshaPrefs
import com.valdato.zeri.track.Track
import com.valdato.zeri.utils.CacheFileUtils
import com.valdato.zeri.utils.SaveCaseCacheUtils
import com.valdato.zeri.wxapi.WxApi

class MyApplication : BaseApplication() {

    private var errorTime = 0
    private var keyName = ""
    /**
     * Once this is set, repeated startAnalytics calls skip initCrashReport. It is marked Volatile
     * so a write on one thread is seen by others.
     */
    @Volatile
    private var buglyInited = false

    override fun onCreate() {
        // 关闭接口日志与 LogUtils 输出
        LoggingInterceptor.setDefaultLevel(LoggingInterceptor.Level.NONE)
        LogUtils.getConfig().setLogSwitch(false)
        super.onCreate()
        Track.captureLaunchState(this)
        ObjectBox.init(this)
        // getInstance returns null until this assignment has run.
        instance = this
        AccountShareConsent.init(this)
        // On a cold start this passes fromConsent = false. It returns without doing anything if
        // the required consent is not yet accepted, and the consent flow can call it again with
        // true.
        initThirdLibTwo()
        val multipleListClass = MultipleListClass.getInstance()
        multipleListClass.addClass(SelectDayCourseMarryView::class.java)
        multipleListClass.addClass(SelectDayCoursePrincipalFateView::class.java)
        multipleListClass.addClass(SelectDayCourseCarefullyView::class.java)
        multipleListClass.addClass(SelectDayLessonPatternView::class.java)
        multipleListClass.addClass(SelectDayGridView::class.java)
        multipleListClass.addClass(SelectDayTimeJXView::class.java)
        multipleListClass.addClass(SelectDayTimeJXDetailView::class.java)
        multipleListClass.addClass(AuspiciousDayQueryViewOne::class.java)
        multipleListClass.addClass(AuspiciousDayQueryViewTwo::class.java)
        multipleListClass.addClass(SelectDaySingleViewView::class.java)
        CacheFileUtils.instance.init(this)
        ZeriShenshaPrefs.init(this)
        // This runs after init, so the preferences are set up before the scope migration.
        ZeriShenshaPrefs.migrateScopeIfNeeded()
        ZeriShenshaMetaCache.init(this)
    }

    /**
     * fromConsent is passed on as activityStarted to startAnalytics and then to Track.init.
     */
    fun initThirdLibTwo(fromConsent: Boolean = false) {
        if (!PrivacyConsent.requiredAccepted()) {
            return
        }
        initWechat()
        // 关闭 Jzvd 播放进度保存
        Jzvd.SAVE_PROGRESS = false
        if (PrivacyConsent.analyticsEnabled()) {
            startAnalytics(fromConsent)
        }
    }

    fun startAnalytics(activityStarted: Boolean) {
        // This repeats the consent check because setAnalyticsConsent and outside callers reach
        // this method without going through initThirdLibTwo.
        if (!PrivacyConsent.analyticsEnabled()) {
            return
        }
        Track.init(this, activityStarted)
        if (!buglyInited) {
            buglyInited = true
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
        }
    }

    /**
     * 保存统计授权；开启时启动统计，关闭时关 Bugly 与 Track。
     */
    fun setAnalyticsConsent(on: Boolean) {
        // The choice is saved first, so the analyticsEnabled check in startAnalytics already sees
        // the new value when on is true.
        PrivacyConsent.putAnalytics(on)
        if (on) {
            startAnalytics(true)
        } else {
            Track.stop()
            // buglyInited stays true after closing, so a later opt-in skips initCrashReport. Any
            // Throwable from closeBugly is ignored.
            if (buglyInited) {
                try {
                    CrashReport.closeBugly()
                } catch (_: Throwable) {
                }
            }
        }
    }

    private fun initWechat() {
        val wxApi = WxApi.get(this) ?: return
        // If WxApi.get returns null, no receiver is registered. Otherwise, each refresh broadcast
        // calls registerApp again with APP_ID.
        ContextCompat.registerReceiver(
            this,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    wxApi.registerApp(MyApplication.APP_ID)
                }
            },
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun getApi(): IWXAPI? {
        return WxApi.get(this)
    }

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
        @get:JvmName("instanceValue")
        var instance: MyApplication? = null

        @JvmStatic
        fun getInstance(): MyApplication? = instance
        var shareJson: JsonObject? = null
    }

    fun getShareJson(): JsonObject? {
        // 有缓存数据且与当前不同时以缓存为准
        val caseCacheData = SaveCaseCacheUtils.getInstance().getCaseCacheData()
        // The Gson JsonObject comparison is structural. A non-null cache with different members
        // replaces shareJson, while a null cache keeps the current value, which may itself be
        // null.
        if (caseCacheData != null && shareJson != caseCacheData) {
            shareJson = caseCacheData
        }
        return shareJson
    }
}
