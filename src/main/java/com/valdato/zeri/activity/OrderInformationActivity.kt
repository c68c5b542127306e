/*
 * Shows one order's details and turns a single bottom button into the action that fits the order's
 * status. initView reads the order id and status from the bundle, styles the cards, wires the two
 * buttons, subscribes to the view model's keyed results, and then asks for the payment countdown.
 * onResume and onNewIntent reload the detail. Each detail result overwrites the shared bean and
 * status fields and redraws the screen through showUI. Cancel, revoke and countdown results
 * trigger a reload, a delete result closes the screen, and the refund branch opens another screen.
 */
package com.valdato.zeri.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.baselibrary.utils.MyCountTimer
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.startActivity
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityOrderInformationBinding
import com.valdato.zeri.dialog.showTipDialog
import com.valdato.zeri.entity.OrderDetailBean
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.order.OrderRepay
import com.valdato.zeri.ui.scale.BigScroll
import com.valdato.zeri.ui.scale.SideBleed
import com.valdato.zeri.utils.TimeUtils

class OrderInformationActivity :
    AppActivity<AppViewModel, ActivityOrderInformationBinding>(),
    View.OnClickListener {

    /**
     * Read from the "id" extra, defaulting to 0, and sent as a string to both the detail request
     * and the countdown request.
     */
    private var orderId = 0
    /**
     * Starts from the "start" extra but is replaced on every detail result, so showUI branches on
     * the server status. A null bean or status becomes the string "null" and falls into the else
     * branch.
     */
    private var start = ""
    /**
     * Latest detail result. onClick branches on its status rather than on start, so nothing
     * happens on a click before the first result arrives.
     */
    private var bean: OrderDetailBean? = null
    private var timeDown: CountDownTimer? = null

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.gray_F6)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.run {
            titleBar.setImageBack(R.mipmap.icon_black_back)

            constraintOrderInformation.drawableShape{
                solid(R.color.white)
                corner(8f)
            }
            constraintRefund.drawableShape{
                solid(R.color.white)
                corner(8f)
            }
            tvOrderDelete.drawableShape{
                corner(4f)
                solid(R.color.white)
                stroke(R.color.gray_69,0.5f)
            }

            // Read before the countdown request below, so that request uses the bundle's id rather
            // than 0.
            start = getBundleString("start", "")
            orderId = getBundleInt("id", 0)

            tvOrderDelete.setOnClickListener(this@OrderInformationActivity)
            tvOrderPay.setOnClickListener(this@OrderInformationActivity)

            fitBigScreen(this)
        }

        // Observers are attached before the first request is sent.
        viewModelResult()
        viewModel?.acquireCountDownTime(orderId.toString())
    }

    private fun fitBigScreen(binding: ActivityOrderInformationBinding) {
        // A null from wrap leaves the layout exactly as inflated.
        val scale = BigScroll.wrap(this) ?: return
        // 底部操作栏排在退款卡片之下，上边距 10dp，纵向贴底
        (binding.layoutOrderBottom.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            lp.topToBottom = binding.constraintRefund.id
            // Converts 10dp to pixels with rounding; at density 3 this is 10*3+0.5 = 30.5, which
            // becomes 30px.
            lp.topMargin = (10 * resources.displayMetrics.density + 0.5f).toInt()
            // A bias of 1 places the bar at the bottom of its range below the refund card.
            lp.verticalBias = 1f
            binding.layoutOrderBottom.layoutParams = lp
        }
        val view = SideBleed.install(
            this,
            listOf(SideBleed.Sides(binding.layoutOrderBottom)),
            ContextCompat.getColor(this, R.color.gray_F6)
        ) ?: return
        // Redraws the installed view whenever the bottom bar is laid out again, and the scroll
        // listener below does the same on every scroll.
        SideBleed.invalidateOnLayout(view, binding.layoutOrderBottom)
        scale.setOnScrollChangeListener { _, _, _, _, _ -> view.invalidate() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the status shown after coming back from the
        // refund screen comes from a fresh request.
        getData()
    }

    private fun viewModelResult() {
        viewModel?.run {
            findByLiveData<OrderDetailBean>("order_detail").superObserve(this@OrderInformationActivity) {
                bean = it
                start = it?.status.toString()
                // showUI reads both fields set just above, so it must run after them.
                showUI()
            }
            findByLiveData<String>("order_cancel").superObserve(this@OrderInformationActivity) {
                showToast("订单取消成功")
                // Reloads instead of editing locally, so the new status and buttons come from the
                // server.
                getData()
            }
            findByLiveData<String>("order_delete").superObserve(this@OrderInformationActivity) {
                showToast("订单删除成功")
                // A deleted order has nothing left to show, so the screen closes.
                finish()
            }
            findByLiveData<Int>("count_down_time").superObserve(this@OrderInformationActivity) {
                if (it == null) {
                    return@superObserve
                }
                if (it > 0) {
                    // Seconds become milliseconds with 300ms added: 90 gives 90*1000+300 =
                    // 90300ms, ticking every 1000ms. Each tick rewrites the remaining-time label,
                    // and the finish reloads the detail so the expired status is shown.
                    timeDown = MyCountTimer((it * 1000L) + 300, 1000, activity = this@OrderInformationActivity, onTimerTick = {
                        viewRoot?.tvOrderTimeRemaining?.text =
                            "剩余" + TimeUtils.msToSecond(it) + "  自动关闭"
                    }, onTimerFinish = {
                        getData()
                    }).apply {
                        start()
                    }
                } else {
                    // Zero or a negative value means no time is left, so the detail is reloaded at
                    // once.
                    getData()
                }
            }
            findByLiveData<String>("revoke_refund_apply").superObserve(this@OrderInformationActivity){
                getData()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent before the id is read, so a reused instance loads the newly
        // requested order.
        setIntent(intent)
        orderId = getBundleInt("id", 0)
        getData()
    }

    private fun getData() {
        // Always sends the current orderId, which onNewIntent may have changed.
        viewModel?.orderDetail(orderId.toString())
    }

    private fun showUI() {
        viewRoot?.run {
            tvOrderDelete.drawableShape{
                corner(4f)
                solid(R.color.white)
                stroke(R.color.gray_69,0.5f)
            }
            // Every view is reset to its default first because showUI runs on each reload and the
            // branches below change only what differs. Without this reset, views from a previous
            // status would stay visible.
            tvOrderTimeRemaining.visibility = View.GONE
            orderTime.visibility = View.VISIBLE
            buyTime.visibility = View.VISIBLE
            orderCancellationTime.visibility = View.GONE
            orderMoney.visibility = View.VISIBLE
            otherMoney.visibility = View.VISIBLE
            actualPayment.visibility = View.VISIBLE
            applyTime.visibility = View.GONE
            applyMoney.visibility = View.GONE
            constraintRefund.visibility = View.GONE
            tvOrderDelete.visibility = View.VISIBLE

            // Maps each status to a title, a title colour and the bottom button's label. TOPAY
            // also shows the countdown label, and CHECKING swaps the payment rows for the refund
            // card.
            when (start) {
                "SERVICE" -> {
                    tvTitle.text = "服务中"
                    tvTitle.setTextColor(tvTitle.resources.getColor(R.color.orange_FF7800));
                    tvOrderDelete.text = "申请退款"
                }

                "PAID" -> {
                    tvTitle.text = "下单成功"
                    tvTitle.setTextColor(tvTitle.resources.getColor(R.color.green_5CBC00));
                    tvOrderDelete.text = "申请退款"
                }

                "TOPAY" -> {
                    tvTitle.text = "等待付款"
                    tvTitle.setTextColor(tvTitle.resources.getColor(R.color.orange_FF7800));
                    tvOrderDelete.text = "取消订单"
                    tvOrderTimeRemaining.visibility = View.VISIBLE
                    buyTime.visibility = View.GONE

                }

                "REFUND", "CANCEL" -> {
                    tvTitle.text = "订单已取消"
                    tvTitle.setTextColor(tvTitle.resources.getColor(R.color.gray_69));
                    tvOrderDelete.text = "删除订单"
                    orderCancellationTime.visibility = View.VISIBLE
                }

                "FINISH" -> {
                    tvTitle.text = "订单已完成"
                    tvTitle.setTextColor(tvTitle.resources.getColor(R.color.green_5CBC00));
                    tvOrderDelete.text = "删除订单"
                }

                "CHECKING" -> {
                    tvTitle.text = "订单退款中"
                    tvTitle.setTextColor(tvTitle.resources.getColor(R.color.main_color));
                    tvOrderDelete.text = "撤销申请"
                    orderTime.visibility = View.GONE
                    buyTime.visibility = View.GONE
                    orderMoney.visibility = View.GONE
                    otherMoney.visibility = View.GONE
                    actualPayment.visibility = View.GONE
                    applyTime.visibility = View.VISIBLE
                    applyMoney.visibility = View.VISIBLE
                    constraintRefund.visibility = View.VISIBLE
                }

                else -> {
                    // An unknown status, including "null", hides the action button, and onClick
                    // has no matching branch for it either.
                    tvOrderDelete.visibility = View.GONE
                }
            }

            // The pay button's visibility is decided by OrderRepay from the status and server
            // type, with 0 always passed as the middle argument.
            tvOrderPay.visibility = if (OrderRepay.canRepay(start, 0, bean?.serverType)) View.VISIBLE else View.GONE
            // VIP is checked first; otherwise a serverOnlineFlag of 1 means online and any other
            // value means offline.
            tvProject.text = if (bean?.serverType == "VIP") "会员服务" else if (bean?.serverOnlineFlag == 1) "线上服务" else "线下服务"
            tvNumber.text = bean?.no
            tvProjectType.text = bean?.serverNameDetail
            tvOrderTime.text = bean?.createTime
            tvBuyTime.text =
                if (bean?.successTime.isNullOrEmpty()) "--" else bean?.successTime
            tvOrderCancellationTime.text = bean?.cancelTime
            tvOrderMoney.text = "￥" + bean?.serverPrice
            tvOtherMoney.text = "￥" + bean?.otherPrice
            tvActualMoney.text = "￥" + bean?.realPayPrice
            tvApplyTime.text = bean?.refundApplyTime
            tvApplyMoney.text = "￥" + bean?.refundPrice
            tvRefundCause.text = bean?.refundReason
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_order_pay -> {
                OrderRepay.go(this)
            }
            R.id.tv_order_delete -> {
                // The button's action follows the same status groups that showUI used to set its
                // label.
                when (bean?.status) {
                    "TOPAY" -> {
                        viewModel?.orderCancel(bean?.id.toString())
                    }
                    "PAID", "SERVICE" -> {
                        // The refund screen receives the order id, the order number and the real
                        // paid amount as string extras.
                        RefundApplyActivity::class.java.startActivity {
                            putString("id", bean?.id.toString())
                            putString("orderNo", bean?.no)
                            putString("price", bean?.realPayPrice)
                        }
                    }
                    "REFUND", "CANCEL", "FINISH" -> {
                        // Deletion is sent only after the user confirms; its result closes the
                        // screen through the order_delete observer.
                        showTipDialog(
                            content = "确认删除订单？",
                            isCancelVisible = true,
                            sureBack = {
                                viewModel?.orderDelete(bean?.id.toString())
                                true
                            }
                        )
                    }
                    "CHECKING" -> {
                        // Revoking sends refundApplyId rather than the order id. Its result
                        // triggers a reload through the revoke_refund_apply observer.
                        showTipDialog(
                            content = "确认要撤销本次退款申请吗?",
                            sureBtnText = "确定撤销",
                            cancelBtnText = "暂不撤销",
                            isCancelVisible = true,
                            sureBack = {
                                viewModel?.revokeRefundApply(bean?.refundApplyId.toString())
                                true
                            }
                        )
                    }
                }
            }
        }
    }
}
