package com.valdato.zeri.utils
class LoginUtils { var userId = ""; var refreshToken = ""; companion object { val instance = LoginUtils() } }
