/*
 * ViewPager2 adapter over a list of fragments passed at construction, which uses each fragment's
 * hashCode as its item id. Every constructor turns off pending state restoration and copies the
 * given list into fgList.
 */
package com.example.baselibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.LinkedList

class BaseVpAdapter2 : FragmentStateAdapter {

    constructor(
        fragmentActivity: FragmentActivity,
        list: List<Fragment>,
    ) : super(fragmentActivity) {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
        addList(list)
    }

    constructor(
        fragment: Fragment,
        list: List<Fragment>,
    ) : super(fragment) {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
        addList(list)
    }

    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        list: List<Fragment>,
    ) : super(fragmentManager, lifecycle) {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
        addList(list)
    }

    private fun addList(list: List<Fragment>) {
        fgList.clear()
        fgList.addAll(list)
    }

    /**
     * 把 [Fragment] list 保存起来
     */
    private val fgList by lazy {
        LinkedList<Fragment>()
    }

    fun getList() = fgList

    override fun getItemCount() = fgList.size

    /**
     * Returns the stored instance itself rather than building a new one.
     */
    override fun createFragment(position: Int) = fgList[position]

    /**
     * Swapping in a fragment changes the id at that position, so containsItem no longer finds the
     * old id and the pager shows the new fragment there.
     */
    fun replaceFragment(fragment: Fragment, position: Int) {
        fgList.removeAt(position)
        fgList.add(position, fragment)
        notifyDataSetChanged()
    }

    /**
     * Ids follow fragment identity rather than position, so a fragment keeps its id when it moves.
     */
    override fun getItemId(position: Int): Long {
        return fgList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Maps every fragment on each call, so the cost grows with the list size.
        return fgList.map { f -> f.hashCode().toLong() }.contains(itemId)
    }
}
