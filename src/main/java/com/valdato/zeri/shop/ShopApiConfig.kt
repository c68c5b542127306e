/*
 * Holds the gateway base URL and app key and derives the monthly bearer key: shopApikey formats
 * today as yyyyMM, and apikeyFor MD5-hashes the salted month string.
 */
package com.valdato.zeri.shop

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 网关鉴权配置。
 */
object ShopApiConfig {
    const val BASE_URL = "https://api.shop.example/api.php/"
    const val APP_KEY = "YOUR_APP_KEY"

    /** MD5(盐 + yyyyMM) 的小写十六进制串。 */
    fun apikeyFor(yyyyMM: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        // "%02x" writes each byte as two hex digits, so the key is always 32 lowercase characters.
        return md5.digest("YOUR_API_SALT_$yyyyMM".toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /** 当月 Bearer 令牌。 */
    fun shopApikey(): String =
        apikeyFor(SimpleDateFormat("yyyyMM", Locale.US).format(Date()))
}
