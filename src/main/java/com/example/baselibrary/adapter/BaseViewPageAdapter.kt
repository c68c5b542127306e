/*
 * Pager adapter over a fixed list of fragments with optional titles, in which only the current
 * page is resumed.
 */
package com.example.baselibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseViewPageAdapter(
    private val fm: FragmentManager,
    private var fgList: List<Fragment>? = ArrayList<Fragment>(),
    private var titleList: List<String>? = ArrayList<String>()
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return fgList?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        // Returns a new empty Fragment when the list is null.
        return fgList?.get(position) ?: Fragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are used only when the title list has entries, and are then indexed by position.
        return if (titleList?.isNotEmpty() == true) {
            titleList?.get(position)
        } else {
            super.getPageTitle(position)
        }
    }
}
