/*
 * Checks that ServerAdapter reports each change to its registered AdapterDataObserver at adapter
 * row positions, which move down by one once a header is added, and that getList returns only the
 * data items, without the header or footer rows.
 */
package com.example.baselibrary

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.example.baselibrary.databinding.DialogBaseBinding
import com.valdato.zeri.adapter.ServerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseAdapterTest {

    @Test
    fun rowsThatComeAndGoAreAnnouncedWhereTheyStand() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val events = mutableListOf<String>()
        val a = ServerAdapter()
        a.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "+$positionStart,$itemCount" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events += "-$positionStart,$itemCount" }
        })
        a.addList(listOf("a", "b"))
        a.addAllList(listOf("c"))
        a.removeItem("a")
        a.addHeadView<DialogBaseBinding>(context)
        // data index 1 and 0 sit one row lower under the header
        a.addAllList(1, listOf("x"))
        a.add(0, "y")
        a.addFooterView<DialogBaseBinding>(context = context)
        // Traced: a and b insert at rows 0 and 1, c at row 2, removing a takes row 0, and the
        // header takes row 0. Then x goes to data index 1, which is row 2, and y to row 1. The
        // footer follows the header and four items, so it lands at row 5.
        assertEquals(listOf("+0,2", "+2,1", "-0,1", "+0,1", "+2,1", "+1,1", "+5,1"), events)
        assertEquals(listOf("y", "b", "x", "c"), a.getList())
    }
}
