/*
 * Shows a payment receipt from a PayDetail passed in the launch bundle under the key "bean", with
 * white rounded cards and a tinted status bar. The close icon and the submit button both just
 * finish the activity, and offline services hide the submit row.
 */
package com.valdato.zeri.activity

import android.os.Bundle
import android.view.View
import com.example.baselibrary.utils.drawableShape
import com.gyf.immersionbar.ImmersionBar
import com.valdato.zeri.R
import com.valdato.zeri.base.AppActivity
import com.valdato.zeri.databinding.ActivityPaySuccessBinding
import com.valdato.zeri.entity.PayDetail
import com.valdato.zeri.model.AppViewModel
import com.valdato.zeri.utils.onNormalClick

class PaySuccessActivity : AppActivity<AppViewModel, ActivityPaySuccessBinding>() {

    /**
     * Stays empty when the bundle carries no PayDetail.
     */
    private var targetId = ""

    override fun overloadImmersiveBar(immersionBar: ImmersionBar) {
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColor(R.color.brown_F6F6F6)

    }

    override fun initView(savedInstanceState: Bundle?) {
        viewRoot?.apply {
            infoContainer.drawableShape {
                solid(R.color.white)
                corner(4f)
            }
            warnContainer.drawableShape {
                solid(R.color.white)
                corner(4f)
            }
            imgFinish.onNormalClick{
                finish()
            }
            submit.onNormalClick {
                finish()
            }

            (getBundleSerializable("bean") as? PayDetail)?.let{
                orderNo.setText(it.no)
                serverName.setText(it.serverName)
                orderTime.setText(it.createTime)
                // Each price gets the ￥ prefix, so a serverPrice of 99 displays as ￥99.
                orderAmt.setText("￥${it.serverPrice}")
                otherAmt.setText("￥${it.otherPrice}")
                realAmt.setText("￥${it.realPayPrice}")
                tvTeacher.setText(it.teacherName)
                targetId = it.targetId
                // Only a flag of exactly 0 hides the submit info and button; any other value
                // leaves them visible.
                if(it.serverOnlineFlag == 0){
                    submitInfo.visibility = View.GONE
                    submit.visibility = View.GONE
                }
            }
        }
    }
}
