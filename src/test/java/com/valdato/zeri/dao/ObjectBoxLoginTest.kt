/*
 * Saves a LoginInfo through the ObjectBox helpers, reinitialises the store with the same context,
 * and reads the record back both as the full list and by its id.
 */
package com.valdato.zeri.dao

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.entity.LoginInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObjectBoxLoginTest {
    @Test
    fun savedLoginIsReadBackAfterTheStoreIsReopened() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        ObjectBox.init(ctx)
        val login = LoginInfo(
            accessToken = "token", refreshToken = "refresh", timeStamp = 1700000000000L, username = "13800000000",
            nickName = null, avatar = null, password = null, deleted = 0, invalid = 1, imToken = null,
            vipType = "", userId = "42", unionid = null, openid = null
        )
        val id = login.putDao()
        // putDao returns the id the store assigned, and the entity's own id field must hold the
        // same value afterwards.
        assertEquals(login.id, id)

        // A second init reopens the store, so the reads below go through the new instance.
        ObjectBox.init(ctx)
        // The full list must be exactly this one record, compared by equality with the saved
        // object.
        assertEquals(listOf(login), LoginInfo::class.java.findByAllDao2())
        assertEquals(login, LoginInfo::class.java.findByIdDao2(id!!))
    }
}
