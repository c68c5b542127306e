/*
 * Collects a refund request for an order. The price, order number and id come from launch extras,
 * and the price pre-fills the refund amount. A bottom dialog offers three fixed reasons, and the
 * chosen text is copied into the reason field when the dialog's confirm button is tapped.
 * Submitting throttles repeated taps, checks the reason and the amount, and then sends a map
 * through viewModel.addRefundApply. The activity finishes when the "add_refund_apply" live data
 * delivers a value.
 */
package com.valdato.zeri.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import com.example.baselibrary.dialog.BaseDialog
import com.example.baselibrary.dialog.ShowType
import com.example.baselibrary.utils.addTextChangedListener
import com.example.baselibrary.utils.drawableShape
import com.example.baselibrary.utils.showToast
import com.example.baselibrary.utils.textRegularFilter
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityRefundApplyBinding
import com.valdato.zeri.databinding.DialogRefundApplyBinding
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.ui.scale.ZeriTier
import com.valdato.zeri.utils.onNormalClick

/**
 * @Content 退款申请页面
 */
class RefundApplyActivity: AppActivity<AppViewModel, ActivityRefundApplyBinding>(), View.OnClickListener {

    /**
     * Time in milliseconds of the last accepted submit tap; starting at 0 lets the first tap
     * through.
     */
    private var onClickTime = 0L
    private var price: String = ""      //价格
    private var orderNo: String = ""    //订单编号
    private var id_2: String = ""       //下单编号
    /**
     * Binding of the most recently opened reason dialog; dataIndex and acquireGrade restyle its
     * views, and each showRefund call replaces it.
     */
    private var refundDialog: DialogRefundApplyBinding? = null
    /**
     * Set to 1, 2 or 3 when a reason is tapped, and 0 before any choice.
     */
    private var currentIndex = 0        //当前角标
    /**
     * Reason text picked in the dialog; it stays empty until a reason is tapped and keeps its
     * value after the dialog closes.
     */
    private var content: String = ""    //当前内容
    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()//透明状态栏
        immersionBar.statusBarColor(R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.apply {
            titleBar.setTitle("退款申请")
            titleBar.setImageBack(R.mipmap.icon_black_back)
            ZeriTier.bleedTitleBar(this@RefundApplyActivity, titleBar, R.color.white, ContextCompat.getColor(this@RefundApplyActivity,R.color.gray_F6))
            tvLogin.drawableShape {
                solid(R.color.main_color)
                stroke(R.color.white, 0.5f)
                corner(4f)
            }
            tv.drawableShape {
                solid(R.color.main_color)
                corner(4f)
            }
            // The counter is capped at 200, so 230 typed characters still show "200".
            etAdditionalReason.addTextChangedListener { s: Editable? ->
                s?.run {
                    var sNew = this.length
                    if (sNew > 200) {
                        sNew = 200
                    }
                    tvInputNum.text = sNew.toString()
                }
            }
            // Missing extras default to empty strings; an empty price leaves the amount field
            // blank, and because toFloatOrNull then returns null, the upper-limit check in
            // initListener is turned off.
            price = getBundleString("price", "")
            orderNo = getBundleString("orderNo", "")
            id_2 = getBundleString("id", "")
            edRefundMoney.setText(price)
            viewClick.setOnClickListener(this@RefundApplyActivity)
            tvLogin.setOnClickListener(this@RefundApplyActivity)
            tvReasonForRefundTitle.textRegularFilter(Regex("退款原因"), 16f, R.color.gray_69)
            refundMoney.textRegularFilter(Regex("退款金额"), 16f, R.color.gray_69)
        }
        viewModelResult()
    }

    private fun viewModelResult(){
        viewModel?.apply {
            // Every value delivered on this key closes the page, whatever its content.
            findByLiveData<String>("add_refund_apply").superObserve(this@RefundApplyActivity) {
                finish()
            }
        }
    }

