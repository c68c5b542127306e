package com.valdato.zeri
class MyApplication : android.app.Application() { companion object { var instance: MyApplication? = null } }
