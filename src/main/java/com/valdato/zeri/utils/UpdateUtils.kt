/*
 * Keeps one process-wide copy of the stored upgrade record from ObjectBox, loaded on first read
 * and cached until clear(). The getters read that cached row and copy its values into private
 * fields. getVisible passes the stored values to UpgradePrompt.shouldShow. setVisible writes back
 * only a row already loaded by an earlier getter call.
 */
package com.valdato.zeri.utils

import com.valdato.zeri.dao.ObjectBox
import com.valdato.zeri.entity.UpdateDB

class UpdateUtils {
    private var updateDB: UpdateDB? = null
    private var versionCode: Int = 0
    private var isVisiblePoint: Boolean = false
    private var isVisible: Boolean = false

    companion object {
        @get:JvmName("instanceValue")
        val instance: UpdateUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UpdateUtils()
        }

        fun getInstance(): UpdateUtils = instance
    }

    private fun db(): UpdateDB? {
        if (updateDB == null) {
            // Only the first stored UpdateDB is used; when none exists the cache stays null, so
            // each later call queries the box again.
            val all = ObjectBox.boxStore?.boxFor(UpdateDB::class.java)?.all
            updateDB = if (all.isNullOrEmpty()) null else all[0]
        }
        return updateDB
    }

    fun getVisible(versionCode: Int): Boolean {
        val db = db()
        // With stored version 5, not visible and not mandatory, versionCode 5 gives false and 6
        // gives true.
        isVisible = UpgradePrompt.shouldShow(
            storedVersion = db?.version,
            storedVisible = db?.isVisible,
            storedMandatory = db?.isMandatoryUpdate,
            versionCode = versionCode
        )
        return isVisible
    }

    fun getVisiblePoint(): Boolean {
        isVisiblePoint = db()?.isVisiblePoint ?: false
        return isVisiblePoint
    }

    fun getVersionCode(): Int {
        versionCode = db()?.version ?: 0
        return versionCode
    }

    fun setVisible(b: Boolean) {
        updateDB?.isVisible = b
        updateDB?.let {
            ObjectBox.boxStore?.boxFor(UpdateDB::class.java)?.put(it)
        }
    }

    fun clear() {
        versionCode = 0
        isVisiblePoint = false
        isVisible = false
        updateDB = null
    }
}