    private fun showRefund() {
        // A fresh binding is inflated on each opening, so the new dialog starts unhighlighted,
        // while content and currentIndex still hold the previous choice.
        refundDialog = DialogRefundApplyBinding.inflate(layoutInflater)
        refundDialog?.run {
            BaseDialog.getInstance().invoke().builder {
                setActivity(this@RefundApplyActivity)
                setShowType(ShowType.BOTTOM)
                setRadius(20f)
                setCancelable(true)
                setRadiusViewBackground(R.color.white)
                setView(this@run.root)
            }.show(result = { view, dialog ->
                tvLogin.drawableShape {
                    solid(R.color.main_color)
                    stroke(R.color.white, 0.5f)
                    corner(4f)
                }
                tv.drawableShape {
                    solid(R.color.main_color)
                    corner(4f)
                }
                this@run.dialog.onNormalClick {
                    /* no-op */
                }
                imgFinish.onNormalClick {
                    dialog?.dismiss()
                }
                tvConsent.onNormalClick {
                    currentIndex = 1
                    dataIndex(1)
                    content = "与客服协商一致退款"
                }
                tvDissatisfaction.onNormalClick {
                    currentIndex = 2
                    dataIndex(2)
                    content = "对服务不满意"
                }
                tvElse.onNormalClick {
                    currentIndex = 3
                    dataIndex(3)
                    content = "其他"
                }
                tvLogin.onNormalClick {
                    // Copies content, which is empty if no reason was ever tapped, and hides the
                    // hint; an empty copy later triggers the "select a reason" toast on submit.
                    viewRoot?.run {
                        tvReasonForRefund?.setText(content)
                    }
                    viewRoot?.run {
                        tvHint?.visibility = View.GONE
                    }
                    dialog?.dismiss()
                }
            })
        }
    }

    /**
     * Resets all three reason views to the normal black style, and then acquireGrade highlights
     * the chosen one, so at most one is highlighted; for example, tapping tvElse after tvConsent
     * restores tvConsent and highlights tvElse.
     */
    private fun dataIndex(currentIndex:Int) {
        refundDialog?.run {
            tvConsent?.run {
                setTextColor(resources.getColor(R.color.black_32))
                setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
        refundDialog?.run {
            tvDissatisfaction?.run {
                setTextColor(resources.getColor(R.color.black_32))
                setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
        refundDialog?.run {
            tvElse?.run {
                setTextColor(resources.getColor(R.color.black_32))
                setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
        acquireGrade(currentIndex)
    }

    /**
     * 选中项高亮
     */
    private fun acquireGrade(currentIndex: Int) {
        // Indexes other than 1 to 3 highlight nothing and leave every option in the reset style.
        when (currentIndex) {
            1 -> {
                refundDialog?.run {
                    tvConsent?.run {
                        setTextColor(resources.getColor(R.color.main_color))
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    }
                }
            }
            2 ->{
                refundDialog?.run {
                    tvDissatisfaction?.run {
                        setTextColor(resources.getColor(R.color.main_color))
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    }
                }
            }

            3 ->{
                refundDialog?.run {
                    tvElse?.run {
                        setTextColor(resources.getColor(R.color.main_color))
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    }
                }
            }
        }

    }

    override fun initListener() {
        viewRoot?.apply {
            //特殊处理只能输入比价格小的金额
            edRefundMoney.addTextChangedListener {
                // Empty or non-numeric text counts as 0. With a price of "50", entering 60 gives
                // 60 - 50 > 0, which clears the field and shows a toast, while exactly 50 is
                // allowed. The clearing setText("") fires this listener again with 0, which
                // passes.
                val money  = it.toString().ifEmpty { "0" }.toFloatOrNull() ?: 0f
                val limit = price.toFloatOrNull()
                if(limit != null && money - limit > 0){
                    edRefundMoney.setText("")
                    showToast("不可大于订单金额")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_login -> {
                // Taps within 1500 ms of the last accepted tap are rejected. The timestamp is
                // updated before validation, so a tap that fails validation still starts a new 1.5
                // s window.
                if(System.currentTimeMillis() - onClickTime < 1500){
                    showToast("请勿重复点击")
                    return
                }
                onClickTime = System.currentTimeMillis()
                val returnMoney = viewRoot?.edRefundMoney?.text.toString().trim()
                val reasonForRefund = viewRoot?.tvReasonForRefund?.text.toString()
                val remarks = viewRoot?.etAdditionalReason?.text.toString().trim()
                val map = mapOf(
                    "orderNo" to orderNo,
                    "refundReason" to reasonForRefund,
                    "refundPrice" to returnMoney,
                    "remark" to remarks
                )
                // The reason is checked before the amount, so when both are empty only the reason
                // toast appears; the reason text is not trimmed, while the amount is.
                if (reasonForRefund.isNotEmpty()){
                    if (returnMoney.isNotEmpty()){
                        viewModel?.addRefundApply(map.toMutableMap())
                    }else{
                        showToast("请输入退款金额")
                    }
                }else{
                    showToast("请选择退款理由")
                }
            }

            R.id.view_click -> {
                showRefund()
            }

        }

    }
}
