/*
 * Full-screen page for rereading the content notice. It shows the NoticePage composable, and back
 * finishes the activity. UiScale wraps the base context on attach and is told about every resume.
 */
package com.valdato.zeri.compliance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.baselibrary.scale.UiScale

/** 内容说明页（中观择日为何物、内容来源、科学与理性提醒）。 */
class ContentNoticeActivity : ComponentActivity() {
    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed on unwrapped.
        super.attachBaseContext(newBase?.let { UiScale.wrap(it) })
    }
    override fun onResume() { super.onResume(); UiScale.onResume(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NoticePage(onBack = { finish() })
        }
    }

    companion object {
        fun open(ctx: Context) {
            val it = Intent(ctx, ContentNoticeActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (ctx !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(it)
        }
    }
}
