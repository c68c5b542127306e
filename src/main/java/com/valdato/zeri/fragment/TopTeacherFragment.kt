/*
 * Shows a paged list of teachers fetched through the view model, with a popup that changes the
 * sort order. getData builds the request from sortRule, pageNum, pageSize and any known
 * coordinates, and the "teacher_list" observer fills the adapter and moves the paging forward. A
 * distance-based sort first checks location services and permission, then registers this fragment
 * for location callbacks, which store coordinates and may trigger another fetch. When a check
 * fails, sortRule is restored from defSortRule so the popup and the label match the last sort that
 * was actually used.
 */
package com.valdato.zeri.fragment

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.example.baselibrary.dialog.popup.BasePopup
import com.example.baselibrary.utils.PermissionsUtils
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.recycleVerticalLayout
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.example.baselibrary.utils.timeDelay
import com.valdato.zeri.R
import com.valdato.zeri.activity.TeacherParticularsActivity
import com.valdato.zeri.adapter.TopTeacherAdapter
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.FragmentTopTeacherBinding
import com.valdato.zeri.dialog.showTipDialog
import com.valdato.zeri.entity.TeacherList
import com.valdato.zeri.entity.TeacherListBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.LocationUtils
import com.valdato.zeri.utils.onNormalClick
import java.io.Serializable

class TopTeacherFragment : AppFragment<AppViewModel, FragmentTopTeacherBinding>(), LocationUtils.OnLocationChangeListener {

    companion object {
        /**
         * 1000 * 60 * 60 = 3,600,000 milliseconds; passed as the first argument to
         * LocationUtils.register, with SECONDS as the second.
         */
        const val ONE_HOUR = 1000L * 60 * 60
        const val SECONDS = 1000L
    }

    /**
     * Page sent by the next request; getData resets it to 1 on refresh, and the observer
     * increments it only after a full page arrives.
     */
    private var pageNum: Int = 1
    private val pageSize = 20

    private var latitude: Double? = null
    private var longitude: Double? = null
    private var sortRule = "DEFAULT" //传递的排序条件
    private var defSortRule = "DEFAULT" //上次生效的排序条件
    private val mAdapter by lazy { createInstance<TopTeacherAdapter>() }

