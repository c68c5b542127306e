/*
 * Checks the tagged event LiveData of BaseViewModel. A value reaches observers of its own tag
 * only, reaches them once, and is not replayed to an observer that subscribes later.
 */
package com.example.baselibrary

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.example.baselibrary.base.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SuperLiveDataTest {

    private class Owner : LifecycleOwner {
        /**
         * Held at RESUMED so observers are active at once; createUnsafe skips main-thread checks
         * on the registry.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun aPostedResultReachesItsTagOnce() {
        // A plain BaseViewModel on the test application is enough; no activity is involved.
        val vm = BaseViewModel(ApplicationProvider.getApplicationContext())
        val got = mutableListOf<String>()
        vm.findByLiveData<String>("user").superObserve(Owner()) { got += it }
        vm.setFindByLiveDataValue("user", "a")
        // Posted under another tag, so got must stay at the single "a".
        vm.setFindByLiveDataValue("other", "x")
        assertEquals(listOf("a"), got)

        // An event already handed out is not replayed to a screen that starts observing later.
        val late = mutableListOf<String>()
        vm.findByLiveData<String>("user").superObserve(Owner()) { late += it }
        assertEquals(emptyList<String>(), late)

        // Each event goes to one observer only.
        vm.setFindByLiveDataValue("user", "b")
        assertEquals(listOf("a", "b"), got)
        assertEquals(emptyList<String>(), late)
    }
}
