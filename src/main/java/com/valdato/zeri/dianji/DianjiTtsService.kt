/*
 * Foreground service that keeps text-to-speech reading alive with the screen off and shows a
 * notification with previous, play/pause, next and stop actions. start launches it as a foreground
 * service, and each notification button sends an intent back to onStartCommand. onStartCommand
 * hands the action to DianjiSpeech and reposts the notification. refresh rebuilds the notification
 * from current DianjiSpeech state, but only while the shared running flag says the service is
 * alive. The service cannot be bound and is not restarted after being killed.
 */
package com.valdato.zeri.dianji

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

/** 典籍朗读前台服务：承载熄屏朗读，通知栏带上一句 / 播放暂停 / 下一句 / 停止。 */
class DianjiTtsService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Set on every start command, so refresh can post updates from then until onDestroy clears
        // it.
        running = true
        val action = intent?.action
        // A plain start from start() carries no action and only posts the notification; action
        // intents come from the buttons built in notification().
        if (action != null) DianjiSpeech.handleAction(this, action)
        // STOP returns before startForeground, so no new notification is posted for it.
        if (action == ACT_STOP) return START_NOT_STICKY
        val n = notification(this)
        // Uses the media-playback foreground type when DianjiSpeech reports support, otherwise the
        // untyped overload; both reuse ID, so each call replaces the single notification.
        if (DianjiSpeech.supportsMediaFgType) startForeground(ID, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        else startForeground(ID, n)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
    }

    companion object {
        private const val ID = 7301
        private const val CHANNEL = "dianji_tts"
        private const val ACT_STOP = "com.rtkluopan.dianji.STOP"
        /**
         * Volatile, so a write in onStartCommand or onDestroy is seen by refresh on whatever
         * thread calls it.
         */
        @Volatile private var running = false

        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, DianjiTtsService::class.java))
        }

        fun refresh(context: Context) {
            // A no-op until onStartCommand has run and after onDestroy, so an update cannot post a
            // notification with no service behind it.
            if (running) context.getSystemService(NotificationManager::class.java)?.notify(ID, notification(context))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, DianjiTtsService::class.java))
        }

        private fun notification(ctx: Context): Notification {
            // On API 26 and up the channel must exist before notifying; it is created here with
            // low importance each time a notification is built.
            if (Build.VERSION.SDK_INT >= 26) ctx.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(NotificationChannel(CHANNEL, "典籍朗读", NotificationManager.IMPORTANCE_LOW))
            // Each action gets its own request code from the action string's hash, giving distinct
            // immutable PendingIntents that start this service with that action.
            fun act(icon: Int, label: String, action: String) = NotificationCompat.Action(icon, label,
                PendingIntent.getService(ctx, action.hashCode(), Intent(ctx, DianjiTtsService::class.java).setAction(action),
                    PendingIntent.FLAG_IMMUTABLE))
            // Read once so the ongoing flag and the middle button agree: while playing, the
            // notification cannot be swiped away and offers pause; otherwise it is dismissible and
            // offers play.
            val playing = DianjiSpeech.isPlaying()
            return NotificationCompat.Builder(ctx, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(DianjiSpeech.notifyTitle())
                .setContentText(DianjiSpeech.notifyText())
                .setOngoing(playing)
                .addAction(act(android.R.drawable.ic_media_previous, "上一句", "com.rtkluopan.dianji.PREV"))
                .addAction(if (playing) act(android.R.drawable.ic_media_pause, "暂停", "com.rtkluopan.dianji.PAUSE")
                    else act(android.R.drawable.ic_media_play, "朗读", "com.rtkluopan.dianji.PLAY"))
                .addAction(act(android.R.drawable.ic_media_next, "下一句", "com.rtkluopan.dianji.NEXT"))
                .addAction(act(android.R.drawable.ic_menu_close_clear_cancel, "停止", ACT_STOP))
                .build()
        }
    }
}
