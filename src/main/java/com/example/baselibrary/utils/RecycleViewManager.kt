/*
 * Extension functions that give a RecyclerView its adapter and a grid, linear, staggered-grid or
 * flexbox layout manager in one call. The grid and staggered variants return the manager they
 * installed, so callers can adjust it further. The grid and linear variants can run
 * resolveConflicts, which fixes the view's size and turns off nested scrolling. The horizontal
 * grid always runs it.
 */
package com.example.baselibrary.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/**
 * Builds a vertical grid with count columns and returns the manager just set; the cast is needed
 * only because the layoutManager property is typed as the nullable base class.
 */
fun RecyclerView.recycleGridLayout(mAdapter: RecyclerView.Adapter<*>, count: Int, isScrollConflict: Boolean = false): GridLayoutManager {
    adapter = mAdapter
    layoutManager = GridLayoutManager(context, count).apply { orientation = GridLayoutManager.VERTICAL }
    // Runs after the adapter and manager are set, so it acts on the fully configured view.
    if (isScrollConflict) resolveConflicts(this)
    return layoutManager as GridLayoutManager
}

/**网格列表，每项所占列数由 callback 决定*/
fun RecyclerView.recycleGridLayoutWithSpan(mAdapter: RecyclerView.Adapter<*>, count: Int, isScrollConflict: Boolean = false, callback: (position: Int) -> Int): GridLayoutManager {
    adapter = mAdapter
    layoutManager = GridLayoutManager(context, count).apply {
        // Each item takes as many of the count columns as the callback returns; for example, with
        // count 4 and a callback returning 4 for position 0 and 1 for all others, the first item
        // fills a full row and the rest sit four to a row.
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return callback(position)
            }
        }
        orientation = GridLayoutManager.VERTICAL
    }
    if (isScrollConflict) resolveConflicts(this)
    return layoutManager as GridLayoutManager
}

/**
 * 网格横向列表
 */
fun RecyclerView.recycleGridHorizontalLayout(mAdapter: RecyclerView.Adapter<*>, count: Int): GridLayoutManager {
    layoutManager = GridLayoutManager(context, count).apply { orientation = GridLayoutManager.HORIZONTAL }
    this.adapter = mAdapter
    // Unlike the other grid and linear variants, this one applies resolveConflicts
    // unconditionally.
    resolveConflicts(this)
    return layoutManager as GridLayoutManager
}

fun RecyclerView.recycleVerticalLayout(mAdapter: RecyclerView.Adapter<*>, isScrollConflict: Boolean = false) {
    layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
    adapter = mAdapter
    if (isScrollConflict) resolveConflicts(this)
}

fun RecyclerView.recycleHorizontallLayout(mAdapter: RecyclerView.Adapter<*>, isScrollConflict: Boolean = false) {
    layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
    adapter = mAdapter
    if (isScrollConflict) resolveConflicts(this)
}

fun RecyclerView.recycleLevelLayout(mAdapter: RecyclerView.Adapter<*>, isScrollConflict: Boolean = false) {
    layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
    adapter = mAdapter
    if (isScrollConflict) resolveConflicts(this)
}

/*瀑布流*/
fun RecyclerView.recycleStaggeredGridLevelLayout(mAdapter: RecyclerView.Adapter<*>, count: Int): StaggeredGridLayoutManager {
    // With HORIZONTAL orientation, count is the number of rows and the list scrolls sideways.
    layoutManager = StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.HORIZONTAL)
    adapter = mAdapter
    return layoutManager as StaggeredGridLayoutManager
}

fun RecyclerView.recycleStaggeredGridVerticalLayout(mAdapter: RecyclerView.Adapter<*>, count: Int): StaggeredGridLayoutManager {
    // Here count is the number of columns, and each new item is placed in whichever column is
    // currently shortest.
    layoutManager = StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.VERTICAL)
    adapter = mAdapter
    return layoutManager as StaggeredGridLayoutManager
}

/*流式布局*/
fun RecyclerView.recycleFlexboxLayoutManager(mAdapter: RecyclerView.Adapter<*>, flexDirection: Int = FlexDirection.ROW, justifyContent: Int = JustifyContent.FLEX_START) {
    // Items wrap onto a new line when the current one is full; the defaults lay them out in rows,
    // packed toward the start.
    layoutManager = FlexboxLayoutManager(context)
        .apply {
            setFlexDirection(flexDirection)
            setJustifyContent(justifyContent)
        }
    adapter = mAdapter
}

/**
 * setHasFixedSize(true) lets RecyclerView skip re-measuring itself when adapter content changes,
 * and disabling nested scrolling leaves scroll handling to the enclosing scroll container; it is a
 * lambda value, called like a function.
 */
private val resolveConflicts = { view: RecyclerView ->
    view.setHasFixedSize(true)
    view.isNestedScrollingEnabled = false
}