    init {
        // Only clicks whose view id is R.id.constraint open the details screen; data() supplies
        // the clicked view.
        mAdapter.onItemClick = { item: TeacherList?, pos, data ->
            val id = (data() as? View)?.id
            if (id== R.id.constraint) {
                // False only when both lists are non-null and empty; a null list makes its
                // isEmpty() check fail, so a null online list with an empty offline list gives
                // true.
                hasServerList = !(item?.onlineServerList?.isEmpty() == true && item?.offlineServerList?.isEmpty() == true)

                TeacherParticularsActivity::class.java.startActivity {
                    putString("name",item?.name)
                    putString("avatar",item?.avatar)
                    putString("produce",item?.produce)
                    putString("summaryProduce",item?.summaryProduce)
                    putString("tags",item?.tags)
                    putString("currentAddr",item?.currentAddr)
                    putString("id", item?.id.toString())
                    putBoolean("serverList", hasServerList)
                    putString("serviceAmt", item?.minPrice)
                    // The as? cast puts null in the extras when the list is not Serializable.
                    putSerializable("onlineServer", item?.onlineServerContentList as? Serializable)
                    putSerializable("offlineServer", item?.offlineServerContentList as? Serializable)
                    putString("teacherCase",item?.teacherCase)
                    putString("teacherCaseUrl",item?.teacherCaseUrl)
                }
            }
        }
    }

    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)

        viewRoot?.let {
            it.constraintScreen.drawableShape {
                corner(8f)
                solid(R.color.white)
            }
            it.layoutRc.recycleVerticalLayout(mAdapter)
            // Pull-to-refresh restarts at page 1, while load-more requests pageNum, which advances
            // after each full page.
            it.layoutRefresh.setOnRefreshListener { getData() }.setOnLoadMoreListener { getData(false) }
            it.tvSort.onNormalClick { _ ->
                showTeacherSort(it.viewLucency)
            }
        }
        initUiViewModel()
    }

    /**
     * 注册定位
     */
    private fun locationRegister() {
        // Asks for fine and coarse location before a distance sort is used; the aim text tells the
        // user why.
        PermissionsUtils.instant().build {
            setFragment(this@TopTeacherFragment)
            setPermissionList(
                arrayListOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
            setAimContent("定位权限用于获取您所在的位置，来匹配附近的名师")
        }.success {
            // The list is fetched right away, even without coordinates; a later
            // getLastKnownLocation callback fetches again with them.
            if (LocationUtils.hasRegister()) {
                getData()
            } else {
                LocationUtils.register(ONE_HOUR, SECONDS, this)
                getData()
            }
        }.error {
            showTipDialog(content = "定位权限被拒绝，是否手动打开？") {
                PermissionUtils.launchAppDetailsSettings()
                true
            }
            // Permission was denied, so the requested sort is dropped and the last applied one is
            // kept.
            sortRule = defSortRule
        }
    }

    private fun initUiViewModel() = viewModel?.run {
        findByLiveData<TeacherListBean>("teacher_list").superObserve(this@TopTeacherFragment) {
            it?.let {
                // pageNum is still 1 only for a refresh response, so old rows are cleared before
                // the new page is appended.
                if (pageNum == 1) {
                    mAdapter.clear()
                }
                mAdapter.addAllList(it.teacherList)
                // With pageSize 20, a page of 20 moves pageNum from 1 to 2 and keeps load-more on;
                // a page of 7 leaves pageNum unchanged and turns load-more off.
                if (it.teacherList.size >= pageSize) pageNum++
                viewRoot?.layoutRefresh?.setEnableLoadMore(it.teacherList.size >= pageSize)
                viewRoot?.layoutRefresh?.closeHeaderOrFooter()
                checkAdapterEmpty()
            }

        }
    }

    /**
     * Shows the no-data text in place of the list whenever the adapter holds no rows.
     */
    private fun checkAdapterEmpty() {
        viewRoot?.let {
            it.tvNoData.visibility = if (mAdapter.size() == 0) View.VISIBLE else View.GONE
            it.layoutRc.visibility = if (mAdapter.size() <= 0) View.GONE else View.VISIBLE
        }
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        // The first load is triggered through the refresh layout, so it runs the same refresh
        // listener as a pull-to-refresh.
        viewRoot?.layoutRefresh?.autoRefresh()
    }

    private fun getData(isRefresh: Boolean = true) {
        viewRoot?.tvSort?.run {
            text = when (sortRule) {
                "DEFAULT" -> "按默认排序"
                "LOCATION" -> "按所在地距我最近"
                else -> "按常住地距我最近"
            }
        }
        // Records the rule being sent as the applied one, so a later failed switch can fall back
        // to it.
        defSortRule = sortRule
        if (isRefresh) {
            pageNum = 1
        }
        // Coordinates are added only once a location has been received, so early requests carry
        // only the sort and paging fields.
        val map = mutableMapOf<String, Any?>("sortRule" to sortRule)
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        latitude?.let {
            map["latitude"] = it
        }
        longitude?.let {
            map["longitude"] = it
        }
        viewModel?.acquireTeacherList1(map)
    }

    /**
     * Written by the item click handler just before the details screen is opened.
     */
    private var hasServerList = false
    /**
     * Popup anchored to the given view; selecting an option stores the new rule, closes the popup
     * and reloads through loadTeacherList.
     */
    private fun showTeacherSort(view: View) {

        BasePopup.instance().builder {
            setFragment(this@TopTeacherFragment)
            setLayoutRes(R.layout.popup_teacher_select)
            setBackgroundColor(R.color.transparent)
            setCancelable(true)
            setBackgroundRadius(8f)
            setLocationView(view)
        }.show { root, popupWindow ->
            if (root != null) {
                val normal = root.findViewById<TextView>(R.id.default_condition)
                val distance = root.findViewById<TextView>(R.id.distance)
                val permanent = root.findViewById<TextView>(R.id.permanent)
                val condition = root.findViewById<TextView>(R.id.condition)
                val bg = root.findViewById<View>(R.id.bg)
                // Uses the same rule-to-label mapping as getData; any rule other than the two
                // named ones shows the residence label.
                condition.text = if (sortRule == "DEFAULT")
                    "按默认排序" else if (sortRule == "LOCATION")
                    "按所在地距我最近" else "按常住地距我最近"

                bg.onNormalClick {
                    popupWindow?.dismiss()
                }

                normal.onNormalClick {
                    sortRule = "DEFAULT"
                    popupWindow?.dismiss()
                    loadTeacherList()
                }

                distance.onNormalClick {
                    sortRule = "LOCATION"
                    popupWindow?.dismiss()
                    loadTeacherList()
                }

                permanent.onNormalClick {
                    sortRule = "PERMANENT_RESIDENCE"
                    popupWindow?.dismiss()
                    loadTeacherList()
                }
            }
        }
    }

    private fun loadTeacherList() {
        // Only the default sort skips location; both the location and GPS checks must pass before
        // permission is requested.
        if (sortRule != "DEFAULT") {
            if (LocationUtils.isLocationEnabled() && LocationUtils.isGpsEnabled()) {
                locationRegister()
            } else {
                showToast("定位不可用，请打开GPS")
                // Opens GPS settings 300 ms after the toast is shown.
                timeDelay(
                    300,
                    block = { LocationUtils.openGpsSettings() })
                // The switch is abandoned, so sortRule goes back to the last applied rule.
                sortRule = defSortRule
            }
        } else {
            getData(true)
        }
    }

    /**
     * A null location is ignored; otherwise the coordinates are stored and the list reloads from
     * page 1 with them.
     */
    override fun getLastKnownLocation(location: Location?) {
        location?.let {
            latitude = it.latitude
            longitude = it.longitude
            getData()
        }
    }

    /**
     * Only stores the coordinates; they are sent with the next getData call and do not trigger a
     * reload.
     */
    override fun onLocationChanged(location: Location?) {
        location?.let {
            latitude = it.latitude
            longitude = it.longitude
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the location callbacks registered in locationRegister once the view is gone.
        LocationUtils.unregister()
    }
}
