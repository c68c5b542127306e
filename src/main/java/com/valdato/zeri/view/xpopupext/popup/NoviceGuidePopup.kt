/*
 * Bottom popup that shows the given image resources one at a time. Each tap on the image advances
 * to the next one, and the popup closes after the last.
 */
package com.valdato.zeri.view.xpopupext.popup

import android.content.Context
import android.widget.ImageView

import com.lxj.xpopup.core.BottomPopupView
import com.valdato.zeri.R
import com.valdato.zeri.utils.onNormalClick

class NoviceGuidePopup(context: Context, val imgRes: IntArray): BottomPopupView(context) {

    private var index = 0
    override fun getImplLayoutId(): Int = R.layout.dialog_novice_guide

    override fun onCreate() {
        super.onCreate()
        val ivImg = findViewById<ImageView>(R.id.img_novice_guide)!!
        // imgRes must hold at least one id, since index 0 is read unconditionally.
        ivImg.setImageResource(imgRes[0])

        ivImg.onNormalClick(0L) {
            index++
            if (index >= imgRes.size) {
                dismiss()
                return@onNormalClick
            }
            ivImg.setImageResource(imgRes[index])
        }
    }
}
