/*
 * Shows the user's paged order list and routes taps on each order to details, repayment,
 * cancellation, refund, refund revocation or deletion. getData asks AppViewModel.orderList for
 * page pageNum. The "order_list" observer filters the result through OrderVisibility, fills the
 * adapter and decides whether another page exists. The cancel, delete and revoke results either
 * reload page 1 or drop the deleted row at the stored index, and every onResume reloads from page
 * 1.
 */
package com.valdato.zeri.fragment

import android.view.View
import com.example.baselibrary.utils.createInstance
import com.example.baselibrary.utils.recycleVerticalLayout
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.valdato.zeri.R
import com.valdato.zeri.activity.OrderInformationActivity
import com.valdato.zeri.activity.RefundApplyActivity
import com.valdato.zeri.adapter.OrderDetailsAdapter
import com.valdato.zeri.base.AppFragment
import com.valdato.zeri.databinding.FragmentAllOrderBinding
import com.valdato.zeri.dialog.showTipDialog
import com.valdato.zeri.entity.OrderBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.order.OrderRepay
import com.valdato.zeri.order.OrderVisibility

class AllOrdersFragment : AppFragment<AppViewModel, FragmentAllOrderBinding>() {

    /**
     * Sent as the request size; a response with at least this many raw records counts as a full
     * page that may have more after it.
     */
    private val pageSize = 20
    /**
     * Next page to request: reset to 1 on refresh and advanced by one only after a full page
     * arrives.
     */
    private var pageNum = 1

    /**
     * Adapter position of the order whose deletion was last confirmed; the "order_delete" observer
     * removes that row, so a newer confirmation overwrites an older one.
     */
    private var index = 0

    private val mAdapter by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { createInstance<OrderDetailsAdapter>() }

    init {
        // Orders with external == 1 ignore every tap; otherwise the tapped view comes from
        // anyData, and its id chooses the action.
        mAdapter.onItemClick = onItemClick@{ records, position, anyData ->
            if (records?.external == 1) return@onItemClick
            when ((anyData?.invoke() as? View)?.id) {
                R.id.item_order -> {
                    OrderInformationActivity::class.java.startActivity {
                        // The id extra is added only for a non-null record, while start always
                        // carries the status, which may be null.
                        if (records != null) {
                            putInt("id", records.id)
                        }
                        putString("start", records?.status)
                    }
                }
                R.id.tv_order_pay -> {
                    OrderRepay.go(requireContext())
                }
                R.id.tv_order_delete -> {
                    if (records == null) return@onItemClick
                    // SERVICE and PAID open the refund form with id, order number and paid price;
                    // TOPAY cancels at once with no dialog; CHECKING revokes the refund after
                    // confirmation; FINISH, CANCEL and REFUND delete after confirmation; any other
                    // status does nothing.
                    when (records.status) {
                        "SERVICE" -> RefundApplyActivity::class.java.startActivity {
                            putString("id", records.id.toString())
                            putString("orderNo", records.no)
                            putString("price", records.realPayPrice)
                        }
                        "TOPAY" -> viewModel?.orderCancel(records.id.toString())
                        "PAID" -> RefundApplyActivity::class.java.startActivity {
                            putString("id", records.id.toString())
                            putString("orderNo", records.no)
                            putString("price", records.realPayPrice)
                        }
                        "CHECKING" -> showTipDialog(
                            content = "确认要撤销本次退款申请吗?",
                            sureBtnText = "确定撤销",
                            cancelBtnText = "暂不撤销",
                            isCancelable = true, isCancelVisible = true) {
                            viewModel?.revokeRefundApply(records.refundApplyId.toString())
                            true
                        }
                        "FINISH" -> showTipDialog(content = "确认删除订单？", isCancelable = true) {
                            // Saved before the request so the delete result can remove this row
                            // locally without reloading the list.
                            index = position
                            viewModel?.orderDelete(records.id.toString())
                            true
                        }
                        "CANCEL" -> showTipDialog(content = "确认删除订单？", isCancelable = true) {
                            index = position
                            viewModel?.orderDelete(records.id.toString())
                            true
                        }
                        "REFUND" -> showTipDialog(content = "确认删除订单？", isCancelable = true) {
                            index = position
                            viewModel?.orderDelete(records.id.toString())
                            true
                        }
                    }
                }
            }
        }
    }

    override fun initCreateView(rootView: View) {
        super.initCreateView(rootView)
        // Pull-to-refresh reloads page 1, while load-more requests the current pageNum without
        // resetting it.
        viewRoot?.refreshLayout
            ?.setOnRefreshListener {
                getData()
            }
            ?.setOnLoadMoreListener {
                getData(false)
            }
        // Load more stays off until a result shows a full page of pageSize records.
        viewRoot?.refreshLayout?.setEnableLoadMore(false)
        viewRoot?.recyclerView?.recycleVerticalLayout(mAdapter)
        viewModelResult()
    }

    private fun viewModelResult()= viewModel?.run {
        findByLiveData<OrderBean>("order_list").superObserve(this@AllOrdersFragment) {
            // 过滤掉不应显示的订单
            val visibleRecords = OrderVisibility.filter(it?.records)
            // pageNum is still the page just requested here, since it only advances below; page 1
            // goes through addList and later pages through addAllList.
            if (pageNum==1){
                mAdapter.addList(visibleRecords)
            }else{
                mAdapter.addAllList(visibleRecords)
            }
            // Load more is enabled and the page advanced only when the raw list fills a whole
            // page of pageSize records.
            if ((it?.records?.size ?: 0) >= pageSize) {
                // Counted on the raw records, before filtering: with 20 returned and 3 hidden, 17
                // rows are shown, yet pageNum goes from 1 to 2 and load more stays on.
                pageNum++
            }
            viewRoot?.refreshLayout?.setEnableLoadMore((it?.records?.size ?: 0) >= pageSize)
            viewRoot?.refreshLayout?.closeHeaderOrFooter()
            checkAdapterEmpty()
        }
        findByLiveData<String>("order_cancel").superObserve(this@AllOrdersFragment) {
            showToast("订单取消成功")
            getData()
        }
        findByLiveData<String>("order_delete").superObserve(this@AllOrdersFragment) {
            showToast("删除订单成功")
            mAdapter.remove(index)
        }
        findByLiveData<String>("revoke_refund_apply").superObserve(this@AllOrdersFragment) {
            getData()
        }
    }

    private fun checkAdapterEmpty() {
        viewRoot?.run {
            tvNotData.visibility = if (mAdapter.size() == 0) View.VISIBLE else View.GONE
            recyclerView.visibility = if (mAdapter.size() <= 0) View.GONE else View.VISIBLE
        }
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
    }

    fun refreshData() {
        getData()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads page 1, so the list is fetched again after coming back from any
        // screen opened here.
        getData()
    }
    private fun getData(isRefresh: Boolean = true){
        if (isRefresh)
            pageNum = 1
        viewModel?.orderList(mutableMapOf("pageNo" to pageNum, "pageSize" to pageSize))
    }
}
