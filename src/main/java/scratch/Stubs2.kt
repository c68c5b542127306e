package com.valdato.zeri.shop
import androidx.compose.ui.graphics.Color
class ZeriMallHeaderInterceptor : okhttp3.Interceptor { override fun intercept(chain: okhttp3.Interceptor.Chain) = chain.proceed(chain.request()) }
internal val shopGold1 = Color(0xFFF2C879)
