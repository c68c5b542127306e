package com.valdato.zeri.v4

/**
 * 闭包导航：子页面内的 push/pop 等导航回调。
 */
class V4Nav(
    val push: (V4Route) -> Unit,
    val pop: () -> Unit,
    val popTo: (V4Route) -> Unit = {},
    val goTab: (Int) -> Unit = {},
    /** 跳出壳到老启动器 */
    val goLauncher: () -> Unit = {},
    val logout: () -> Unit = {},
    /** V4 会话是否有效 */
    val loggedIn: Boolean = false,
    /** 请求展示登录。 */
    val requestLogin: () -> Unit = {},
    /** 一次性收起所有展开态。 */
    val collapseToTop: () -> Unit = {},
)
