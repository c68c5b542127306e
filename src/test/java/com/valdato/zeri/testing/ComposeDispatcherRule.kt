package com.valdato.zeri.testing

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.junit.rules.ExternalResource

/**
 * Robolectric empties the main looper when a test starts. A dispatch of Compose's main dispatcher that was
 * still waiting there (posted by the last test, e.g. when a late server answer wrote a state) is lost with it,
 * and the dispatcher then waits for it for good: no Compose content in this JVM would get idle again.
 * Before each test this runs what the lost dispatch would have run.
 */
class ComposeDispatcherRule : ExternalResource() {
    override fun before() {
        // The interceptor of AndroidUiDispatcher.Main is the dispatcher object whose private
        // fields are read below.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        // Private fields are found by name, so a renamed field fails every test here with
        // NoSuchFieldException.
        fun field(name: String) = main.javaClass.getDeclaredField(name).apply { isAccessible = true }
        // Runs the callback only when a dispatch is marked as scheduled, so a clean state is left
        // alone.
        if (field("scheduledTrampolineDispatch").getBoolean(main) || field("scheduledFrameDispatch").getBoolean(main)) {
            (field("dispatchCallback").get(main) as Choreographer.FrameCallback).doFrame(System.nanoTime())
        }
    }
}
