/*
 * Shows an order screen with two pages, all orders and pending payment, as tabs over a view pager,
 * above a background image. initView wires the title bar, pager, tabs and background; initData
 * fills the fragment and title lists the adapter reads; onResume reloads each page whenever the
 * screen returns.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.baselibrary.adapter.BaseViewPageAdapter
import com.example.baselibrary.utils.viewByToStatusBar
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityOrderDetailsBinding
import com.valdato.zeri.fragment.AllOrdersFragment
import com.valdato.zeri.fragment.PendingOrderFragment
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.SideBleed
import java.util.LinkedList

/**
 * <pre>
 * desc   : 订单详情
 * </pre>
 */
class OrderDetailsActivity : AppActivity<AppViewModel, ActivityOrderDetailsBinding>(), View.OnClickListener {

    /**
     * Index-matched with titleList: the fragment at position i shows under the title at position
     * i, so add to both in the same order.
     */
    private val fgList by lazy { LinkedList<Fragment>() }
    private val titleList by lazy { LinkedList<String>() }
    private val mPageAdapter by lazy { BaseViewPageAdapter(supportFragmentManager, fgList, titleList) }


    /**
     * A transparent status bar without system-window fitting lets the layout reach under the
     * status bar.
     */
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)

    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.run {
            titleBar.setTitle("订单详情")
            titleBar.setImageBack(R.mipmap.icon_black_back)
            viewTopLine.viewByToStatusBar()
            vpPage.adapter = mPageAdapter
            layoutTab.setupWithViewPager(vpPage)
            // The image's drawable is copied through its constant state and mutated, so changing
            // it leaves the resource's shared state alone; with no drawable or constant state the
            // list is empty.
            val backgroundRoot = SideBleed.install(
                this@OrderDetailsActivity,
                listOfNotNull(
                    imgOrderBg.drawable?.constantState?.newDrawable(resources)
                        ?.mutate()
                        ?.let { SideBleed.Full(imgOrderBg, it) }
                ),
                ContextCompat.getColor(this@OrderDetailsActivity, R.color.gray_F6)
            )
            // On a null result the image keeps its original scale type.
            if (backgroundRoot != null) {
                imgOrderBg.scaleType = ImageView.ScaleType.FIT_XY
                SideBleed.invalidateOnLayout(backgroundRoot, imgOrderBg)
            }
        }
    }


    override fun initData() {
        fgList.add(AllOrdersFragment())
        fgList.add(PendingOrderFragment())
        titleList.add("全部")
        titleList.add("待支付")
        // The lists changed after the adapter was built, so it is notified to show both pages.
        mPageAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {

    }

    /**
     * Runs on every resume, including the first.
     */
    override fun onResume() {
        super.onResume()
        for (fragment in fgList) {
            if (fragment is PendingOrderFragment) {
                fragment.refreshData()
            } else if (fragment is AllOrdersFragment) {
                fragment.refreshData()
            }
        }
    }
}
