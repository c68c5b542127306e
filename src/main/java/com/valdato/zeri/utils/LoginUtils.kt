/*
 * Keeps the signed-in user's session as one shared instance, backed by a single LoginInfo record
 * in an ObjectBox store. Each public property reads lazily: while its backing field is empty, it
 * copies the value from the record cached in loginDB, which is loaded from the first stored row.
 * Setters update the cached record and the field, then write the record back to the box. putUserDB
 * first runs outLogin, which removes all records and resets every field through onDestroy, and
 * only then stores the new record, so later reads reload from the fresh row.
 */
package com.valdato.zeri.utils

import android.app.Activity
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PermissionUtils
import com.example.baselibrary.event.EventTag
import com.example.baselibrary.utils.CalendarTool
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.sendMassage
import com.example.baselibrary.utils.setMMkvValue
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.suspendObjectAnyThread
import com.example.baselibrary.utils.toJson
import com.valdato.zeri.activity.MainActivity
import com.valdato.zeri.activity.WechatLoginActivity
import com.valdato.zeri.api.ShareApi
import com.valdato.zeri.compliance.AccountShareConsent
import com.valdato.zeri.dao.ObjectBox
import com.valdato.zeri.dist.DistInviteGate
import com.valdato.zeri.entity.LoginInfo
import com.valdato.zeri.entity.ValidateCode
import com.valdato.zeri.track.Track

class LoginUtils {
    /**
     * Cached first row of the box; null until loaded, and set back to null by onDestroy.
     */
    private var loginDB: LoginInfo? = null

    // Loads the stored login record on first access and caches it
    private val loginInfo: LoginInfo?
        get() {
            // If the store is missing or the box is empty, this stays null and the query runs
            // again on the next access.
            if (loginDB == null) {
                val loginInfos: MutableList<LoginInfo>? =
                    ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.all?.toMutableList()
                if (!(loginInfos.isNullOrEmpty())) {
                    loginDB = loginInfos[0]

                }
            }
            return loginDB
        }

    /**
     * Only reset to defaults in onDestroy; the same-named locals in putUserDB shadow these fields.
     */
    private var timeStamp: Long = 0L
    private var invalid = ""
    private var password = ""
    private var deleted = ""

    companion object {

        /**
         * 单例模式实现
         */
        @get:JvmName("instanceValue")
        val instance: LoginUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Built once on first access, under a lock, so concurrent first calls get the same
            // instance.
            createInstance<LoginUtils>()
        }

