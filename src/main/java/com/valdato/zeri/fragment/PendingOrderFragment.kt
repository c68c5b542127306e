/*
 * Shows the user's orders with status TOPAY in a paged list that supports pull-to-refresh and
 * load-more. getData sends pageNo, pageSize and the status to viewModel.orderList. The
 * "order_list" observer fills the adapter and decides whether another page exists. Row taps open
 * the order details, start repayment or cancel the order. A completed cancel reloads the list from
 * page 1.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.recycleVerticalLayout
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.R
import com.valdato.zeri.activity.OrderInformationActivity
import com.valdato.zeri.adapter.OrderDetailsAdapter
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.FragmentPendingOrderBinding
import com.valdato.zeri.entity.OrderBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.order.OrderRepay
import com.valdato.zeri.order.OrderVisibility

class PendingOrderFragment : AppFragment<AppViewModel, FragmentPendingOrderBinding>() {

    /**
     * A response with at least this many records is treated as full, meaning another page may
     * follow.
     */
    private val pageSize = 20

    private var pageNum = 1

    private val mAdapter: OrderDetailsAdapter by OrderDetailsAdapter::class.java.createInstance()

    init {
        // Rows whose external flag is 1 ignore every tap.
        mAdapter.onItemClick = onItemClick@{ data, position, anyData ->
            if (data?.external == 1) return@onItemClick
            // anyData returns the view that was tapped, and its id picks the action; any other id
            // does nothing.
            when ((anyData?.invoke() as? View)?.id) {
                R.id.item_order -> {
                    OrderInformationActivity::class.java.startActivity {
                        if (data != null) {
                            // The id extra is added only for non-null data, while start is always
                            // put, so it may be null.
                            putInt("id", data.id)
                        }
                        putString("start", data?.status)
                    }
                }
                R.id.tv_order_pay -> {
                    OrderRepay.go(requireContext())
                }
                R.id.tv_order_delete -> {
                    viewModel?.apply {
                        orderCancel(data?.id.toString())
                    }
                }
            }
        }
    }

    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        viewRoot?.apply {
            refreshLayout.setOnRefreshListener {
                getData()
            }.setOnLoadMoreListener {
                getData(false)
            }.apply {
                // Load-more stays off until a full page arrives.
                setEnableLoadMore(false)
            }
            recyclerView.recycleVerticalLayout(mAdapter)
        }
        viewModelResult()
    }

    private fun viewModelResult() {
        viewModel?.findByLiveData<OrderBean>("order_list")?.superObserve(this) {
            // The full-page test below counts the unfiltered records, so the paging still advances
            // even when OrderVisibility.filter drops rows.
            val list = OrderVisibility.filter(it?.records)
            if (pageNum == 1) {
                mAdapter.addList(list)
            } else {
                mAdapter.addAllList(list)
            }
            // For example, 20 records move pageNum from 1 to 2 and enable load-more, while 12
            // records leave pageNum at 1 and disable it.
            if ((it?.records?.size ?: 0) >= pageSize) {
                pageNum++
            }
            viewRoot?.apply {
                refreshLayout.setEnableLoadMore((it?.records?.size ?: 0) >= pageSize)
                refreshLayout.closeHeaderOrFooter()
            }
            checkAdapterEmpty()
        }

        viewModel?.findByLiveData<String>("order_cancel")?.superObserve(this) {
            // Reloads from page 1 so the cancelled order drops off the list.
            getData()
        }
    }

    private fun checkAdapterEmpty() {
        viewRoot?.apply {
            tvNotData.visibility = if (mAdapter.size()==0) View.VISIBLE else View.GONE
            recyclerView.visibility = if (mAdapter.size()>0) View.VISIBLE else View.GONE
        }
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        getData()
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    fun refreshData() {
        getData()
    }

    private fun getData(isRefresh: Boolean = true) {
        // A refresh restarts at page 1, and load-more requests the pageNum that the last full page
        // advanced to.
        pageNum = if (isRefresh) 1 else pageNum

        viewModel?.apply {
            orderList(mutableMapOf<String, Any>().apply {
                put("pageNo", pageNum)
                put("pageSize", pageSize)
                put("status", "TOPAY")
            })
        }
    }
}
