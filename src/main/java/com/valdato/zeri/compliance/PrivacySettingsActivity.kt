/*
 * Hosts a Compose privacy page that shows the stored analytics choice and passes changes on to the
 * application object. UiScale wraps the base context and is refreshed on each resume.
 */
package com.valdato.zeri.compliance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.baselibrary.scale.UiScale
import com.valdato.zeri.MyApplication

/** 隐私设置：独立页，承载“分析/改进意见授权”开关。 */
class PrivacySettingsActivity : ComponentActivity() {
    override fun attachBaseContext(newBase: android.content.Context?) {
        super.attachBaseContext(newBase?.let { UiScale.wrap(it) })
    }
    override fun onResume() { super.onResume(); UiScale.onResume(this) }

    companion object {
        fun open(ctx: Context) {
            val intent = Intent(ctx, PrivacySettingsActivity::class.java)
            // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The choice is read when the content is composed; a toggle is skipped if
            // MyApplication.instance is null.
            val on = PrivacyConsent.analyticsChoice()
            PrivacySettingsPage(
                analyticsOn = on,
                onAnalyticsChange = { v -> MyApplication.instance?.setAnalyticsConsent(v) },
                onBack = { finish() },
            )
        }
    }
}
