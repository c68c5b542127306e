package com.valdato.zeri.v4
import androidx.compose.runtime.Composable
@Composable fun V4TopBar(title: String, subtitle: String? = null, onBack: (() -> Unit)? = null, onHome: (() -> Unit)? = null, actionText: String? = null, onAction: (() -> Unit)? = null) {}
class V4HostActivity : android.app.Activity()
