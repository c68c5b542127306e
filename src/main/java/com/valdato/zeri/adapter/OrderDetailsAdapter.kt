/*
 * Binds one order row. The status code picks the state label, its text color and the text of the
 * right-hand action button. OrderRowPresenter.of turns the order's service fields into the title,
 * type label and money text, and OrderRepay.canRepay decides whether the pay button shows. The
 * action button appears only when the presenter allows actions and the status produced a label.
 * The row, action button and pay button are passed to addListener with the position.
 */
package com.valdato.zeri.adapter

import android.view.View
import com.example.baselibrary.adapter.BaseAdapter
import com.example.baselibrary.adapter.BaseOriginalAdapter
import com.example.baselibrary.utils.drawableShape
import com.valdato.zeri.R
import com.valdato.zeri.databinding.ItemOrderDetailsBinding
import com.valdato.zeri.entity.Records
import com.valdato.zeri.order.OrderRepay
import com.valdato.zeri.sancai.OrderRowPresenter

class OrderDetailsAdapter : BaseAdapter<Records, ItemOrderDetailsBinding>() {

    override fun onBaseBindViewHolder(position: Int, bean: Records, viewHolder: BaseOriginalAdapter.BaseBindViewHolder) {
        val binding = viewHolder.binding as ItemOrderDetailsBinding
        // The action button gets a white background with a thin gray stroke, while the row card
        // below is plain white with no stroke.
        binding.tvOrderDelete.drawableShape {
            corner(4.0f)
            solid(R.color.white)
            stroke(R.color.gray_69, 0.5f)
        }

        binding.itemOrder.drawableShape {
            corner(4.0f)
            solid(R.color.white)
        }

        // Each known status sets the label and color as a side effect and yields the action text;
        // REFUND and CANCEL share the same label, color and action. Any other status clears the
        // label and yields null, which later hides the action button.
        val righText = when (bean.status) {
            "TOPAY" -> {
                binding.tvOrderState.text = "待支付"
                binding.tvOrderState.setTextColor(binding.tvOrderState.resources.getColor(R.color.orange_FF7800))
                "取消订单"
            }
            "PAID" -> {
                binding.tvOrderState.text = "下单成功"
                binding.tvOrderState.setTextColor(binding.tvOrderState.resources.getColor(R.color.green_5CBC00))
                "申请退款"
            }
            "REFUND" -> {
                binding.tvOrderState.text = "已取消"
                binding.tvOrderState.setTextColor(binding.tvOrderState.resources.getColor(R.color.gray_69))
                "删除订单"
            }
            "SERVICE" -> {
                binding.tvOrderState.text = "服务中"
                binding.tvOrderState.setTextColor(binding.tvOrderState.resources.getColor(R.color.orange_FF7800))
                "申请退款"
            }
            "CHECKING" -> {
                binding.tvOrderState.text = "退款中"
                binding.tvOrderState.setTextColor(binding.tvOrderState.resources.getColor(R.color.red_BF4842))
                "撤销申请"
            }
            "FINISH" -> {
                binding.tvOrderState.text = "已完成"
                binding.tvOrderState.setTextColor(binding.tvOrderState.resources.getColor(R.color.green_5CBC00))
                "删除订单"
            }
            "CANCEL" -> {
                binding.tvOrderState.text = "已取消"
                binding.tvOrderState.setTextColor(binding.tvOrderState.resources.getColor(R.color.gray_69))
                "删除订单"
            }
            else -> {
                binding.tvOrderState.text = ""
                null
            }
        }

        val presentation = OrderRowPresenter.of(
            external = bean.external,
            serverName = bean.serverName,
            serverNameDetail = bean.serverNameDetail,
            serverType = bean.serverType,
            realPayPrice = bean.realPayPrice,
            serverOnlineFlag = bean.serverOnlineFlag
        )
        binding.tvOrderType.text = presentation.title
        binding.orderType.text = presentation.typeLabel
        binding.tvOrderMoney.text = presentation.moneyText

        // Both conditions must hold; for example, a PAID order still hides its refund button when
        // actionsVisible is false.
        if (presentation.actionsVisible && righText != null) {
            binding.tvOrderDelete.visibility = View.VISIBLE
            binding.tvOrderDelete.text = righText
        } else binding.tvOrderDelete.visibility = View.GONE

        // Visibility is recomputed on every bind, so a recycled row never keeps the pay button
        // from an earlier order.
        binding.tvOrderPay.run {
            visibility = if (OrderRepay.canRepay(bean.status, bean.external, bean.serverType)) View.VISIBLE else View.GONE
        }
        addListener(arrayOf<View?>(binding.itemOrder, binding.tvOrderDelete, binding.tvOrderPay), position)
    }
}
