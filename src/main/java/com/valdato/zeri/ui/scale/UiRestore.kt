package com.valdato.zeri.ui.scale

import android.os.Bundle
import androidx.fragment.app.Fragment

/** UI 状态恢复：页面的 UI 小态以 [KEY] 为键，存放在 savedInstanceState 或 Fragment arguments 中。 */
object UiRestore {

    const val KEY = "zr_ui_restore"

    /** 提供需要保存的 UI 小态。 */
    fun interface Saver { fun saveUiState(): Bundle }

    // 优先取 savedInstanceState 中的 restore bundle，其次取 arguments 中的；都没有返回 null。
    fun of(f: Fragment, savedInstanceState: Bundle?): Bundle? =
        savedInstanceState?.getBundle(KEY) ?: f.arguments?.getBundle(KEY)

    /** 把 restore bundle 挂进 arguments 的 [KEY]（无 arguments 时新建）；state 为 null 时不改动。 */
    fun <T : Fragment> T.withRestore(state: Bundle?): T {
        // An existing KEY entry is replaced while the other arguments are kept. Returning this
        // allows chaining after construction.
        if (state != null) arguments = (arguments ?: Bundle()).apply { putBundle(KEY, state) }
        return this
    }
}
