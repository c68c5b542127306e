package com.example.baselibrary.utils

import android.annotation.SuppressLint
import android.webkit.WebView

/**
 * Settings for the app's web pages: scripts and DOM storage on, pages fitted to the view's width.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.init() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // With loadWithOverviewMode, a wide page is zoomed out to the view's width.
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
}
