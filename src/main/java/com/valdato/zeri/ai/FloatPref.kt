/*
 * Keeps the two floating buttons' show flags, their vertical offsets and a human review flag in
 * MMKV. Show flags default to true, review to false and offsets to 0.
 */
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
     * Comparing with true turns a null read into false despite the true default.
     */
    fun aiEnabled() = KEY_AI.getMMkvValueToBoolean(true) == true
    fun svcEnabled() = KEY_SVC.getMMkvValueToBoolean(true) == true
    fun setAi(v: Boolean) { KEY_AI.setMMkvValue(v) }
    fun setSvc(v: Boolean) { KEY_SVC.setMMkvValue(v) }

    /**
     * isAi selects the key exactly as in setTransY, so each button keeps its own offset.
     */
    fun transY(isAi: Boolean) = (if (isAi) KEY_AI_TY else KEY_SVC_TY).getMMkvValueToFloat(0f) ?: 0f
    fun setTransY(isAi: Boolean, v: Float) { (if (isAi) KEY_AI_TY else KEY_SVC_TY).setMMkvValue(v) }

    /** AI 人工审核开关。 */
    fun humanReviewEnabled() = KEY_HUMAN_REVIEW.getMMkvValueToBoolean(false) ?: false
    fun setHumanReview(v: Boolean) { KEY_HUMAN_REVIEW.setMMkvValue(v) }
}
