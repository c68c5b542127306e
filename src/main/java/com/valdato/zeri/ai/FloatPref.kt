package com.valdato.zeri.ai

import com.example.baselibrary.utils.getMMkvValueToBoolean
import com.example.baselibrary.utils.getMMkvValueToFloat
import com.example.baselibrary.utils.setMMkvValue

/** 悬浮按钮开关 + 拖拽偏移（MMKV 持久化）。 */
object FloatPref {
    private const val KEY_AI = "float_ai_enabled"
    private const val KEY_SVC = "float_svc_enabled"
    private const val KEY_AI_TY = "float_ai_ty"
    private const val KEY_SVC_TY = "float_svc_ty"
    private const val KEY_HUMAN_REVIEW = "ai_human_review_enabled"

    /**
     * Both buttons default to shown until the user closes them.
     */
    fun aiEnabled() = getMMkvValueToBoolean(KEY_AI, true) == true
    fun svcEnabled() = getMMkvValueToBoolean(KEY_SVC, true) == true
    fun setAi(v: Boolean) { setMMkvValue(KEY_AI, v) }
    fun setSvc(v: Boolean) { setMMkvValue(KEY_SVC, v) }

    /**
     * Each button stores its drag offset under its own key, and 0 means not moved.
     */
    fun transY(isAi: Boolean) = getMMkvValueToFloat(if (isAi) KEY_AI_TY else KEY_SVC_TY, 0f) ?: 0f
    fun setTransY(isAi: Boolean, v: Float) { setMMkvValue(if (isAi) KEY_AI_TY else KEY_SVC_TY, v) }

    /** AI 人工审核开关。 */
    fun humanReviewEnabled() = getMMkvValueToBoolean(KEY_HUMAN_REVIEW, false) ?: false
    fun setHumanReview(v: Boolean) { setMMkvValue(KEY_HUMAN_REVIEW, v) }
}
