/*
 * Defines the onboarding steps and keeps a finished flag for each step in MMKV, under a key built
 * from the step's index. mark sets a flag, done reads it back with false as the default, and
 * doneCount counts the set flags across every index below total.
 */
package com.valdato.zeri.v4

import android.content.Context
import com.example.baselibrary.utils.getMMkvValueToBoolean
import com.example.baselibrary.utils.setMMkvValue
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.activity.MyCaseActivity

/**
 * 新手上手引导：步骤源 + 完成态持久化（MMKV）。
 */
object ZrOnboarding {

  data class Step(
    val title: String,
    val desc: String,
    val action: String,
    val tab: Int = -1,
    val route: V4Route? = null,
    val open: ((Context) -> Unit)? = null,
  )

  val STEPS = listOf(
    Step(
      title = "看黄历",
      desc = "今日宜忌与吉神凶神释义，一屏读懂。先认字，再谈择日。",
      action = "去黄历",
      tab = 1,
    ),
    Step(
      title = "排日课",
      desc = "选事项、定山向，排出你的第一张日课。",
      action = "去排盘",
      tab = 0,
    ),
    Step(
      title = "存案例",
      desc = "排好的日课存进「我的案例」，换台设备也在。",
      action = "去案例",
      open = { MyCaseActivity::class.java.startActivity() },
    ),
  )

  val total: Int get() = STEPS.size

  /**
   * Flags follow position, not content. Index 2 maps to zr_ob_v2_2, so reordering STEPS moves
   * saved progress onto other steps.
   */
  private fun key(i: Int) = "zr_ob_v2_$i"

  fun done(i: Int): Boolean = (key(i).getMMkvValueToBoolean(false) == true)

  fun mark(i: Int) = key(i).setMMkvValue(true)

  fun doneCount(): Int = (0 until total).count { done(it) }
}
