/*
 * Robolectric tests of what BaseActivity sets up from its type arguments and window size. They use
 * a minimal subclass launched with a "title" extra and taken through setup(). The phone-size test
 * checks the ViewModel, the binding as the content view, the extra and the font scale. The 900dp
 * test checks that the binding root sits inside the centered column.
 */
package com.example.baselibrary

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.example.baselibrary.base.BaseActivity
import com.example.baselibrary.base.BaseViewModel
import com.example.baselibrary.databinding.DialogBaseBinding
import com.example.baselibrary.scale.ContentColumn
import com.example.baselibrary.scale.UiScale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class ScreenUnderTest : BaseActivity<BaseViewModel, DialogBaseBinding>() {
    var shownTitle: String? = null
    override fun initView(savedInstanceState: Bundle?) {
        // Records what getBundleString reads during initView, so the test can compare it with the
        // extra.
        shownTitle = getBundleString("title")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    private fun open() = Robolectric.buildActivity(ScreenUnderTest::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ScreenUnderTest::class.java).putExtra("title", "t1")).setup().get()

    @Test
    fun theTypeArgumentsGiveTheScreenItsViewModelAndContent() {
        val screen = open()
        assertNotNull(screen.viewModel)
        val content = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // The binding root is the first child of android.R.id.content, so it was set directly as
        // the content view.
        assertSame(screen.viewRoot!!.root, content)
        assertEquals("t1", screen.shownTitle)
        // A phone screen gets no content column; text carries the standard tier.
        assertNull(ContentColumn.holderOf(screen))
        assertEquals(1.2f, screen.resources.configuration.fontScale, 0.001f)
    }

    @Test
    @Config(qualifiers = "w900dp-h1280dp-xhdpi")
    fun onABigScreenTheContentStandsInACentredColumn() {
        val screen = open()
        val holder = ContentColumn.holderOf(screen)!!
        assertSame(screen.viewRoot!!.root, holder.inner)
        // 630dp at the device's 2.0 density
        assertEquals(1260, UiScale.contentWidthPx(screen))
        // The column's inner view is laid out at exactly that width.
        assertEquals(1260, holder.inner.layoutParams.width)
    }
}
