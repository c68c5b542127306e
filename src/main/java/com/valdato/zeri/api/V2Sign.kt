/*
 * Produces the v2 signing headers; each make() call takes the current time in whole seconds and a
 * fresh random nonce, then hashes them with the fixed id and secret.
 */
package com.valdato.zeri.api

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * v2 X-Sign 生成：md5(app_id + ts + nonce + secret)
 */
object V2Sign {
    const val APP_ID = "YOUR_APP_ID"

    private const val SECRET = "YOUR_V2_SECRET"

    data class Headers(val ts: String, val nonce: String, val sign: String)

    private val rnd = SecureRandom()

    fun make(): Headers {
        /**
         * Milliseconds are divided down, so 12345678 ms becomes "12345".
         */
        val ts = (System.currentTimeMillis() / 1000).toString()
        val bytes = ByteArray(12).also { rnd.nextBytes(it) }
        val nonce = bytes.joinToString("") { "%02x".format(it) }   // 24 hex 小写
        val sign = md5(APP_ID + ts + nonce + SECRET)
        return Headers(ts, nonce, sign)
    }

    private fun md5(s: String): String {
        // Each digest byte gives two lowercase hex characters, so the sign is 32 characters long.
        val d = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        return d.joinToString("") { "%02x".format(it) }
    }
}
