/*
 * Checks two AppViewModel requests against the stub server. Each test looks up a LiveData by key,
 * observes it through an always-resumed Owner, starts the request and then pumps the paused main
 * looper until exactly one value arrives. await fails when the value list is empty after fifteen
 * seconds or holds more than one value.
 */
package com.valdato.zeri.model

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.valdato.zeri.entity.ProductInfoBean
import com.valdato.zeri.testing.StubServerRule
import java.util.LinkedList
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppViewModelTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    private class Owner : LifecycleOwner {
        /**
         * createUnsafe skips the main-thread check, and the RESUMED state makes each observer
         * active at once.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    private fun viewModel(): AppViewModel {
        return AppViewModel(ApplicationProvider.getApplicationContext<Application>())
    }

    /** Runs the main looper until [got] holds a value (the request itself runs on Dispatchers.IO). */
    private fun <T> await(got: List<T>): T {
        // Fifteen-second deadline; after it, single() throws on the empty list, and it throws just
        // the same if more than one value came in.
        val end = System.currentTimeMillis() + 15_000
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            // In PAUSED looper mode, values posted to the main thread are delivered only when the
            // looper is idled here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return got.single()
    }

    @Test
    fun vipPlansFromTheServerReachTheKeyTheVipScreenObserves() {
        val vm = viewModel()
        val got = mutableListOf<LinkedList<ProductInfoBean>>()
        vm.findByLiveData<LinkedList<ProductInfoBean>>("product_VIP_Info").superObserve(Owner()) { got += it }
        vm.productVIPInfo()
        // The order counts too: the three plan names must arrive in this order.
        assertEquals(listOf("VIP月卡", "VIP年卡", "SVIP年卡"), await(got).map { it.name })
    }

    @Test
    fun aRejectedSmsCodePostsTheServerMessageToTheLoginErrorKey() {
        val vm = viewModel()
        val errors = mutableListOf<String>()
        vm.findByLiveData<String>("login_auth_code_error").superObserve(Owner()) { errors += it }
        vm.loginbyCode(mapOf("phone" to "13800000000", "smsCode" to "000000"))
        assertEquals("验证码错误或已失效", await(errors))
    }
}