        @JvmStatic
        fun getInstance(): LoginUtils = instance

    }

    /**
     * A null argument is ignored. The callback gets the id returned by put, and only fires when
     * the store exists.
     */
    fun putUserDB(d: ValidateCode?, callBack:(Long)->Unit={}) {
        if (d == null) return
        val accessToken = d.accessToken
        val refreshToken = d.refreshToken
        val avatar = d.userVO?.avatar
        val deleted = d.userVO?.deleted
        val username = d.userVO?.username
        val invalid = d.userVO?.invalid
        val nickName = d.userVO?.nickName
        val password = d.userVO?.password
        val timeStamp = d.timeStamp
        val imToken = d.userVO?.imToken
        val userId = d.userVO?.id
        val unionid = d.userVO?.unionid
        val openid = d.userVO?.openid
        val userDB = LoginInfo(
            accessToken = accessToken,
            refreshToken=refreshToken,
            username = username,
            nickName = nickName,
            avatar = avatar,
            password = password,
            deleted = deleted,
            invalid = invalid,
            imToken = imToken,
            vipType = "",
            userId = userId,
            unionid = unionid,
            openid = openid,
            timeStamp = timeStamp
        )
        val previousLoginJson = loginInfo.toJson()
        // Clearing first leaves the box holding only this row, so the index-0 lookup in loginInfo
        // picks it, and it empties the cached fields so getters reload.
        outLogin {

             ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.put(userDB)?.apply {
                 callBack(this)
                 this@LoginUtils.sendMassage(EventTag<Any>().apply {
                     msg="login"
                 })
                 // Wrapped so a failure in getting the device id or binding doesn't stop the
                 // consent check below.
                 runCatching {
                     val deviceId = DeviceUtils.getUniqueDeviceId()
                     ShareApi.referralBind(deviceId)
                 }
                 AccountShareConsent.check("login")
             }


        }

    }

    fun outLogin(callBack: () -> Unit = {}) {
        // Flushes tracking while the old session data is still present.
        Track.flushBeforeAuthChange()
        suspendObjectAnyThread({
            ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.removeAll()

            "isDisplayTips".setMMkvValue("")
            onDestroy()

        }) {
            // Runs only after the removal and field reset above.
            callBack()
        }
    }

    /**
     * An empty string means "not loaded yet", so a value stored as empty is queried again on every
     * read; the getters below follow the same pattern.
     */
    var userName = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.username ?: ""

            }
            return field
        }
        private set

    var userId = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.userId ?: ""

            }
            return field
        }
        private set

    var openid = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.openid ?: ""

            }
            return field
        }
        private set

    var unionId = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.unionid ?: ""

            }
            return field
        }
        private set

    fun saveJsonFromFile(json: String, fileName: String) {
    }

    var avatar = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.avatar ?: ""

            }
            return field
        }
        private set

    /**
     * Null or empty input is ignored. If no record is stored, only the field changes and nothing
     * is persisted.
     */
    fun setAvatar(avatar: String?) {
        if (avatar.isNullOrEmpty()) return
        this.loginInfo?.avatar = avatar
        this.avatar = avatar
        loginInfo?.apply {

            ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.put(this)
        }

    }

    var imToken = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.imToken ?: ""


            }
            return field
        }
        private set

    /**
     * Resets only in-memory state; the stored rows are removed separately by outLogin.
     */
    fun onDestroy() {
        loginDB = null

        accessToken = ""
        refreshToken = ""
        avatar = ""
        nickName = ""
        timeStamp = 0L
        userName = ""
        invalid = ""
        password = ""
        imToken = ""
        deleted = ""
        userId = ""
        unionId = ""
        openid = ""
        vipType = ""


    }

    /**
     * With no activity, MainActivity is opened; otherwise the given activity is finished.
     * DistInviteGate is notified in both cases.
     */
    fun startLogin(context: Activity? = null) {

        if (context == null) {
            MainActivity::class.java.startActivity()
        } else {
            context.finish()
        }
        DistInviteGate.onLoginFinished()
    }

    var nickName = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.nickName ?: ""

            }
            return field
        }
        private set

    /**
     * Unlike the other setters, an empty name is accepted and stored.
     */
    fun setNickName(nickName: String?) {
        if (nickName == null) return
        this.loginInfo?.nickName = nickName
        this.nickName = nickName
        loginInfo?.apply {
            ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.put(this)
        }

    }

    /**
     * Logged-in state comes only from a non-empty userId, which is read from the stored record on
     * first use.
     */
    fun isLogin(): Boolean {
        var state = false
        if (userId.isNotEmpty()) {
            state = true
        }
        return state

    }



    /**
     * Evaluated once on first access, so a later grant or revoke isn't reflected.
     */
    private val storagePermissionGranted: Boolean by lazy {
        checkPermission(
            this,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    var refreshToken: String = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.refreshToken ?: ""

            }
            return field
        }
        private set

    fun setRefreshToken(refreshToken: String?) {
        if (refreshToken.isNullOrEmpty()) return
        Track.flushBeforeAuthChange()
        this.loginInfo?.refreshToken = refreshToken
        this.refreshToken = refreshToken
        loginInfo?.apply {
            ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.put(this)
        }

    }

    /**
     * Returns PermissionUtils.isGranted for the permissions in p, which is true only when all of
     * them are granted.
     */
    fun <T> checkPermission(t: T, vararg p: String): Boolean {
        return PermissionUtils.isGranted(*p)
    }

    var accessToken: String = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.accessToken ?: ""

            }
            return field
        }
        private set

    /**
     * Tracking is flushed before the token changes, as in setRefreshToken.
     */
    fun setAccessToken(accessToken: String?) {
        if (accessToken.isNullOrEmpty()) return
        Track.flushBeforeAuthChange()
        this.loginInfo?.accessToken = accessToken
        this.accessToken = accessToken
        loginInfo?.apply {
            ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.put(this)
        }

    }

    var vipType: String = ""
        get() {
            if (field.isEmpty()) {
                field = loginInfo?.vipType ?: ""

            }
            return field
        }
        private set

    /**
     * Writes to loginDB rather than loginInfo, so the store is updated only if the record was
     * already loaded.
     */
    fun setVipType(vipType: String?) {
        if (vipType.isNullOrEmpty()) return
        this.vipType = vipType
        this.loginDB?.vipType = vipType
        loginDB?.apply {
            ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.put(this)
        }

    }

    fun isVip(): Boolean {
        // An empty value and "REGISTER" both count as non-VIP; any other non-empty value, such as
        // "GOLD", counts as VIP.
        return vipType != "REGISTER" && vipType.orEmpty().isNotEmpty()
    }

    val token: String
        get() {
            // The hash input is the current year and month, so the token stays the same within a
            // month and changes when the month changes.
            val dateNow = CalendarTool.getCurrentDate("yyyy-MM")
            val md51 = dateNow?.let { Md5Util().get(it) }
            // If the date is null, md51 is null and the string template yields the text "null"
            // followed by the suffix.
            val md52 = Md5Util().get(md51 + "YOUR_TOKEN_SALT")
            return md52.orEmpty()

        }

    fun toLoginPage(msg:String=""){
        showToast(msg)
        // The toast shows first; the login screen opens only after the session has been cleared.
        outLogin {
            WechatLoginActivity::class.java.startActivity {
            }
        }

    }
    var isBindWeChat: Boolean

        get() {
            // Reads the record directly, not the cached fields, and requires both ids to be
            // non-empty.
            return loginInfo?.openid?.isNotEmpty() == true && loginInfo?.unionid?.isNotEmpty() == true
        }
        set(value) {
            // true writes the cached openid and unionId back into the record, and false blanks
            // both. The cached fields themselves keep their values until onDestroy.
            loginDB?.openid=if (value) openid else ""
            loginDB?.unionid=if (value) unionId else ""
            loginDB?.apply {
                ObjectBox.boxStore?.boxFor(LoginInfo::class.java)?.put(this)
            }
        }
}
