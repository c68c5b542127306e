package com.valdato.zeri.shop

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.valdato.zeri.activity.toastText
import com.valdato.zeri.utils.LoginUtils
import com.valdato.zeri.v4.V4Host
import com.valdato.zeri.v4.V4Route
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** Calls the stub server (a test-only /__stub call when [path] starts with it), posting [json] if given. */
fun stubCall(path: String, json: String? = null, host: String = "api.backend.example"): JSONObject =
    OkHttpClient().newCall(Request.Builder().url("https://$host$path").apply {
        // A POST with a JSON body when json is given, otherwise a GET.
        if (json != null) post(json.toRequestBody("application/json".toMediaType()))
    }.build()).execute().use { JSONObject(it.body!!.string()) }

/** Signs a new phone in through the stub's SMS login and keeps its refreshToken as the app does; returns the phone. */
fun shopSignIn(): String {
    // A random phone from 13700001000 to 13700009999 makes each sign-in a new user with empty
    // orders, cart and addresses.
    val phone = "1370000" + (1000..9999).random()
    stubCall("/zeriapi/zr/user/sms/send?phone=$phone&scene=login")
    val code = stubCall("/__stub/sms?phone=$phone").getJSONObject("data").getString("code")
    val login = stubCall("/zeriapi/zr/user/sms/validate?phone=$phone&smsCode=$code").getJSONObject("data")
    // Only the refreshToken from the login reply is stored.
    LoginUtils.instance.setRefreshToken(login.getString("refreshToken"))
    return phone
}

/** Adds a product to the stub's catalogue; returns its id. */
fun seedProduct(json: String): Int = stubCall("/__stub/add?kind=product", json).getJSONObject("data").getInt("id")

/** Shows [route] in the app's Compose host with a signed-in start, as the Mine and Discover tabs open it. */
fun ComposeContentTestRule.openRoute(route: V4Route) =
    setContent { V4Host(route, bootLoggedIn = true, onLeaveStage4 = {}, onOpenVip = {}, onOpenBindSheet = {}) }

/** Waits for [text] to show; the main looper is run too, since replies and toasts come back on it, not on the Compose clock. */
fun ComposeTestRule.waitForText(text: String, ms: Long = 15_000) =
    waitUntil(ms) { shadowOf(Looper.getMainLooper()).idle(); onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/**
 * Runs the main looper on each poll, as waitForText does. The wait ends only when the current
 * toast text equals [text] exactly.
 */
fun ComposeContentTestRule.waitForToast(text: String) =
    waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); toastText() == text }
