package com.example.baselibrary.network.interceptors

import android.util.Log
import com.example.baselibrary.TAG
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request and response to the system log at the level set with setDefaultLevel
 * (BODY until then; NONE logs nothing).
 */
class LoggingInterceptor : Interceptor {

    enum class Level { NONE, BODY }

    companion object {
        /**
         * Volatile, so a level set on one thread is seen by the network threads.
         */
        @Volatile
        private var defaultLevel = Level.BODY

        fun setDefaultLevel(level: Level) {
            defaultLevel = level
        }
    }

    private val http = HttpLoggingInterceptor { Log.d(TAG, it) }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so setDefaultLevel applies from the next call. Level's names must
        // match HttpLoggingInterceptor.Level's.
        http.level = HttpLoggingInterceptor.Level.valueOf(defaultLevel.name)
        return http.intercept(chain)
    }
}
